/*
 * Shows one HTML document, chosen by a type string, inside a WebView. start puts the type into the
 * Intent, and toStart reads it back to pick the title. toStart then shows a wait dialog, installs
 * the WebView callbacks and asks GaePresenter for the HTML. When the response arrives, setWebData
 * wraps the content in a fixed page shell and loads it. The dialog closes whether the request
 * succeeds or fails, and Back walks the WebView history before leaving the screen.
 */
package com.veldezo.aviation.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.veldezo.aviation.R;
import com.veldezo.aviation.base.BaseActivity;
import com.veldezo.aviation.exception.ExceptionHandler;
import com.veldezo.aviation.presenter.GaePresenter;
import com.veldezo.aviation.sheetdialog.WaitDialog;
import com.veldezo.aviation.utils.HtmlUtils;
import com.veldezo.aviation.widget.Custom1WebView;

public class WebComActivity extends BaseActivity {
    @BindView(R.id.webview)
    Custom1WebView mWebview;
    @BindView(R.id.webview_progress_bar)
    ProgressBar mProgressBar;
    private GaePresenter presenter;
    private WaitDialog waitDialog;
    /**
     * The type extra is the only input: it picks both the title shown and the document the
     * presenter fetches.
     */
    public static void start(Context context, String type){
        Intent intent=new Intent(context,WebComActivity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }
    @Override
    protected void toStart() {
        String type =getIntent().getStringExtra("type");
        // Putting the constant first means a missing extra (null) falls to the else branch: the
        // privacy title is shown and null is still passed to getData.
        if ("user_notice".equals(type)){
            setTitle("用户协议");
        }else {
            setTitle("隐私政策");
        }
        presenter= new GaePresenter(this);

        waitDialog = new WaitDialog(this);
        if (waitDialog != null && !waitDialog.isShowing()) {
            waitDialog.show();
        }
        // innitviews runs before getData, so the progress and error callbacks are in place before
        // any page can load.
        innitviews();
        getData(type);
    }
    private void innitviews() {

        // WebView reports progress from 0 to 100, which matches the ProgressBar's default maximum.
        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                mProgressBar.setProgress(newProgress);
            }
        });

        // The bar is shown when a page starts and hidden when it finishes. A load error hides the
        // whole WebView instead, leaving a blank screen.
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mProgressBar.setVisibility(View.GONE);
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mProgressBar.setVisibility(View.VISIBLE);
            }

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                view.setVisibility(View.GONE);
            }

        });


    }
    /**
     * Empty or null data loads nothing, so the view keeps whatever it showed before. Relative
     * links and images in the content resolve against the HtmlUtils.getHost base URL.
     */
    private void setWebData(String data){
        String webContentHead = "";
        WebSettings settings = mWebview.getSettings();
        // Wide viewport together with overview mode makes the page fit the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        //设置自适应屏幕，两者合用
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // The shell fixes scale at 1 and stretches every img to full width, so wide images do not
        // force sideways scrolling.
        webContentHead = "<!DOCTYPE html>" +
                "<html><head><meta charset=utf-8>" +
                "<meta name=viewport content=\"width=device-width,initial-scale=1,maximum-scale=1,minimum-scale=1,user-scalable=no,minimal-ui,viewport-fit=cover\">" +
                "<meta name=screen-orientation content=portrait>" +
                "<meta name=apple-mobile-web-app-capable content=yes>" +
                "<meta name=format-detection content=\"telephone=no\">" +
                "<meta charset=utf-8>" +
                "<style type=\"text/css\"> " +
                "img " +
                "{width:100%;height:auto;}body {word-wrap:break-word;}" +
                "</style>"+
                "</head><body>";
        String html=webContentHead+data+"</body></html>";
        if (!TextUtils.isEmpty(data)){
            // Only the exact substring "<html><header>" marks content as a complete page to load
            // unchanged. Any other content, including a document starting with "<html><head>", is
            // wrapped in the shell.
            if (!data.contains("<html><header>")){
                mWebview.loadDataWithBaseURL(HtmlUtils.getHost(), html, "text/html", "utf-8",null);
            }else {
                mWebview.loadDataWithBaseURL(HtmlUtils.getHost(), data, "text/html", "utf-8", null);
            }
        }
    }
    @Override
    public void onBackPressed() {
        // Back steps through pages opened by links inside the document before it closes the
        // activity.
        if (mWebview.canGoBack()){
            mWebview.goBack();
        }else {
            super.onBackPressed();
        }
    }
    private void getData(String type){
        // doOnTerminate runs on both completion and error, so the dialog closes either way. Errors
        // go to ExceptionHandler.capture and the page stays empty.
        addSubscribe(presenter.getHtml(type).doOnTerminate(()->{
            if (waitDialog!=null&&waitDialog.isShowing())
                waitDialog.dismiss();
        }).subscribe(htmlModle1 -> {
            setWebData(htmlModle1.getContent());
        },ExceptionHandler::capture));
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain the webview and webview_progress_bar ids that the view binding
        // looks up.
        return R.layout.activity_browser1;
    }
}
