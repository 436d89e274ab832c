/*
 * Callbacks CommonWebChromeClient uses to start the picker activity and to report load progress
 * and page titles.
 */
package com.rensavex.core.view.webview;

import android.content.Intent;
import android.webkit.WebView;

public interface WebChromeListener extends BaseWebListener {
    void startForResult(Intent intent, int requestCode);
    void onProgress(WebView webView, int progress);
    void onTitleReceived(WebView webView, String title);
}
