/*
 * Adds a title bar to the common web fragment. initViews binds the bar after the parent has found
 * the WebView, and initTitleBar sets the default title and close icon. After each page load the
 * left back icon is shown only while the WebView has history. Left clicks step back in the
 * WebView, and right clicks exit the fragment.
 */
package com.rensavex.core.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.rensavex.core.view.TitleBar;

public abstract class BaseCommonWebWithTitleBarFragment extends BaseCommonWebFragment implements TitleBar.TitleBarClickListener {
    protected TitleBar titleBar;

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);

        titleBar = (TitleBar) findChildViewByName(rootView, "my_title_bar");
        titleBar.bind(activity, this);
        initTitleBar();
    }

    /**
     * Runs inside initViews after bind, so subclasses can override it to change the bar's initial
     * state. getTitle returns null unless a subclass overrides it.
     */
    protected void initTitleBar() {
        titleBar.setLeftIconVisible(false)
                .setLeftText(getTitle())
                .setRightIcon("my_title_close");
    }

    @Override
    public void onPageEnd(WebView view, String url) {
        // Re-evaluated on every page end, because history only changes after navigation.
        if (webView.canGoBack()) {
            titleBar.setLeftIconVisible(true);
        } else {
            titleBar.setLeftIconVisible(false);
        }
    }

    protected void goBackInWebView() {
        // Does nothing when there is no history, so the left click never closes the fragment.
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }

    protected void closeFragment() {
        exit();
    }

    @Override
    public void onLeftClick() {
        goBackInWebView();
    }

    @Override
    public void onRightClick() {
        closeFragment();
    }

    @Override
    protected void setupWebView() {
    }

    @Override
    public String fragmentName() {
        return null;
    }

    @Override
    protected String getLayoutResName() {
        return "my_fragment_common_webview_with_title_bar";
    }

    @Override
    protected String getTitle() {
        return null;
    }
}
