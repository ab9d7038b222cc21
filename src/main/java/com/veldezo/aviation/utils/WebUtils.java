/*
 * Prepares a WebView for HTML text and loads it with the host from HtmlUtils as the base URL, so
 * relative paths in the HTML resolve against that host.
 */
package com.veldezo.aviation.utils;

import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebUtils {

    /** Sets the web view up for server-sent article HTML and shows that HTML. */
    public static void seWebSettingst(WebView webView, String html) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport together with overview mode scales the page to fit the view's width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        // Null HTML loads an empty page.
        webView.loadDataWithBaseURL(HtmlUtils.getHost(), html == null ? "" : html, "text/html", "utf-8", null);
    }
}
