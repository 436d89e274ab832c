/*
 * Shows a card payment page inside the base web-pay fragment's WebView and ends the flow once the
 * page reaches the result address. setupWebView loads the HTML held in the inherited param field.
 * Both shouldOverrideUrl and onPageStart look for the inherited onResult text in each URL. On a
 * match they post a task to the handler that reports success through PayManager and finishes the
 * host.
 */
package com.rensavex.core.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;

import com.rensavex.core.manager.PayManager;

/**
 * 类说明: 银联支付
 */
public class UnionPayFragment extends BaseWebPayFragment {
    public static final String FRAGMENT_TAG = "UnionPayFragment";

    // 参数
    private boolean resultHandled;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        resultHandled = true;
    }

    @Override
    protected void setupWebView() {
        // With a null base URL the HTML is loaded as UTF-8 text/html with about:blank as its base.
        webView.loadDataWithBaseURL(null, param, "text/html", "utf-8", null);
    }

    @Override
    public boolean shouldOverrideUrl(WebView webView, String url) {
        if (url.contains(onResult)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // 关闭支付
                    closePayment();
                    finishHost();
                }
            });
            // Returning true keeps the WebView from loading the result URL itself.
            return true;
        }
        return super.shouldOverrideUrl(webView, url);
    }

    @Override
    public void onPageStart(final WebView webView, final String url, Bitmap favicon) {
        // 页面开始加载时同样检查返回地址
        if (url.contains(onResult)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    closePayment();

                    finishHost();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!resultHandled) {
            closePayment();
        }
    }

    private void closePayment() {
        PayManager.onPaySuccess(activity);
    }


    @Override
    public String fragmentName() {
        return FRAGMENT_TAG;
    }
}
