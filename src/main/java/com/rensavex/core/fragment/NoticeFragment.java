/*
 * Shows a notice page in a translucent web view with a back button for web history and a close
 * button that finishes the notice through NoticeManager and exits. The URL comes from the saved
 * state or the arguments. It loads directly when the init data has no sync-login URL, and
 * otherwise goes through WebManager.postSync. Link clicks pass through shouldOverrideUrl, which
 * sends .apk links to a download prompt and allows one more sync. A "jumpToApp" JS result marks
 * that the user left for an app, and the next resume then finishes the notice and exits.
 */
package com.rensavex.core.fragment;

import com.rensavex.core.util.ResourceUtils;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavex.core.data.DataManager;
import com.rensavex.core.helper.AppHelper;
import com.rensavex.core.manager.NoticeManager;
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
 * 自定义消息对话框
 */
public class NoticeFragment extends BaseFragment implements View.OnClickListener, WebChromeListener, WebViewListener, ProgressListener {

    public static final String FRAGMENT_TAG = "NoticeFragment";
    private static final String TAG = SdkLogger.makeTag(FRAGMENT_TAG);

    /**
     * Key for the jump flag in the saved state.
     */
    private static final String JUMP_ACTIVITY_KEY = "jump2Activity";

    private TextView progressBar; // 页面加载显示进度条
    private WebView webView; // 需要展示的H5内容
    private ImageView backButton; //  web的"返回"按钮
    private ImageView closeButton; // "关闭"按钮
    private String url;

    private boolean hasClickedClose; // 是否点击过关闭按钮
    private int syncCount; // 已发送同步请求的次数
    private WebViewHelper webController;

    private boolean jumpedToApp; // 是否跳转去应用了

    @Override
    protected void restoreArguments(Bundle savedInstanceState) {
        // Saved state wins over the arguments; the close flag and the sync counter restart at
        // their initial values either way.
        if (savedInstanceState != null) {
            url = savedInstanceState.getString("url");
        } else {
            url = getArguments().getString("url");
        }

        hasClickedClose = false;
        syncCount = 0;
    }

    @Override
    protected void initViews(View contentView, Bundle savedInstanceState) {
        // 绑定View
        webView = (WebView) findChildViewByName(contentView, "my_web_view");
        webView.setBackgroundColor(ResourceUtils.getColor(activity, "my_translucent"));// 透明背景
        progressBar = (TextView) findChildViewByName(contentView, "my_progress_bar");
        backButton = (ImageView) findChildViewByName(contentView, "my_back_btn"); // web的"返回"按钮
        backButton.setOnClickListener(this);
        // Hidden until onPageEnd finds web history to go back to.
        setViewHidden(backButton, true); // 默认隐藏返回按钮
        closeButton = (ImageView) findChildViewByName(contentView, "my_close_btn");
        closeButton.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // 初始化WebView
        webController = new WebViewHelper(activity, webView, this, this, false, 1);
        // 启用模拟进度条
        ((CommonWebViewClient) webController.getWebViewClient())
                .enableFakeProgress(this);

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
        // The back key only walks the web history; on the first page it does nothing, and the
        // notice stays open.
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Set by a "jumpToApp" JS result; the flag is cleared before the notice is finished, so
        // the finish-and-exit path runs once per jump.
        if (jumpedToApp) {
            jumpedToApp = false;
            finishNotice();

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
        outState.putBoolean(JUMP_ACTIVITY_KEY, jumpedToApp);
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
        SdkLogger.debug(TAG, "shouldOverrideUrlLoading current url = " + view.getUrl());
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
        } else if (!url.equals(syncUrl) && view.getUrl() != null && view.getUrl().equals(syncUrl)) {
            view.loadUrl(url);
            SdkLogger.info(TAG, "load url: " + url);
        } else if (syncCount < 1) { // 只同步一次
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

    @Override
    public void onProgress(WebView view, int progress) {

    }

    @Override
    public void onPageStart(WebView view, String url, Bitmap favicon) {

    }

    @Override
    public void onPageEnd(WebView view, String url) {
        // Checked after each page finishes, so the back button shows only while the web history
        // has an earlier page.
        if (webView.canGoBack()) { // 能返回时显示返回按钮
            showView(backButton);
        } else {
            setViewHidden(backButton, true);
        }
    }

    @Override
    public void onTitleReceived(WebView view, String title) {

    }

    @Override
    public void onJsResult(String functionName, String result, String resultCode) {
        // 页面通知跳转到应用
        if (TextUtils.equals(functionName, "jumpToApp")) {
            jumpedToApp = true;
        }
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

        if (view.equals(backButton)) {
            goBackInWeb();
        } else if (view.equals(closeButton)) {
            handleCloseClick();
        }
    }

    private void handleCloseClick() {
        // The flag stops a second close click from finishing the notice again.
        if (hasClickedClose) {
            SdkLogger.warn(TAG, "hasClickCloseBtn=true,return...");
            return;
        } else {
            hasClickedClose = true;
            finishNotice();
            exit();
        }
    }

    private void finishNotice() {
        // Both the close button and a return from a jumped-to app end the notice through this
        // call.
        NoticeManager.getInstance().onFinish();
    }

    // web回到上一个页面
    private void goBackInWeb() {
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }

    @Override
    public String fragmentName() {
        return FRAGMENT_TAG;
    }

    @Override
    protected String getLayoutResName() {
        return "my_fragment_notice_normal";
    }

}
