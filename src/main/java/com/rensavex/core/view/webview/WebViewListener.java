/*
 * Page start and end, JS result and URL override callbacks that CommonWebViewClient forwards to,
 * on top of BaseViewListener's.
 */
package com.rensavex.core.view.webview;

import android.graphics.Bitmap;
import android.webkit.WebView;

public interface WebViewListener extends BaseViewListener {
    void onPageStart(WebView view, String url, Bitmap favicon);
    void onPageEnd(WebView view, String url);
    void onJsResult(String key, String params, String result);
    /**
     * Return true to stop WebView from loading the URL itself.
     */
    boolean shouldOverrideUrl(WebView view, String url);
}
