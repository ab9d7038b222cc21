/*
 * Hosts an in-app browser. toStart opens a fixed start page and configures the WebView, while two
 * client objects drive the progress bar and show JavaScript alerts as native dialogs. The
 * page-load callbacks and the progress callback share proSearch. They show it when a page starts,
 * hide it when the page finishes, and set its value as loading advances.
 */
package com.veldezo.aviation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity;

public class BrowserSearchActivity extends BaseActivity {
    @BindView(R.id.browser_search_web)
    WebView browserSearchWeb;
    @BindView(R.id.pro_search)
    ProgressBar proSearch;

    @Override
    protected void toStart() {
        WebSettings webSettings;
        setTitle(getString(R.string.srowser_title));
        // The clients assigned after this call are field objects created at construction, so they
        // already exist at this point.
        browserSearchWeb.loadUrl("http://www.baidu.com");
        browserSearchWeb.setWebChromeClient(webChromeClient);
        browserSearchWeb.setWebViewClient(webViewClient);
        webSettings = browserSearchWeb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Every load goes to the network, and cached copies are ignored.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
    }

    @Override
    protected int getLayoutId() {
        // Setting the soft-input mode here, as a side effect of returning the layout, makes the
        // keyboard pan the window instead of resizing it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.activity_browser_search;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, BrowserSearchActivity.class);
        context.startActivity(intent);
    }

    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            // The null check covers callbacks that arrive after unbinding has cleared the view
            // field.
            if (proSearch != null) {
                proSearch.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (proSearch != null) {
                proSearch.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The default returns false, so the WebView itself follows every link.
            return super.shouldOverrideUrlLoading(view, url);

        }
    };
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setMessage(message)
                    .setPositiveButton("确定", null);
            builder.setCancelable(false);
            builder.create().show();
            // The alert is confirmed as soon as the dialog is shown, so page scripts resume
            // without waiting for the user; returning true tells the WebView the alert was
            // handled.
            result.confirm();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (proSearch != null) {
                // newProgress runs from 0 to 100.
                proSearch.setProgress(newProgress);
            }
        }

    };


}
