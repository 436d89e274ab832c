/*
 * Shows a pop-up message in a translucent web view with a close button and a tips button; either
 * button dismisses the message through MessageManager and exits. The URL comes from the saved
 * state or the arguments. It loads directly when the init data has no sync-login URL, and
 * otherwise goes through WebManager.postSync first. Link clicks pass through shouldOverrideUrl,
 * which sends .apk links to a download prompt and allows one more sync per instance. WebViewHelper
 * drives the page and calls back into the listener methods, which reload, navigate or toggle the
 * fake progress bar.
 */
package com.rensavex.core.fragment;

import com.rensavex.core.util.ResourceUtils;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavex.core.data.DataManager;
import com.rensavex.core.helper.AppHelper;
import com.rensavex.core.manager.AppManager;
import com.rensavex.core.manager.MessageManager;
import com.rensavex.core.manager.WebManager;
import com.rensavex.core.util.ClickUtil;
import com.rensavex.core.util.SdkLogger;
import com.rensavex.core.util.StringUtils;
import com.rensavex.core.view.webview.CommonWebChromeClient;
import com.rensavex.core.view.webview.CommonWebViewClient;
import com.rensavex.core.view.webview.ProgressListener;
import com.rensavex.core.view.webview.WebChromeListener;
import com.rensavex.core.view.webview.WebViewHelper;
import com.rensavex.core.view.webview.WebViewListener;

/**
 * 弹窗消息对话框
 */
public class MessageFragment extends BaseFragment implements View.OnClickListener, WebChromeListener, WebViewListener, ProgressListener {

    public static final String FRAGMENT_TAG = "MessageFragment";
    private static final String TAG = SdkLogger.makeTag(FRAGMENT_TAG);

    private static final String JUMP_ACTIVITY_KEY = "jump2Activity";

    private ImageView closeButton; // "关闭"按钮
    private TextView progressBar;
    private WebView webView;
    private String url;

    private WebViewHelper webController;

    private ImageView backButton; // web的"返回"按钮

    private Button tipsButton; // 提示按钮
    /**
     * Each flag lets its button dismiss only once; ClickUtil only drops clicks that arrive too
     * close together.
     */
    private boolean hasClickedClose;
    private boolean hasClickedTips;
    /**
     * Counts the sync requests sent from shouldOverrideUrl; syncing stops once it reaches 1.
     */
    private int syncCount;

    @Override
    protected void restoreArguments(Bundle savedInstanceState) {
        // Saved state wins over the arguments, so after recreation the URL comes from
        // onSaveInstanceState; the flags and the counter restart at their initial values either
        // way.
        if (savedInstanceState != null) {
            url = savedInstanceState.getString("url");
        } else {
            url = getArguments().getString("url");
        }
        hasClickedClose = false;
        hasClickedTips = false;
        syncCount = 0;
    }

    @Override
    protected void initViews(View contentView, Bundle savedInstanceState) {
        webView = (WebView) findChildViewByName(contentView, "my_web_view");
        webView.setBackgroundColor(ResourceUtils.getColor(activity, "my_translucent"));// 透明背景
        progressBar = (TextView) findChildViewByName(contentView,
                "my_progress_bar");
        backButton = (ImageView) findChildViewByName(contentView,
                "my_back_btn");
        // The back button starts hidden, and no code in this class shows it.
        setViewHidden(backButton, true);
        closeButton = (ImageView) findChildViewByName(contentView,
                "my_close_btn");
        closeButton.setOnClickListener(this);
        tipsButton = (Button) findChildViewByName(contentView,
                "my_tips_btn");
        tipsButton.setOnClickListener(this);

        showView(tipsButton);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // This fragment serves as both the chrome and the view listener; the cast below requires
        // the helper's client to be a CommonWebViewClient.
        webController = new WebViewHelper(activity, webView, this, this, false, 2);
        // 启用模拟进度条
        ((CommonWebViewClient) webController.getWebViewClient()).enableFakeProgress(this);
        // 没有同步地址时直接加载，否则同步后加载
        String syncUrl = DataManager.getInstance().getInitData(activity).getSyncLoginUrl();
        // The first load runs the same sync check as shouldOverrideUrl, but without counting it in
        // syncCount.
        if (StringUtils.isEmpty(syncUrl)) {
            webView.loadUrl(url);
        } else {
            WebManager.postSync(activity, webView, url);
        }
    }

