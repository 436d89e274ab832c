/*
 * Shows help content in a web view with a title bar; WebManager picks the help URL from the
 * function type held by the host HelpActivity, and returning true from shouldClearCache asks the
 * base class to clear the cache.
 */
package com.rensavex.core.fragment;

import com.rensavex.core.activity.HelpActivity;
import com.rensavex.core.manager.WebManager;

/**
 * web帮助
 */
public class HelpFragment extends BaseCommonWebWithTitleBarFragment {

    public static final String FRAGMENT_TAG = "HelpFragment";

    @Override
    protected String getTitle() {
        return getString("my_center_help");
    }

    @Override
    protected void setupWebView() {
        WebManager.loadHelpUrl(activity, webView, getHelpType());
    }

    private int getHelpType() {
        return ((HelpActivity) activity).getFunType();
    }

    @Override
    protected boolean shouldClearCache() {
        return true;
    }

    @Override
    protected int getWebMode() {
        return 5;
    }

    @Override
    public String fragmentName() {
        return FRAGMENT_TAG;
    }

}
