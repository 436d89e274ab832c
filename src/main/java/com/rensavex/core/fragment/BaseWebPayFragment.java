/*
 * Loads a payment page in a web view from six string values. They come from the fragment arguments
 * on first creation and from saved state after recreation. setupWebView sends a GET with the
 * parameters appended to the URL, or a POST carrying the URL-encoded parameter string. Leaving
 * first walks back through web history, then asks through a dialog whether to abandon the payment.
 */
package com.rensavex.core.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.webkit.WebView;

import com.rensavex.core.manager.PayManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public abstract class BaseWebPayFragment extends BaseCommonWebWithTitleBarFragment {

    /**
     * 标题、网页URL、请求参数、结果回调、订单、请求方法
     */
    protected String title, url, param, onResult, order, method;

    @Override
    protected void restoreArguments(Bundle savedInstanceState) {
        // Saved state wins over arguments so the values survive recreation. On first creation
        // getArguments() must be non-null.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            url = savedInstanceState.getString("url");
            param = savedInstanceState.getString("param");
            onResult = savedInstanceState.getString("onResult");
            order = savedInstanceState.getString("order");
            method = savedInstanceState.getString("method");
        } else {
            title = getArguments().getString("title");
            url = getArguments().getString("url");
            param = getArguments().getString("param");
            onResult = getArguments().getString("onResult");
            order = getArguments().getString("order");
            method = getArguments().getString("method");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // All six values are saved so restoreArguments can read them back, alongside the hidden
        // flag BaseFragment adds in super.
        outState.putString("title", title);
        outState.putString("url", url);
        outState.putString("param", param);
        outState.putString("onResult", onResult);
        outState.putString("order", order);
        outState.putString("method", method);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected String getTitle() {
        return title;
    }

    @Override
    protected void setupWebView() {
        // method must be non-null. The comparison ignores case, so GET and Get both load by URL;
        // any other value, such as post, is sent as a POST.
        if (method.toLowerCase().equals("get")) {
            // GET 方式请求时，将参数拼接到 URL 后加载
            webViewManager.loadUrl(url + "?" + param);
        } else {
            try {
                // The whole parameter string is encoded as one value, so x=1&y=2 becomes
                // x%3D1%26y%3D2 in the body. If encoding throws, nothing is loaded.
                webViewManager.postStringUrl(url, URLEncoder.encode(param, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPageEnd(WebView view, String url) {
    }

    @Override
    protected void goBackInWebView() {
        // Back first steps through the web view's own history and only shows the exit dialog when
        // none is left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            exit();
        }
    }

    /**
     * Replaces the base finish with the same dialog as BasePayFragment.showExitPayDialog. The
     * negative button reports cancellation and finishes the host; the positive one keeps the page
     * open.
     */
    @Override
    protected void exit() {
        // 显示退出支付对话框
        showConfirmDialog(getString("my_exit_pay"), getString("my_exit_pay_msg"),
                getString("my_exit_pay_negative"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 【关闭】支付
                        PayManager.onPayCancelled(activity);
                        dialog.dismiss();
                        finishHost();
                    }
                }, getString("my_exit_pay_positive"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public abstract String fragmentName();
}