    @Override
    public void handleBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back only walks the web history; on the first page it does nothing, and the message
        // stays open.
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Coming back from an app update is treated like a tips click: the flag is cleared, the
        // message is dismissed with true, and the fragment exits.
        if (AppManager.isAppUpdating()) {
            AppManager.setAppUpdating(false);
            dismissMessage(true);
            exit();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        webController.destroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("url", url);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The chrome client gets the result first; only a result it does not consume reaches the
        // base fragment.
        if (!((CommonWebChromeClient) webController.getWebChromeClient()).onActivityResultForWebChrome(activity, requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPageUrl(String url) {
        loadUrl(url);
    }

    @Override
    public void onReload() {
        reloadPage();
    }

    @Override
    public void onJsEvent(String url) {
        loadUrl(url);
    }

    public void onJsEventEnd() {
        reloadPage();
    }

    private void loadUrl(String url) {
        webView.loadUrl(url);
    }

    private void reloadPage() {
        webView.reload();
    }

    @Override
    public void onAnimationAttached(Animation anim) {
        progressBar.startAnimation(anim);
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
    public boolean shouldOverrideUrl(WebView view, String url) {
        SdkLogger.debug(TAG, "shouldOverrideUrlLoading current url = "
                + view.getUrl());
        // .apk links never load in the page; they open a download prompt and are reported as
        // handled.
        if (url.endsWith(".apk")) {
            AppHelper.downloadWithDataWarning(activity, url);
            return true;
        }

        // 自动判断是否增加syncTime
        String syncUrl = DataManager.getInstance().getInitData(activity).getSyncLoginUrl();
        // Example with sync URL S: if the page is on S and the target is not S, the target loads
        // plainly; otherwise the first such click calls postSync and sets syncCount to 1, and
        // every later click loads plainly.
        if (StringUtils.isEmpty(syncUrl)) { // 没有syncUrl
            view.loadUrl(url);
            SdkLogger.info(TAG, "load url: " + url);
        } else if (!url.equals(syncUrl) && view.getUrl() != null
                && view.getUrl().equals(syncUrl)) {
            view.loadUrl(url);
            SdkLogger.info(TAG, "load url: " + url);
        } else if (syncCount < 1) {// 只同步一次
            WebManager.postSync(activity, webView, url);
            syncCount++;
            SdkLogger.info(TAG, "load url and sync: " + url);
        } else {
            view.loadUrl(url);
            SdkLogger.info(TAG, "load url (syncTime >= 2): " + url);
        }
        // Returns true in each branch, so the WebView never loads the URL by itself; each branch
        // has already started the load.
        return true;
    }

    // 接收页面回调
    @Override
    public void onJsResult(String functionName, String result, String resultCode) {

    }

    @Override
    public void startForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onClick(View view) {
        // Clicks that come too soon after the last one, as judged by ClickUtil, are dropped.
        if (ClickUtil.tooSoon()) {
            return;
        }

        if (view.equals(closeButton)) { // 点击关闭按钮
            handleCloseClick();
        } else if (view.equals(tipsButton)) { // 点击提示按钮
            handleTipsClick();
        }
    }

    /**
     * 点击提示按钮
     */
    private void handleTipsClick() {
        if (hasClickedTips) {
            SdkLogger.warn(TAG, "hasClickTipsBtn=true,return...");
            return;
        } else {
            hasClickedTips = true;
            // true tells MessageManager that the tips button ended the message.
            dismissMessage(true);
            exit();
        }
    }

    /**
     * 点击"关闭"按钮
     */
    private void handleCloseClick() {
        if (hasClickedClose) {
            SdkLogger.warn(TAG, "hasClickCloseBtn=true,return...");
            return;
        } else {
            hasClickedClose = true;
            // false marks the close button as the one that ended the message.
            dismissMessage(false);
            exit();
        }
    }

    /**
     * 关闭弹窗消息
     *
     * @param isClickTipBtn true：按提示按钮处理；false：按关闭按钮处理
     */
    private void dismissMessage(boolean isClickTipBtn) {
        // Passes the application context and the flag that tells MessageManager which button, tips
        // or close, ended the message.
        MessageManager.getInstance().dismiss(activity.getApplicationContext(), isClickTipBtn);
    }

    @Override
    public void onProgress(WebView view, int progress) {

    }

    @Override
    public void onPageStart(WebView view, String url, Bitmap favicon) {

    }

    @Override
    public void onPageEnd(WebView view, String url) {

    }

    @Override
    public void onTitleReceived(WebView view, String title) {

    }

    @Override
    public String fragmentName() {
        return FRAGMENT_TAG;
    }

    @Override
    protected String getLayoutResName() {
        return "my_fragment_notice_message";
    }

}
