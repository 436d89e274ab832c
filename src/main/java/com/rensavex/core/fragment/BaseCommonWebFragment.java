/*
 * Serves as the base for fragments showing a single WebView page. initViews finds the progress
 * view and WebView. initData wraps them in a WebViewHelper with this fragment as every listener,
 * turns on fake progress, then calls the subclass's setupWebView. Link routing handles tel:, .apk
 * and the sdk copy scheme, and loads everything else in the same view. Back walks the WebView
 * history before exiting, resume and pause are forwarded to the WebView, and the helper is
 * destroyed with the fragment.
 */
package com.rensavex.core.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.TextView;

import com.rensavex.core.helper.AppHelper;
import com.rensavex.core.helper.WindowResizeHelper;
import com.rensavex.core.view.webview.CommonWebChromeClient;
import com.rensavex.core.view.webview.CommonWebViewClient;
import com.rensavex.core.view.webview.ProgressListener;
import com.rensavex.core.view.webview.WebChromeListener;
import com.rensavex.core.view.webview.WebViewHelper;
import com.rensavex.core.view.webview.WebViewListener;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public abstract class BaseCommonWebFragment extends BaseFragment implements WebChromeListener,
        WebViewListener, ProgressListener {

    protected TextView progressBar;
    protected WebView webView;
    protected WebViewHelper webViewManager;

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        progressBar = (TextView) findChildViewByName(rootView, "my_progress_bar");
        webView = (WebView) findChildViewByName(rootView, "my_web_view");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isProgressEnabled()) {
            // Attaches WindowResizeHelper only when isProgressEnabled allows it, passing the
            // shouldClearCache hook.
            WindowResizeHelper.attach(activity, shouldClearCache());
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        webViewManager = new WebViewHelper(activity, webView, this, this, getWebMode());
        // Assumes WebViewHelper supplies a CommonWebViewClient. Fake progress then reports through
        // onFakeProgressStart and onRealProgressEnd below.
        CommonWebViewClient client = (CommonWebViewClient) webViewManager.getWebViewClient();
        client.enableFakeProgress(this);
        setupWebView();
    }

    @Override
    public boolean shouldOverrideUrl(WebView view, String url) {
        if (url.startsWith("tel:")) {
            // Takes the text after "tel:", e.g. "tel:12345" gives "12345".
            String tel = url.split("tel:")[1];
            AppHelper.openLink(activity, tel);
            return true;
        } else if (url.endsWith(".apk")) {
            //下载
            AppHelper.downloadWithDataWarning(activity, url);
            return true;
        } else if (url.startsWith("http://sdk/copy/")) {
            String content = "";
            try {
                content = URLDecoder.decode(url.split("http://sdk/copy/")[1], "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            AppHelper.saveLabelAndOpen(activity, content, getString("my_copy_success"));
            return true;
        }

        // Every other URL is loaded in this same WebView, so navigation never leaves the fragment.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void startForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onJsEvent(String content) {
        showLoadingDialog(content);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        CommonWebChromeClient chrome = (CommonWebChromeClient) webViewManager.getWebChromeClient();
        // The chrome client gets the first chance at the result. Only when it reports false does
        // the normal fragment handling run.
        boolean retValue = chrome.onActivityResultForWebChrome(activity, requestCode, resultCode, data);
        if (!retValue) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    /**
     * Pairs with onJsEvent and onPageUrl, which show the loading dialog that this and onReload
     * dismiss.
     */
    public void onJsEventFinished() {
        dismissLoadingDialog();
    }

    @Override
    public void onPageUrl(String reloadUrl) {
        showLoadingDialog(reloadUrl);
    }

    @Override
    public void handleBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {//若webView还可以返回，进行webView返回
            webView.goBack();
        } else {//webView无法再返回，退出fragment
            exit();
        }
    }

    @Override
    public void onReload() {
        dismissLoadingDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helper is created in initData, so it may still be null if that step never ran.
        if (webViewManager != null) {
            webViewManager.destroy();
        }
    }

    @Override
    public void onAnimationAttached(Animation animation) {
        progressBar.startAnimation(animation);
    }

    @Override
    public void onFakeProgressStart() {
        showView(progressBar);
    }

    @Override
    public void onRealProgressEnd() {
        // Called when real progress completes, after onFakeProgressStart has shown the bar.
        setViewHidden(progressBar, false);
    }

    @Override
    public void onProgress(WebView view, int newProgress) {
    }

    @Override
    public void onTitleReceived(WebView view, String title) {
    }

    @Override
    public void onPageStart(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public void onPageEnd(WebView view, String url) {
    }

    @Override
    public void onJsResult(String origin, String message, String action) {
    }

    /**
     * Called at the end of initData, once webViewManager and its clients exist.
     */
    protected abstract void setupWebView();

    /**
     * Subclasses override these hooks to turn off the resize helper, ask for cache clearing, or
     * pick the WebViewHelper mode.
     */
    protected boolean isProgressEnabled() {
        return true;
    }

    protected boolean shouldClearCache() {
        return false;
    }

    protected int getWebMode() {
        return 0;
    }

    @Override
    public abstract String fragmentName();

    protected abstract String getTitle();

    @Override
    protected void restoreArguments(Bundle savedInstanceState) {
    }

    @Override
    protected String getLayoutResName() {
        return "my_fragment_common_webview";
    }
}
