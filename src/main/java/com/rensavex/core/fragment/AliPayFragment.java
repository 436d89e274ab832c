/*
 * Handles Alipay web payment by routing the payment page's URL loads. URLs starting with "alipay"
 * go to PayManager.doAliPayWap. An http(s) URL starting with the onResult prefix marks the payment
 * successful and closes the host. Other http(s) URLs fall back to the parent class, and all
 * remaining schemes are consumed without loading.
 */
package com.rensavex.core.fragment;

import android.text.TextUtils;
import android.webkit.WebView;

import com.rensavex.core.manager.PayManager;

public class AliPayFragment extends BaseWebPayFragment {
    public static final String FRAGMENT_NAME = "AliPayFragment";

    @Override
    protected String getTitle() {
        return getString("my_title_alipay");
    }


    @Override
    public String fragmentName() {
        return FRAGMENT_NAME;
    }

    @Override
    public boolean shouldOverrideUrl(WebView view, String url) {
        if (url.startsWith("alipays:") || url.startsWith("alipay")) {
            PayManager.doAliPayWap(activity, url);
            return true;
        }

        if (url.startsWith("http") || url.startsWith("https")) {

            // Success work is posted to handler rather than run inside the WebView callback.
            if (!TextUtils.isEmpty(onResult) && url.startsWith(onResult)) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        PayManager.onPaySuccess(activity);
                        finishHost();
                    }
                });
                return true;
            }

            return super.shouldOverrideUrl(view, url);
        }
        // Returning true stops the WebView from trying to load schemes it cannot handle.
        return true;

    }
}
