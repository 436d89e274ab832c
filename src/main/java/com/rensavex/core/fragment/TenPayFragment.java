/*
 * Web payment page whose URL interception reports success and closes the host once the page
 * navigates to the result URL; all other URLs go to BaseWebPayFragment.
 */
package com.rensavex.core.fragment;

import android.webkit.WebView;

import com.rensavex.core.manager.PayManager;
import com.rensavex.core.util.StringUtils;

/**
 * TenPay 支付页面
 */
public class TenPayFragment extends BaseWebPayFragment {

    public static final String PAGE_NAME = "TenPayFragment";

    @Override
    protected String getTitle() {
        return getString("my_title_tenpay");
    }

    @Override
    public boolean shouldOverrideUrl(WebView webView, String url) {
        // The result prefix must be non-empty: any URL starting with onResult calls
        // PayManager.onPaySuccess and finishes the host.
        if (!StringUtils.isEmpty(onResult) && url.startsWith(onResult)) {
            PayManager.onPaySuccess(activity);
            finishHost();
            return true;
        }
        return super.shouldOverrideUrl(webView, url);
    }

    @Override
    public String fragmentName() {
        return PAGE_NAME;
    }
}
