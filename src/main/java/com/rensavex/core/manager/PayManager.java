/*
 * Wraps the SDK's server calls for pay points, balances, channel and voucher lists, order
 * creation, status queries and password checks. Each wrapper re-posts the reply to the UI thread
 * through AppHelper.runOnUiThread and replaces an empty server message with the localized text for
 * the error code. submitPay and createPayOrderWithParam chain two calls: they create an order,
 * then query its status using the new trade number and the request's own order number. Other
 * methods hand an order to WebPayActivity, to an external view intent, or to the Alipay SDK on a
 * worker thread. doAliPaySdk, doWechatPayWap and onPayActivityResult report their outcomes through
 * onPaySuccess, onPayFailed or onPayCancelled.
 */
package com.rensavex.core.manager;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.alipay.sdk.app.PayTask;
import com.rensavex.core.activity.PayFinishActivity;
import com.rensavex.core.activity.WebPayActivity;
import com.rensavex.core.api.ResultCallback;
import com.rensavex.core.api.SdkApi;
import com.rensavex.core.bean.VoucherList;
import com.rensavex.core.bean.ChannelList;
import com.rensavex.core.bean.PayDetail;
import com.rensavex.core.bean.PayListData;
import com.rensavex.core.bean.PayOrderResult;
import com.rensavex.core.bean.PayRequest;
import com.rensavex.core.bean.PayOrder;
import com.rensavex.core.bean.VoucherBalance;
import com.rensavex.core.error.ErrorMessages;
import com.rensavex.core.helper.AppHelper;
import com.rensavex.core.helper.PrefsStore;
import com.rensavex.core.util.ResourceUtils;
import com.rensavex.core.util.StringUtils;
import com.rensavex.core.util.ToastUtils;
import com.rensavex.core.view.SDKDialog;

import java.util.Map;

/**
 * Holds only static members and no instance state. Calls made from different screens share only
 * the "pay_no_callback" preference and the SdkCore singleton.
 */
public class PayManager {

    /**
     * 支付请求的id
     */
    public static final int REQUEST_CODE_PAY = 666;

    /**
     * Built once and used by every debug log here, including the logs that print the full request,
     * param or order info string.
     */
    private static final String TAG = com.rensavex.core.util.SdkLogger.makeTag("PayManager");

