/*
 * Shows a notice page in a WebView, with back, refresh and an optional close button. Links ending
 * in .apk start a download with a data warning. Other links are loaded by this fragment itself:
 * when a sync-login URL is configured, the first qualifying navigation goes through
 * WebManager.postSync and later ones load directly, with syncCount keeping track. Page, JS and
 * progress callbacks from the web helper drive the loading dialog, the progress view and the back
 * button's visibility. Closing either finishes the notice and exits, or force-exits the SDK,
 * depending on the packet id.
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
import com.rensavex.core.manager.SdkCore;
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
 * 下载公告
 */
public class PreDownloadNoticeFragment extends BaseFragment implements View.OnClickListener,
        WebChromeListener, WebViewListener, ProgressListener {

    private static final String TAG = SdkLogger.makeTag("PreDownloadNoticeFragment");

    public static final String PAGE_NAME = "PreDownloadNoticeFragment";

    private WebView webView;
    private WebViewHelper webController;
    private TextView progressBar;

    //返回按钮
    private ImageView backBtn;
    //关闭按钮
    private ImageView closeBtn;
    //刷新按钮
    private ImageView refreshBtn;

    //链接地址
    private String noticeUrl;
    //防止多次点击关闭按钮
    private boolean hasClickedClose;
    //同步次数
    private int syncCount;

    @Override
    protected String getLayoutResName() {
        return "my_fragment_notice_predownload";
    }

    @Override
    protected void restoreArguments(Bundle bundle) {
        // Saved state takes precedence over the fragment arguments; both carry the page under the
        // "url" key. The close guard and the sync counter start fresh each time.
        if (bundle != null) {
            noticeUrl = bundle.getString("url");
        } else {
            Bundle arguments = getArguments();
            noticeUrl = arguments.getString("url");
        }

        hasClickedClose = false;
        syncCount = 0;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        webView = (WebView) findChildViewByName(view, "my_web_view");
        webView.setBackgroundColor(ResourceUtils.getColor(activity, "my_translucent"));
        progressBar = (TextView) findChildViewByName(view, "my_progress_bar");
        backBtn = (ImageView) findChildViewByName(view, "my_back_btn");
        backBtn.setOnClickListener(this);
        closeBtn = (ImageView) findChildViewByName(view, "my_close_btn");
        closeBtn.setOnClickListener(this);
        refreshBtn = (ImageView) findChildViewByName(view, "my_refresh_btn");
        refreshBtn.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The close button shows only when the packet id equals "10000"; onCloseClicked uses the
        // same test to choose how to leave.
        if (DataManager.getInstance().getGlobalData(activity).getPacketId().equals("10000")) {
            showView(closeBtn);
        } else {
            setViewHidden(closeBtn, true);
        }

        // Passing this fragment to enableFakeProgress routes onFakeProgressStart,
        // onRealProgressEnd and onAnimationAttached to the progress view below.
        webController = new WebViewHelper(activity, webView, this, this, false, 1);
        ((CommonWebViewClient) webController.getWebViewClient()).enableFakeProgress(this);

        //加载页面
        if (StringUtils.isEmpty(DataManager.getInstance().getInitData(activity).getSyncLoginUrl())) {
            // Without a sync-login URL the notice loads directly; otherwise WebManager.postSync
            // loads it.
            webView.loadUrl(noticeUrl);
        } else {
            WebManager.postSync(activity, webView, noticeUrl);
        }
    }

    @Override
    public void handleBack() {
        // Back only steps through the web history; on the first page this method does nothing.
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }

    @Override
    public void onDestroy() {
        // webController is created in initData and released here, after super.onDestroy.
        super.onDestroy();
        webController.destroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("url", noticeUrl);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        CommonWebChromeClient webChromeClient = (CommonWebChromeClient) webController.getWebChromeClient();
        // The chrome client gets the activity result first; only results it does not consume go to
        // the base class.
        if (!webChromeClient.onActivityResultForWebChrome(activity, requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPageUrl(String pageUrl) {
        // Listener hooks: page URLs and JS events open the loading dialog, and reload or back
        // dismisses it.
        showLoadingDialog(pageUrl);
    }

    @Override
    public void onReload() {
        dismissLoadingDialog();
    }

    @Override
    public void onJsEvent(String result) {
        showLoadingDialog(result);
    }

    @Override
    public void onBackPressed() {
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
    public boolean shouldOverrideUrl(WebView view, String url) {
        SdkLogger.debug(TAG, "shouldOverrideUrlLoading current url = " + view.getUrl());
        // An .apk link is handed to AppHelper.downloadWithDataWarning instead of being loaded in
        // the page.
        if (url.endsWith(".apk")) {
            AppHelper.downloadWithDataWarning(activity, url);
            return true;
        } else {
            // With a sync URL configured, leaving the sync page itself for another URL loads
            // directly. Any other navigation is synced once and then loaded directly: the first
            // such click calls postSync and raises syncCount to 1, and the next one takes the
            // loadUrl branch.
            String tokenUrl = DataManager.getInstance().getInitData(activity).getSyncLoginUrl();
            if (TextUtils.isEmpty(tokenUrl)) {
                //直接加载url
                view.loadUrl(url);

                SdkLogger.info(TAG, "load url: " + url);
            } else {
                //同步
                if (!url.equals(tokenUrl) && view.getUrl() != null && view.getUrl().equals(tokenUrl)) {
                    //token url，直接加载url
                    view.loadUrl(url);

                    SdkLogger.info(TAG, "load url: " + url);
                } else {
                    //其他url
                    if (syncCount < 1) {
                        //同步
                        WebManager.postSync(activity, webView, url);
                        syncCount++;

                        SdkLogger.info(TAG, "load url and sync: " + url);
                    } else {
                        //直接加载url
                        view.loadUrl(url);

                        SdkLogger.info(TAG, "load url (syncTime >= 2): " + url);
                    }
                }
            }
            // Every non-apk branch has already issued its own load, and returning true stops the
            // WebView from loading the URL a second time.
            return true;
        }
    }

    @Override
    public void onPageStart(WebView view, String url, Bitmap favicon) {

    }

    @Override
    public void onPageEnd(WebView view, String url) {
        // The back button is visible only while there is history to go back to, checked after each
        // page finishes.
        if (webView.canGoBack()) {
            showView(backBtn);
        } else {
            setViewHidden(backBtn, true);
        }
    }

    @Override
    public void startForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onClick(View v) {
        //连续点击屏蔽
        if (ClickUtil.tooSoon()) return;
        if (v.equals(backBtn)) {
            goBackPage();
        } else if (v.equals(closeBtn)) {
            onCloseClicked();
        } else if (v.equals(refreshBtn)) {
            reloadPage();
        }
    }

    private void reloadPage() {
        //刷新
        webView.reload();
    }

    private void onCloseClicked() {
        // Only the first close tap acts; the flag is reset only by restoreArguments.
        if (hasClickedClose) {
            SdkLogger.warn(TAG, "hasClickCloseBtn=true,return...");
            return;
        }
        hasClickedClose = true;
        // Packet id "10000" closes just the notice through NoticeManager and exits; any other id
        // force-exits the SDK and finishes the host.
        if (DataManager.getInstance().getGlobalData(activity).getPacketId().equals("10000")) {
            //关闭公告
            finishNotice();
            //正常关闭
            exit();
        } else {
            finishAfterInstall();
        }
    }

    private void finishAfterInstall() {
        // forceExit receives the application context, then the hosting activity is finished.
        SdkCore.getInstance().forceExit(activity.getApplicationContext());
        finishHost();
    }

    private void goBackPage() {
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }

    @Override
    public void onTitleReceived(WebView view, String title) {

    }

    @Override
    public void onProgress(WebView view, int progress) {

    }

    @Override
    public void onJsResult(String function, String callbackId, String params) {

    }

    private void finishNotice() {
        //关闭公告
        NoticeManager.getInstance().onFinish();
    }

    @Override
    public String fragmentName() {
        return PAGE_NAME;
    }
}
