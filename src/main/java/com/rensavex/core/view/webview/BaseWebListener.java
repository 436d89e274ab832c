/*
 * Declares back-press and page JS event callbacks; WebChromeListener extends this interface.
 */
package com.rensavex.core.view.webview;

/**
 * WebView/WebChromeClient 通用监听器。
 */
public interface BaseWebListener {
    void onBackPressed();
    void onJsEvent(String event);
}
