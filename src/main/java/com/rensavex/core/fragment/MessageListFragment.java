package com.rensavex.core.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.rensavex.core.activity.UserCenterActivity;
import com.rensavex.core.data.DataManager;
import com.rensavex.core.helper.AppHelper;
import com.rensavex.core.manager.SdkCore;
import com.rensavex.core.manager.WebManager;

/**
 * 消息页面
 */
public class MessageListFragment extends BaseCommonWebFragment {

    public static final String FRAGMENT_TAG = "MessageListFragment";

    @Override
    protected void restoreArguments(Bundle savedInstanceState) {
        super.restoreArguments(savedInstanceState);
        SdkCore.getInstance().updateFloatItem(activity, 1);
    }

    @Override
    protected void initViews(View contentView, Bundle savedInstanceState) {
        progressBar = (TextView) findChildViewByName(contentView,
                "my_progress_bar");
        webView = (WebView) findChildViewByName(contentView, "my_web_view");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // After the base setup, the message badge is hidden. The host must be a
        // UserCenterActivity.
        super.onActivityCreated(savedInstanceState);

        ((UserCenterActivity) activity).setMessageBadgeVisible(false);
    }

    @Override
    protected String getTitle() {
        return getString("my_center_message");
    }

    @Override
    protected void setupWebView() {
        WebManager.loadMsgUrl(activity, webView);
    }

    /**
     * H5页面触发js方法往原生返回消息
     *
     * @param jsMethod H5页面调用native的方法名称
     * @param result   H5页面传过来的结果
     */
    @Override
    public void onJsResult(String jsMethod, String url, String result) {
        // A null or non-numeric result makes parseInt throw. It is caught, so the count falls back
        // to 0, 0 is stored and the badge is hidden.
        if ("setUnreadMsgCount".equals(jsMethod)) { // 获取未读消息数量
            int count = 0;
            try {
                count = Integer.parseInt(result);
            } catch (Exception e) {

            }
            DataManager.getInstance().getUserData(activity).setMsgNum(count);
            // The count is stored and cached before the badge is touched, so the cache is correct
            // even if the UI update runs later.
            DataManager.getInstance().saveCache(activity);// 缓存
            // The value is final so the Runnable can capture it. Any count above 0 shows the
            // badge, e.g. "3" shows it and "0" or "-1" hides it.
            final boolean hasUnread = count > 0;
            // JS 回调在 WebView 的 JS 线程，界面在主线程更新
            AppHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((UserCenterActivity) activity).setMessageBadgeVisible(hasUnread);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // 不处理返回
    }

    @Override
    protected boolean isProgressEnabled() {
        return false;
    }

    @Override
    protected int getWebMode() {
        return 7;
    }

    @Override
    public String fragmentName() {
        return FRAGMENT_TAG;
    }

    @Override
    protected String getLayoutResName() {
        return "my_fragment_center_webview";
    }

}