    /**
     * 加载计费点的内容
     *
     * @param context  上下文
     * @param callback 回调
     */
    public static void loadPayList(final Context context, final ResultCallback<PayListData> callback) {
        // Whatever thread SdkApi answers on, the result is re-posted to the UI thread, so callers
        // can touch views directly. A null callback turns the call into fire-and-forget, because
        // both branches skip delivery.
        SdkApi.queryPayList(context, new ResultCallback<PayListData>() {
            @Override
            public void onSuccess(final PayListData result) {
                if (callback != null) {
                    AppHelper.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                }
            }

            @Override
            public void onError(final int error, final String msg) {
                if (callback != null) {
                    AppHelper.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A server message that is empty is replaced by the localized text for
                            // the code. For example, onError(code, "") delivers
                            // ErrorMessages.getErrorMessage(context, code), while a non-empty
                            // message passes through unchanged. Every wrapper below applies the
                            // same rule.
                            callback.onError(error, StringUtils.isEmpty(msg) ? ErrorMessages.getErrorMessage(context, error)
                                    : msg);
                        }
                    });
                }
            }
        });
    }

    /**
     * 获取支付信息
     *
     * @param context  上下文
     * @param callback 回调
     */
    public static void loadPayInfo(final Context context, final ResultCallback<VoucherBalance> callback) {
        // Uses the same UI-thread wrapping as loadPayList, applied to the voucher balance query.
        SdkApi.queryBalance(context, new ResultCallback<VoucherBalance>() {
            @Override
            public void onSuccess(final VoucherBalance result) {
                if (callback != null) {
                    AppHelper.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                }
            }

            @Override
            public void onError(final int error, final String msg) {
                if (callback != null) {
                    AppHelper.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(error, StringUtils.isEmpty(msg) ? ErrorMessages.getErrorMessage(context, error) : msg);
                        }
                    });
                }
            }
        });
    }

    /**
     * 获取渠道列表
     *
     * @param context  上下文
     * @param callback 回调
     */
    public static void loadChannelList(final Context context, final ResultCallback<ChannelList> callback) {
        // Fetches a ChannelList through SdkApi.getOrderList and wraps it the same way as
        // loadPayList.
        SdkApi.getOrderList(context, new ResultCallback<ChannelList>() {
            @Override
            public void onSuccess(final ChannelList result) {
                if (callback != null) {
                    AppHelper.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                }
            }

            @Override
            public void onError(final int error, final String msg) {
                if (callback != null) {
                    AppHelper.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(error, StringUtils.isEmpty(msg) ? ErrorMessages.getErrorMessage(context, error)
                                    : msg);
                        }
                    });
                }
            }
        });
    }

    /**
     * 获取账户信息
     *
     * @param context  上下文
     * @param callback 回调
     */
    public static void loadOrderInfo(final Context context, final ResultCallback<VoucherList> callback) {
        // Delivers the VoucherList returned by SdkApi.queryVoucherList, wrapped as in loadPayList.
        SdkApi.queryVoucherList(context, new ResultCallback<VoucherList>() {
            @Override
            public void onSuccess(final VoucherList accountInfo) {
                if (callback != null) {
                    AppHelper.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(accountInfo);
                        }
                    });
                }
            }

            @Override
            public void onError(final int error, final String msg) {
                if (callback != null) {
                    AppHelper.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(error, StringUtils.isEmpty(msg) ? ErrorMessages.getErrorMessage(context, error)
                                    : msg);
                        }
                    });
                }
            }
        });
    }

    /**
     * 获取计费点详情
     *
     * @param context  上下文
     * @param payId    计费点id
     * @param callback 回调
     */
    public static void loadPayDetail(final Context context, int payId, final ResultCallback<PayDetail> callback) {
        // payId is passed straight through to queryPayVoucherList. No range check happens at this
        // level.
        SdkApi.queryPayVoucherList(context, payId, new ResultCallback<PayDetail>() {
            @Override
            public void onSuccess(final PayDetail result) {
                if (callback != null) {
                    AppHelper.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                }
            }

            @Override
            public void onError(final int error, final String msg) {
                if (callback != null) {
                    AppHelper.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(error, StringUtils.isEmpty(msg) ? ErrorMessages.getErrorMessage(context, error)
                                    : msg);
                        }
                    });
                }
            }
        });
    }

    /**
     * 通知服务器创建订单
     *
     * @param context  上下文
     * @param request  订单数据
     * @param callback 回调
     */
    public static void createPayOrder(final Context context, PayRequest request, final ResultCallback<PayOrder> callback) {
        // Logs the whole request through its string form before anything is sent.
        com.rensavex.core.util.SdkLogger.debug(TAG, "pay: %s", request);
        // The returned PayOrder carries the trade number, URL, params, extra and method.
        // submitPay, createPayOrderWithParam and launchWebPay read those fields later.
        SdkApi.pay(context, request, new ResultCallback<PayOrder>() {
            @Override
            public void onSuccess(final PayOrder result) {
                if (callback != null) {
                    AppHelper.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                }
            }

            @Override
            public void onError(final int error, final String msg) {
                if (callback != null) {
                    AppHelper.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(error, StringUtils.isEmpty(msg) ? ErrorMessages.getErrorMessage(context, error)
                                    : msg);
                        }
                    });
                }
            }
        });
    }

    /**
     * 提交支付，然后查询支付结果
     *
     * @param context  上下文
     * @param request  支付请求
     * @param callback 回调
     */
    public static void submitPay(final Context context, final PayRequest request, final ResultCallback<VoucherBalance> callback) {
        // The status is queried only after order creation succeeds, so a creation error never
        // reaches checkPayStatus.
        createPayOrder(context, request, new ResultCallback<PayOrder>() {
            @Override
            public void onSuccess(PayOrder result) {
                // Runs inside the UI-thread post made by createPayOrder. It pairs the server trade
                // number from the new order with the caller's own order number taken from the
                // request.
                checkPayStatus(context, result.getTradeNo(), request.getOrderNo(), callback);
            }

            @Override
            public void onError(final int error, final String msg) {
                // Creation errors go to the same callback that the status query would have used,
                // so the caller sees one error channel for both steps.
                if (callback != null) {
                    AppHelper.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(error, StringUtils.isEmpty(msg) ? ErrorMessages.getErrorMessage(context, error)
                                    : msg);
                        }
                    });
                }
            }
        });
    }

    /**
     * 查询订单支付状态
     *
     * @param context  上下文
     * @param tradeNo  订单号
     * @param orderNo  平台订单号
     * @param callback 回调
     */
    private static void checkPayStatus(final Context context, String tradeNo, String orderNo, final ResultCallback<VoucherBalance>
            callback) {
        // Private, and reached only from submitPay with the pair of numbers from a freshly created
        // order.
        SdkApi.queryOrderStatus(context, tradeNo, orderNo, new ResultCallback<VoucherBalance>() {
            @Override
            public void onSuccess(final VoucherBalance result) {
                if (callback != null) {
                    AppHelper.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                }
            }

            @Override
            public void onError(final int error, final String msg) {
                if (callback != null) {
                    AppHelper.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(error, StringUtils.isEmpty(msg) ? ErrorMessages.getErrorMessage(context, error)
                                    : msg);
                        }
                    });
                }
            }
        });
    }

    /**
     * 以模式 2 拉起网页支付
     */
    public static void launchPayWithMode2(Context context, PayRequest request, PayOrder result) {
        launchWebPay(context, 2, request, result);
    }

    /**
     * 以模式 1 拉起网页支付
     */
    public static void launchPayWithMode1(Context context, PayRequest request, PayOrder result) {
        launchWebPay(context, 1, request, result);
    }

    /**
     * 以模式 0 拉起网页支付
     */
    public static void launchPayWithMode0(Context context, PayRequest request, PayOrder result) {
        launchWebPay(context, 0, request, result);
    }

    /**
     * Unpacks the PayOrder fields and the request subject into WebPayActivity.start. The mode is
     * passed through unchanged, so the Mode0, Mode1 and Mode2 wrappers differ only in that
     * integer.
     */
    public static void launchWebPay(Context context, int mode, PayRequest request, PayOrder result) {
        WebPayActivity.start(context, mode, request.getSubject(), result.getUrl(), result.getParams(), result.getExtra(),
                result.getTradeNo(), result.getMethod());
    }

    /**
     * 支付宝 Wap 支付
     *
     * @param activity
     * @param param
     */
    public static void doAliPayWap(final Activity activity, String param) {
        com.rensavex.core.util.SdkLogger.debug(TAG, "doAliPay_Wap2SDK: param: %s", param);
        // Returns silently when the activity is null or finishing, so no failure callback fires in
        // that case.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // param is parsed as a full URI. The intent is started only if an installed activity
        // resolves it; otherwise nothing happens and no outcome is reported.
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(param));
        if (canHandleIntent(activity, intent)) {
            // The launch is posted to the activity's UI thread, so this method can be called from
            // any thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.startActivity(intent);
                }
            });
        }
    }

    /**
     * 调用支付宝官方SDK支付
     *
     * @param activity
     * @param orderInfo
     */
    public static void doAliPaySdk(final Activity activity, final String orderInfo) {
        // PayTask.payV2 returns only when the Alipay flow ends, so the whole call runs on a new
        // plain thread instead of the caller's thread.
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                com.rensavex.core.util.SdkLogger.debug(TAG, "doAliPay_SDK: orderInfo = %s", orderInfo);
                PayTask alipay = new PayTask(activity);
                com.rensavex.core.util.SdkLogger.debug(TAG, "doAliPay_SDK: alipay_version = %s", alipay.getVersion());
                // The returned map's "resultStatus" entry selects the branch below.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                com.rensavex.core.util.SdkLogger.debug(TAG, "doAliPay_SDK: result = %s", result.toString());
                // An empty map is treated as a failure.
                if (result == null || result.size() <= 0) {
                    onPayFailed(activity.getApplicationContext());
                } else {
                    String resultStatus = result.get("resultStatus");
                    if (resultStatus.equals("9000")) { // 支付成功
                        onPaySuccess(activity.getApplicationContext());
                    } else if (resultStatus.equals("6001")) { // 用户取消支付
                        onPayCancelled(activity.getApplicationContext());
                    } else { // 支付失败
                        onPayFailed(activity.getApplicationContext());
                    }
                }
                // The hosting activity is finished on every branch, and this call is made from the
                // worker thread.
                activity.finish();
            }
        };
        // No reference to the thread is kept, so this code can neither join nor interrupt the
        // payment.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 微信支付
     *
     * @param activity
     * @param param
     * @param requestCode
     */
    public static void doWechatPayWap(final Activity activity, final String param, final int requestCode) {
        com.rensavex.core.util.SdkLogger.debug(TAG, "doWechatPay_Wap: param: %s", param);
        // Uses the same guard as doAliPayWap: a missing or finishing activity ends the call
        // without reporting anything.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The intent is built and resolved inside the UI-thread post, which allows both
                // the launch and the fallback dialog to touch the activity.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(param));

                if (canHandleIntent(activity, intent)) {
                    // The outcome returns through the activity's onActivityResult under
                    // requestCode. onPayActivityResult treats REQUEST_CODE_PAY as success.
                    activity.startActivityForResult(intent, requestCode);
                } else {
                    // When nothing can open the link, a single-button dialog appears. Failure is
                    // reported and the activity finished only when the user presses the button.
                    SDKDialog.showSingleButton(activity, ResourceUtils.getString(activity, "my_wechat_pay_fail"),
                            ResourceUtils.getString(activity, "my_close"),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    onPayFailed(activity);
                                    activity.finish();
                                }
                            });
                }
            }
        });
    }

    /**
     * 判断 intent 是否可以进行跳转
     *
     * @param context
     * @param intent
     * @return
     */
    private static boolean canHandleIntent(Context context, Intent intent) {
        // Flag 0 applies no extra match filter. An empty list means no installed activity can open
        // the intent.
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    /**
     * 检查支付密码输入是否正确
     *
     * @param context  {@link Context}
     * @param pwd      密码
     * @param callback 回调
     */
    public static void requestPayVoid(final Context context, String pwd, final ResultCallback<Void> callback) {
        // The type Void has null as its only value, so a success here carries no data and simply
        // means the password check passed.
        SdkApi.verifyPassword(context, pwd, new ResultCallback<Void>() {
            @Override
            public void onSuccess(final Void result) {
                if (callback != null) {
                    AppHelper.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                }
            }

            @Override
            public void onError(final int error, final String msg) {
                if (callback != null) {
                    AppHelper.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(error, StringUtils.isEmpty(msg) ? ErrorMessages.getErrorMessage(context, error)
                                    : msg);
                        }
                    });
                }
            }
        });
    }

    /**
     * 查询订单支付状态
     *
     * @param context  上下文
     * @param tradeNo  交易号
     * @param channel  渠道
     * @param orderNo  订单号
     * @param callback 回调
     */
    public static void loadPayOrderStatus(Context context, String tradeNo, String channel, String orderNo, final ResultCallback<PayOrderResult> callback) {
        // A public status query keyed by trade number, channel and order number. Unlike
        // checkPayStatus, it yields a PayOrderResult.
        SdkApi.payOrder(context, tradeNo, channel, orderNo,
                new ResultCallback<PayOrderResult>() {
                    @Override
                    public void onSuccess(final PayOrderResult result) {
                        if (callback != null) {
                            AppHelper.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccess(result);
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(final int error, final String msg) {
                        if (callback != null) {
                            AppHelper.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error, StringUtils.isEmpty(msg) ? ErrorMessages.getErrorMessage(context, error)
                                            : msg);
                                }
                            });
                        }
                    }

                });
    }

    /**
     * 创建订单后查询订单支付状态
     *
     * @param context  {@link Context}
     * @param request  {@link PayRequest}
     * @param channel  渠道
     * @param callback 回调
     */
    public static void createPayOrderWithParam(final Context context, final PayRequest request, final String channel,
                                               final ResultCallback<PayOrderResult>
                                                       callback) {

        // Follows the same create-then-query chain as submitPay, but passes the channel along and
        // reports through loadPayOrderStatus.
        createPayOrder(context,
                request, new ResultCallback<PayOrder>() {
                    @Override
                    public void onSuccess(PayOrder result) {
                        loadPayOrderStatus(context, result.getTradeNo(), channel, request.getOrderNo(),
                                new ResultCallback<PayOrderResult>() {
                                    @Override
                                    public void onSuccess(final PayOrderResult result) {
                                        // loadPayOrderStatus has already posted to the UI thread,
                                        // so this adds a second post before the caller sees the
                                        // result.
                                        if (callback != null) {
                                            AppHelper.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    callback.onSuccess(result);
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void onError(final int error, final String msg) {
                                        if (callback != null) {
                                            AppHelper.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    callback.onError(error, StringUtils.isEmpty(msg) ? ErrorMessages.getErrorMessage(context,
                                                            error) : msg);
                                                }
                                            });
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onError(final int error, final String msg) {
                        if (callback != null) {
                            AppHelper.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onError(error, StringUtils.isEmpty(msg) ? ErrorMessages.getErrorMessage(context, error)
                                            : msg);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * 封装通过 Activity 的 result 来获取结果的步骤
     *
     * @param activity
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public static void onPayActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Any result for REQUEST_CODE_PAY counts as success, whatever the resultCode or data, and
        // the activity is then finished.
        if (requestCode == REQUEST_CODE_PAY) {
            onPaySuccess(activity);
            activity.finish();
            return;
        }
        // For other request codes the "pay_result" extra decides the outcome. A missing Intent
        // counts as failure.
        if (data == null) {
            onPayFailed(activity);
            activity.finish();
        } else {
            String result = data.getExtras().getString("pay_result");

            // The comparison ignores case, so "SUCCESS" also matches. A missing or unknown value
            // falls through to the failure branch and its toast.
            if ("success".equalsIgnoreCase(result)) {
                onPaySuccess(activity);
            } else if ("cancel".equalsIgnoreCase(result)) {
                onPayCancelled(activity);
                // Only cancel and failure show a toast. Success shows none, because
                // PayFinishActivity takes over.
                ToastUtils.showToast(activity, ResourceUtils.getString(activity, "my_pay_cancel"));
            } else {
                onPayFailed(activity);
                ToastUtils.showToast(activity, ResourceUtils.getString(activity, "my_pay_fail"));
            }
            activity.finish();
        }
    }

    /**
     * 支付取消的回调
     *
     * @param context
     */
    public static void onPayCancelled(Context context) {
        // "pay_no_callback" works as a one-shot switch: when it is set, it is cleared and the
        // host's cancel callback is skipped this one time.
        PrefsStore store = PrefsStore.getInstance(context);
        if (store.getBoolean("pay_no_callback", false)) {
            PrefsStore.getInstance(context).putBoolean("pay_no_callback", false);
            return;
        }
        SdkCore.getInstance().callbackPayCancel();
    }

    /**
     * 支付失败的回调
     *
     * @param context
     */
    public static void onPayFailed(Context context) {
        // Reads the same one-shot flag as onPayCancelled, through the application context. Once
        // the flag is cleared, the next failure reaches SdkCore.
        PrefsStore store = PrefsStore.getInstance(context.getApplicationContext());
        if (store.getBoolean("pay_no_callback", false)) {
            PrefsStore.getInstance(context.getApplicationContext()).putBoolean("pay_no_callback", false);
            return;
        }
        SdkCore.getInstance().callbackPayFail();
    }

    /**
     * 支付成功的回调
     *
     * @param context
     */
    public static void onPaySuccess(Context context) {
        // Success ignores "pay_no_callback" and never calls SdkCore from here; it only launches
        // PayFinishActivity.
        PayFinishActivity.launch(context);
    }

}
