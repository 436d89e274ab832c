/*
 * Shows the user center's gift page in a web view, relying on BaseCommonWebFragment for the load
 * flow and supplying only the layout, view ids, title, start URL and web mode. While arguments are
 * restored it stores the gift id from the init data and updates a float item. Once the host
 * activity exists, it hides that activity's gift badge. When resumed while AppManager reports an
 * app update, it clears that flag and reloads the page.
 */
package com.rensavex.core.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.rensavex.core.activity.UserCenterActivity;
import com.rensavex.core.data.DataManager;
import com.rensavex.core.helper.PrefsStore;
import com.rensavex.core.manager.AppManager;
import com.rensavex.core.manager.SdkCore;
import com.rensavex.core.manager.WebManager;

/**
 * web 礼包
 */
public class GiftFragment extends BaseCommonWebFragment {

    public static final String FRAGMENT_TAG = "GiftFragment";

    @Override
    protected void restoreArguments(Bundle savedInstanceState) {
        // Base arguments are restored first; the gift id from the init data is then kept in
        // PrefsStore under "app_packet_list_id".
        super.restoreArguments(savedInstanceState);
        PrefsStore.getInstance(activity).putString("app_packet_list_id", DataManager.getInstance().getInitData(activity).getGiftId());
        SdkCore.getInstance().updateFloatItem(activity, 2);
    }

    @Override
    protected void initViews(View contentView, Bundle savedInstanceState) {
        progressBar = (TextView) findChildViewByName(contentView,
                "my_progress_bar");
        webView = (WebView) findChildViewByName(contentView, "my_web_view");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((UserCenterActivity) activity).setGiftBadgeVisible(false);
    }

    @Override
    protected String getTitle() {
        return getString("my_center_gift");
    }

    @Override
    protected void setupWebView() {
        webView.loadUrl(WebManager.buildAppUrl(activity));
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is cleared before the reload, so a later resume without a new update leaves the
        // page as it is.
        if (AppManager.isAppUpdating()) {
            AppManager.setAppUpdating(false);
            webView.reload();
        }
    }

    @Override
    public void onBackPressed() {
        // 重写父类方法，屏蔽父类的逻辑
    }

    @Override
    protected boolean isProgressEnabled() {
        return false;
    }

    @Override
    protected int getWebMode() {
        return 3;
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
