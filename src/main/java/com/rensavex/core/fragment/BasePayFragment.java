/*
 * Runs a payment. startPay builds a PayRequest through the subclass and asks PayManager to create
 * an order while a loading dialog shows. The order is then routed by the request's pay type id to
 * a web payment in one of three modes, an SDK launch or a wap launch, or reported as failed. Order
 * errors and the user's choice to leave both go through dialogs that report to PayManager and
 * finish the host.
 */
package com.rensavex.core.fragment;

import android.content.DialogInterface;

import com.rensavex.core.activity.PayCenterActivity;
import com.rensavex.core.api.ResultCallback;
import com.rensavex.core.bean.PayOrder;
import com.rensavex.core.bean.PayRequest;
import com.rensavex.core.manager.PayManager;

public abstract class BasePayFragment extends BaseFragment {
    /**
     * Throws ClassCastException unless the host is a PayCenterActivity.
     */
    protected PayCenterActivity getPayActivity() {
        return (PayCenterActivity) activity;
    }

    protected void startPay() {
        // 先显示加载框
        showLoading();

        // 先根据支付请求参数获取到订单
        final PayRequest payRequest = createPayRequest();

        // The request is created before the call and kept final, so the success callback routes on
        // the same object that produced the order.
        PayManager.createPayOrder(activity, payRequest, new ResultCallback<PayOrder>() {
            @Override
            public void onSuccess(PayOrder result) {
                // Both callbacks dismiss the loading dialog first, so it closes whatever the
                // outcome.
                dismissLoadingDialog();
                // 获取到订单数据后，按支付方式处理
                handlePayResult(payRequest, result);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                dismissLoadingDialog();
                // 显示支付错误
                showPayError(errorMsg);
            }
        });
    }

    /**
     * 根据支付请求创建 支付请求对象
     *
     * @return 支付请求对象
     */
    protected abstract PayRequest createPayRequest();

    /**
     * 处理不同支付方式的返回数据
     *
     * @param payRequest
     * @param result
     */
    protected void handlePayResult(PayRequest payRequest, PayOrder result) {
        // Routes by type id. For example, id 35 goes to handleMode2, then launchPay(2, ...), then
        // finishHost. Ids 21, 34, 36 and 38 launch without finishing the host, and any other id
        // reports failure and finishes.
        int channel = payRequest.getPayType().getTypeId();
        switch (channel) {
            case 1:
                handleMode0(payRequest, result);
                break;

            case 2:
                handleMode1(payRequest, result);
                break;

            case 21:
                launchAliPaySdk(result.getParams());
                break;

            case 34:
            case 36:
            case 38:
                launchWechatWap(result);
                break;

            case 35:
                handleMode2(payRequest, result);
                break;

            default:
                PayManager.onPayFailed(activity);
                finishHost();
                break;
        }
    }

    /**
     * 模式 0
     *
     * @param payRequest
     * @param result
     */
    protected void handleMode0(PayRequest payRequest, PayOrder result) {
        // Each handleModeN passes its fixed mode number to launchPay, so a subclass can override
        // one mode alone.
        launchPay(0, payRequest, result);
    }

    /**
     * 模式 1
     *
     * @param payRequest
     * @param result
     */
    protected void handleMode1(PayRequest payRequest, PayOrder result) {
        launchPay(1, payRequest, result);
    }

    /**
     * 模式 2
     *
     * @param payRequest
     * @param result
     */
    protected void handleMode2(PayRequest payRequest, PayOrder result) {
        launchPay(2, payRequest, result);
    }

    /**
     * 开始支付
     *
     * @param payMode
     * @param payRequest
     * @param result
     */
    protected void launchPay(int payMode, PayRequest payRequest, PayOrder result) {
        PayManager.launchWebPay(activity, payMode, payRequest, result);
        // The host is finished right after the web payment is launched.
        finishHost();
    }

    /**
     * 开始支付宝SDK支付
     *
     * @param SIGN_PARAM
     */
    protected void launchAliPaySdk(String SIGN_PARAM) {
        PayManager.doAliPaySdk(activity, SIGN_PARAM);
    }

    /**
     * 打开微信支付Wap方式
     *
     * @param result
     */
    protected void launchWechatWap(PayOrder result) {
        PayManager.doWechatPayWap(activity, result.getParams(), 666);
    }

    /**
     * 显示支付错误
     *
     * @param msg
     */
    protected void showPayError(String msg) {
        // 显示支付错误对话框
        showConfirmDialog(msg, getString("my_close"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Closing the error dialog reports failure to PayManager before finishing the
                // host.
                PayManager.onPayFailed(activity);
                finishHost();
            }
        });
    }

    /**
     * 显示退出支付对话框
     */
    protected void showExitPayDialog() {
        // Titled two-button dialog. The negative button reports cancellation and finishes the
        // host; the positive one only closes the dialog, so the payment screen stays.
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
}
