/*
 * Configures a supplied WebView and attaches the common clients. The constructor applies display
 * settings and WebSettings. It then builds a CommonWebViewClient from the view listener and a
 * CommonWebChromeClient from the chrome listener, and also registers the view client as the page's
 * JavaScript interface. The listeners are cast to WebViewListener and WebChromeListener, so
 * callers must pass those subtypes. A null listener leaves that client unset. destroy releases the
 * view, after which getWebView returns null and the load and post methods must not be called.
 */
package com.rensavex.core.view.webview;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rensavex.core.util.SdkLogger;
import com.rensavex.core.util.ResourceUtils;

public class WebViewHelper {
    private static final String TAG = SdkLogger.makeTag("WebViewHelper");

    private WebView webView;
    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;

    private BaseWebListener chromeListener;
    private BaseViewListener viewListener;
    /**
     * Origin code handed to CommonWebViewClient and from there to every JsBridge call.
     */
    private int fromWhere;

    public WebViewHelper(Activity activity, WebView webView,
                         BaseViewListener viewListener, BaseWebListener chromeListener,
                         boolean isTranslucent, int fromWhere) {

        this.viewListener = viewListener;
        this.chromeListener = chromeListener;
        // The listeners and fromWhere must be set before setupWebView, because the client
        // factories read them.
        this.fromWhere = fromWhere;

        this.webView = setupWebView(activity, webView, isTranslucent);
    }

    public WebViewHelper(Activity activity, WebView webView,
                         BaseViewListener viewListener, BaseWebListener chromeListener,
                         int fromWhere) {
        // Defaults to a translucent background.
        this(activity, webView, viewListener, chromeListener, true, fromWhere);
    }

    public WebView getWebView() {
        return webView;
    }

    public WebViewClient getWebViewClient() {
        return webViewClient;
    }

    public WebChromeClient getWebChromeClient() {
        return webChromeClient;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void postStringUrl(String url, String params) {
        SdkLogger.debug(TAG, "postUrl: " + url);

        // The body is the string's bytes in the platform default charset.
        webView.postUrl(url, params.getBytes());
    }

    public void postUrl(String url, byte[] params) {
        SdkLogger.debug(TAG, "postUrl: " + url);

        webView.postUrl(url, params);
    }

    private WebView setupWebView(Activity activity, WebView webView, boolean isTranslucent) {
        return configureWebView(activity, webView, isTranslucent);
    }

    /**
     * WebView 常用设置方法
     */
    private WebView configureWebView(Activity activity, WebView webView, boolean isTranslucent) {
        if (isTranslucent) {
            // Only translucent views get the background colour resource.
            webView.setBackgroundColor(ResourceUtils.getColor(activity, "my_translucent"));
        }
        webView.setHorizontalScrollBarEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // 设置可以支持缩放
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        webView.getSettings().setSaveFormData(true);
        webView.getSettings().setSavePassword(false);
        // 不缓存
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setAllowFileAccess(false);

        webView.getSettings().setAppCacheEnabled(false);

        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed-content control exists from Lollipop; older versions keep their default.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // 设置 WebViewClient
        if (webViewClient == null) {
            webViewClient = createViewClient(activity);
        }

        if (webViewClient != null) {
            webView.setWebViewClient(webViewClient);
            // The same object is the page client and the JS interface; page script calls it under
            // ITEM_CLICK_LISTENER_NAME, for example as JS2And(key, params).
            webView.addJavascriptInterface(webViewClient, JsBridge.ITEM_CLICK_LISTENER_NAME);
        }

        // 设置 WebChromeClient
        if (webChromeClient == null) {
            webChromeClient = createChromeClient(activity);
        }

        if (webChromeClient != null) {
            webView.setWebChromeClient(webChromeClient);
        }

        // 调试模式下允许调试 WebView 内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && SdkLogger.isDebugEnabled()) {
            // A static, process-wide switch, turned on only on KitKat and later with debug logging
            // enabled.
            WebView.setWebContentsDebuggingEnabled(true);
        }

        return webView;
    }

    private WebChromeClient createChromeClient(Activity activity) {
        // A chrome listener that is not a WebChromeListener throws ClassCastException here.
        return chromeListener == null ? null : new CommonWebChromeClient(activity, (WebChromeListener) chromeListener);
    }

    private WebViewClient createViewClient(Activity activity) {
        // The same cast rule holds for the view listener and WebViewListener.
        return viewListener == null ? null : new CommonWebViewClient(activity, (WebViewListener) viewListener, fromWhere);
    }

    public void destroy() {
        if (webView == null) {
            return;
        }

        // The view is detached from its parent before being destroyed.
        if (webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }

        webView.setFocusable(true);
        webView.removeAllViews();
        webView.clearHistory();
        webView.destroy();
        // Nulling the field makes a second destroy call a no-op.
        webView = null;
    }
}
