/*
 * Shows a web page in a Tencent X5 WebView, taking the URL and an optional toolbar title from the
 * intent built by start. Once content is set, the toolbar is installed, the WebView is configured
 * and the URL is loaded. The client callbacks then drive the progress bar and stop the
 * swipe-refresh spinner. When no title was passed, they also copy the page's own title into the
 * toolbar. Finishing first steps back through the WebView's history.
 */
package com.veldezo.aviation.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.view.View
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.veldezo.aviation.R
import com.veldezo.aviation.base.BaseActivity
import kotlinx.android.synthetic.main.activity_browser.*

/**
 * WebView x5内核
 */
class BrowserActivity: BaseActivity() {
    // Read lazily, so the intent extras are looked up only on first use, after the content view
    // exists.
    private val mUrl by lazy { intent.getStringExtra("url") }
    private val mTitle by lazy { intent.getStringExtra("title") }

    override fun getLayoutId() = R.layout.activity_browser

    // initWebView must run before loadUrl so the clients and settings already apply to the first
    // load.
    override fun onContentChanged() {
        super.onContentChanged()
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)
        initWebView()
        webview_content.loadUrl(mUrl)
        if (mTitle.isNotEmpty()) tv_toolbar_title.text = mTitle
    }

    // Any finish request, such as a back press, steps back one page while the WebView has history;
    // only on the first page does the activity actually close.
    override fun finish() {
        if (webview_content.canGoBack()) webview_content.goBack()
        else super.finish()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView(){
        val webSettings = webview_content.settings
        //1.布局算法
        webSettings.layoutAlgorithm =  WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        //2.不允许混合内容，HTTPS页面不加载HTTP内容
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            webSettings.mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        webview_content.webViewClient = WebViewClient()
        webview_content.webChromeClient = WebChromeClient()
        webSettings.blockNetworkImage = false
        //3.true表示支持缩放功能
        webSettings.builtInZoomControls = true
        //4.true表示隐藏缩放按钮
        webSettings.displayZoomControls = false
        //5.自动缩放以适屏
        webSettings.loadWithOverviewMode = true
        // Together with loadWithOverviewMode and the initial scale set below, pages with a wide
        // viewport are zoomed out to the screen width.
        webSettings.useWideViewPort = true
        //6.js执行(交互)
        webSettings.javaScriptEnabled = true
        //7.开启本地DOM存储
        webSettings.domStorageEnabled= true
        //8.支持缩放
        webSettings.setSupportZoom(true)
        // A 1 percent initial scale is below any usable zoom, so the page opens zoomed out as far
        // as allowed, which with the overview settings fits it to the screen.
        webview_content.setInitialScale(1)
        // Pulling down reloads the page; the spinner is cleared again in onPageFinished.
        layout_swipe_refresh.setOnRefreshListener{ webview_content.reload() }
    }

    // Declared inner so it can reach the activity's views and mTitle.
    private inner class  WebViewClient: com.tencent.smtt.sdk.WebViewClient(){
        override fun onPageStarted(webView: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(webView, url, favicon)
            progressbar.visibility = View.VISIBLE
        }

        override fun onPageFinished(webView: WebView?, s: String?) {
            super.onPageFinished(webView, s)
            progressbar.visibility = View.GONE
            layout_swipe_refresh.isRefreshing = false
            // An empty title means start was called without one, so the page's own title fills the
            // toolbar once loading ends.
            if (mTitle.isEmpty()) {
                val title = webView?.title
                tv_toolbar_title.text = title
            }
        }
    }

    private inner class WebChromeClient: com.tencent.smtt.sdk.WebChromeClient(){
        override fun onProgressChanged(webView: WebView?, progress: Int) {
            super.onProgressChanged(webView, progress)
            // The reported progress runs from 0 to 100.
            progressbar.progress = progress
        }
    }

    companion object {
        /**
         * title defaults to an empty string, which makes the loaded page's own title appear in the
         * toolbar.
         */
        fun start(context: Context, url: String, title: String = ""){
            val intent = Intent(context, BrowserActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }
    }
}
