/*
 * Wraps a pay-order request with a local guard against launching the same order id twice. Before
 * sending, canPay checks a comma-terminated list of order ids stored under "order" in PrefsStore.
 * If the id is already there the request stops with error 3001; otherwise the id is appended and
 * the request goes ahead. A parser error removes the id again, while a success leaves it recorded.
 */
package com.rensavex.core.api2;

import android.content.Context;

import com.rensavex.core.api.ResultCallback;
import com.rensavex.core.parser.BaseParser;
import com.rensavex.core.parser.ParserCallback;
import com.rensavex.core.parser.PayDataParser;
import com.rensavex.core.bean.PayOrder;
import com.rensavex.core.data.DataManager;
import com.rensavex.core.data.GlobalData;
import com.rensavex.core.helper.PrefsStore;
import com.rensavex.core.util.SdkLogger;
import com.rensavex.core.util.StringUtils;

import java.util.Map;

/**
 * - 功能 - 支付相关请求api
 */

public class PayApi extends BaseApi<PayOrder> {
    private static final String TAG = SdkLogger.makeTag("PayApi");
    /**
     * May be empty; an empty id skips both the guard and the recording.
     */
    private String orderId;

    public PayApi(Context context, int apiCode, String orderId, ResultCallback<PayOrder> callback) {
        super(context, apiCode, callback);
        this.orderId = orderId;
    }

    @Override
    public void request(Map<String, String> paramsMap) {
        if (!canPay()) {
            // Rejected before any network check, with the message looked up for code 3001.
            onErrorCode(3001);
            return;
        }
        // Recorded before the network call. Only the parser's onError removes it; errors raised
        // inside BaseApi.request itself, such as 2000 or 2001, leave the id recorded.
        recordOrder();
        super.request(paramsMap);
    }

    private boolean canPay() {
        // 不判断
        if (StringUtils.isEmpty(orderId)) return true;
        // 应用ID为10000或10001时不检查订单记录
        GlobalData data = DataManager.getInstance().getGlobalData(context);
        // For these two app ids the stored list is not checked, but recordOrder still appends the
        // id.
        if ("10000".equals(data.getAppId()) || "10001".equals(data.getAppId()))
            return true;
        // 订单在持久化中无记录才可以唤起
        String orders = PrefsStore.getInstance(context)
                .getString("order", "");
        // A plain substring test on the stored string; an empty list always allows the order.
        return StringUtils.isEmpty(orders) || !orders.contains(orderId);

    }

    /**
     * 记录订单
     */
    private void recordOrder() {
        if (StringUtils.isEmpty(orderId)) return;

        String orders = PrefsStore.getInstance(context)
                .getString("order", "");
        StringBuilder sb = new StringBuilder(orders);
        if (!sb.toString().contains(orderId)) {
            // Example: "" becomes "A1,", and a later order B2 makes it "A1,B2,".
            PrefsStore.getInstance(context)
                    .putString("order", sb.append(orderId).append(",").toString());
        }
    }

    /**
     * 移除订单记录(请求失败)
     */
    private void removeOrder() {
        if (StringUtils.isEmpty(orderId)) return;

        String orders = PrefsStore.getInstance(context)
                .getString("order", "");
        if (orders.contains(orderId)) {
            PrefsStore.getInstance(context)
                    .putString("order", orders.replace(orderId + ",", ""));
        }
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected BaseParser<PayOrder> createParser() {
        return new PayDataParser(context, apiCode, new ParserCallback<PayOrder>() {
            public void onSuccess(PayOrder data) {
                PayApi.this.onSuccess(data);
            }

            @Override
            public void onError(int code, String msg) {
                // The id is removed before the error is dispatched, so a callback that retries the
                // same order passes canPay.
                removeOrder();
                dispatchError(code, msg);
            }
        });
    }

}
