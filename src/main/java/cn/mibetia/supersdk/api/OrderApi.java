/*
 * Sends an order request and, when the guard is on, refuses a second request for an order id that
 * is still pending. PENDING_ORDERS is static and synchronized, so the check spans every OrderApi
 * instance in the process. The guard flag is read from SDKConfigs.isShowAgreement at construction.
 * request adds the id and releasePendingOrder removes it.
 */
package cn.mibetia.supersdk.api;

import android.content.Context;

import cn.mibetia.supersdk.bean.OrderData;
import cn.mibetia.supersdk.callback.ApiCallback;
import cn.mibetia.supersdk.parser.BaseParser;
import cn.mibetia.supersdk.core2.SDKConfigs;
import cn.mibetia.supersdk.util.LogUtil;

import java.util.Map;
import cn.mibetia.supersdk.parser.OrderParser;
import java.util.HashSet;
import java.util.Set;
import java.util.Collections;

public class OrderApi extends BaseApi<OrderData> {

    private static final String TAG = LogUtil.makeLogTag("OrderApi");

    /**
     * Shared by all instances; an id stays here until releasePendingOrder is called for it.
     */
    private static final Set<String> PENDING_ORDERS = Collections.synchronizedSet(new HashSet<String>());

    private boolean isEnabled;
    private String orderId;

    /**
     * Package-level static accessors let other classes in this package read the guard flag and
     * release the order id.
     */
    static boolean isOrderGuardEnabled(OrderApi orderApi) {
        return orderApi.isEnabled;
    }

    static void releasePendingOrder(OrderApi orderApi) {
        orderApi.reset();
    }

    private void submit() {
        PENDING_ORDERS.add(orderId);
    }

    private void reset() {
        PENDING_ORDERS.remove(orderId);
    }

    private boolean isPending() {
        return PENDING_ORDERS.contains(orderId);
    }

    public OrderApi(Context context, int apiId, String orderId, ApiCallback<OrderData> callback) {
        super(context, apiId, callback);
        this.orderId = orderId;
        isEnabled = SDKConfigs.getInstance(context).isShowAgreement();
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected BaseParser<OrderData> getParser() {
        return new OrderParser(context, apiId, new OrderApiResultCallback(this));
    }

    @Override
    public void request(Map<String, String> map) {
        if (isEnabled) {
            // A duplicate id fails with code 3001 without touching the network.
            if (isPending()) {
                LogUtil.w(TAG, "order in progress: " + orderId);
                notifyError(3001);
                return;
            }
            submit();
        }
        super.request(map);
    }
}
