/*
 * Shows an event page in a WebView with back and close buttons and a fake progress indicator. The
 * URL comes from the "url" argument on first start and from the saved bundle after recreation.
 * initData builds a WebViewHelper with this fragment as both chrome and client listener, enables
 * fake progress, and loads the URL. Links stay inside this WebView, except those ending in ".apk",
 * which go to a download with a data warning. Closing, or resuming after AppManager flags an app
 * update, calls NoticeManager's onFinish before exiting.
 */
package com.rensavex.core.fragment;

import com.rensavex.core.util.ResourceUtils;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavex.core.helper.AppHelper;
import com.rensavex.core.manager.AppManager;
import com.rensavex.core.manager.FloatResManager;
import com.rensavex.core.manager.NoticeManager;
import com.rensavex.core.util.ClickUtil;
import com.rensavex.core.util.SdkLogger;
import com.rensavex.core.view.webview.CommonWebChromeClient;
import com.rensavex.core.view.webview.CommonWebViewClient;
import com.rensavex.core.view.webview.ProgressListener;
import com.rensavex.core.view.webview.WebChromeListener;
import com.rensavex.core.view.webview.WebViewHelper;
import com.rensavex.core.view.webview.WebViewListener;

public class EventFragment extends BaseFragment implements View.OnClickListener,
        WebChromeListener, WebViewListener, ProgressListener {

    public static final String FRAGMENT_TAG = "EventFragment";
    /**
     * The log tag is built by SdkLogger.makeTag; FRAGMENT_TAG is what fragmentName returns.
     */
    private static final String TAG = SdkLogger.makeTag(FRAGMENT_TAG);

    private static final String KEY_JUMP = "jump2Activity";

    private String url;
    private WebViewHelper webHelper;

    private WebView webView;
    private TextView progressBar;
    private ImageView backBtn;
    private ImageView closeBtn;
    /**
     * Marks that close was already handled, so finishEvent and exit run once per close. It is
     * reset in restoreArguments.
     */
    private volatile boolean hasClickedClose;

    @Override
    protected String getLayoutResName() {
        return "my_fragment_notice_event";
    }

    @Override
    protected void restoreArguments(Bundle savedInstance) {
        if (savedInstance != null) {
            url = savedInstance.getString("url");
        } else {
            url = getArguments().getString("url");
        }

        //init parameter.
        hasClickedClose = false;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {

        webView = (WebView) findChildViewByName(rootView, "my_web_view");
        webView.setBackgroundColor(ResourceUtils.getColor(activity, "my_translucent"));

        progressBar = (TextView) findChildViewByName(rootView, "my_progress_bar");

        backBtn = (ImageView) findChildViewByName(rootView, "my_back_btn");
        backBtn.setOnClickListener(this);
        // The back button starts hidden, and onPageEnd shows it once the WebView has history.
        setViewHidden(backBtn, true);
        closeBtn = (ImageView) findChildViewByName(rootView, "my_close_btn");
        closeBtn.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        webHelper = new WebViewHelper(activity, webView, this, this, false, 1);

        // The casts below require the helper to return a CommonWebViewClient and a
        // CommonWebChromeClient; any other type throws ClassCastException.
        CommonWebViewClient client = (CommonWebViewClient) webHelper.getWebViewClient();

        // Registers this fragment as the ProgressListener for the client's fake progress.
        client.enableFakeProgress(this);

        webView.loadUrl(url);
    }

    @Override
    public void handleBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back only steps back through web history, and does nothing on the first page. Hardware
        // back therefore never closes this fragment; closing goes through closeBtn or onResume.
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // An update flag set while the user was away is cleared first. The float tip is then
        // marked as displayed, and the event is finished and closed.
        if (AppManager.isAppUpdating()) {
            AppManager.setAppUpdating(false);
            FloatResManager.setFloatTipDisplayed(true);
            finishEvent();
            exit();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        webHelper.destroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("url", url);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        CommonWebChromeClient client = (CommonWebChromeClient) webHelper.getWebChromeClient();

        // The activity result goes to the chrome client first, and reaches the default handling
        // only if the client returns false.
        if (!client.onActivityResultForWebChrome(activity, requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPageUrl(String url) {
        // onPageUrl and onJsEvent show the loading dialog with their text; onReload and
        // onHideLoading dismiss it.
        showLoadingDialog(url);
    }

    @Override
    public void onReload() {
        dismissLoadingDialog();
    }

    @Override
    public void onJsEvent(String event) {
        showLoadingDialog(event);
    }

    public void onHideLoading() {
        dismissLoadingDialog();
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
        setViewHidden(progressBar, false);
    }

    @Override
    public void onProgress(WebView view, int newProgress) {

    }

    @Override
    public void onPageStart(WebView view, String url, Bitmap favicon) {

    }

    @Override
    public boolean shouldOverrideUrl(WebView view, String url) {
        SdkLogger.debug(TAG, "shouldOverrideUrlLoading current url = " + view.getUrl());

        // The ".apk" test is case-sensitive and applies to the whole URL. For example, "x.apk?v=2"
        // does not match and loads as a page.
        if (url.endsWith(".apk")) {
            AppHelper.downloadWithDataWarning(activity, url);

            return true;
        }
        // Loading the URL here and returning true keeps every other link inside this WebView.
        view.loadUrl(url);

        SdkLogger.debug(TAG, "load url: " + url);

        return true;
    }

    @Override
    public void onPageEnd(WebView view, String url) {
        // After each page finishes, the back button's visibility follows the WebView's history.
        if (webView.canGoBack()) {
            showView(backBtn);
        } else {
            setViewHidden(backBtn, true);
        }
    }

    @Override
    public void onJsResult(String key, String param, String callback) {

    }

    @Override
    public void onTitleReceived(WebView view, String title) {

    }

    @Override
    public void startForResult(Intent intent, int code) {
        startActivityForResult(intent, code);
    }

    @Override
    public void onClick(View v) {
        if (ClickUtil.tooSoon()) {
            return;
        }

        if (v.equals(backBtn)) {
            onBackClicked();
        } else if (v.equals(closeBtn)) {
            onCloseClicked();
        }
    }

    private void onCloseClicked() {
        // Repeated taps after the first are only logged.
        if (hasClickedClose) {
            SdkLogger.debug(TAG, "hasClickCloseBtn=true,return...");

            return;
        }

        hasClickedClose = true;

        finishEvent();
        exit();
    }

    private void finishEvent() {
        NoticeManager.getInstance().onFinish();
    }

    private void onBackClicked() {
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }

    @Override
    public String fragmentName() {
        return FRAGMENT_TAG;
    }
}
