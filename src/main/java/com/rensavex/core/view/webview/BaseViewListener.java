/*
 * Declares callbacks for the page URL and reload requests; WebViewListener extends these.
 */
package com.rensavex.core.view.webview;

/**
 * WebView/WebViewClient 通用监听器。
 */
public interface BaseViewListener {
    void onPageUrl(String url);
    void onReload();
}
