package cn.mibetia.supersdk.api;

import android.content.Context;

import cn.mibetia.supersdk.bean.OrderData;
import cn.mibetia.supersdk.callback.Callback3;
import cn.mibetia.supersdk.parser.BaseParser;
import cn.mibetia.supersdk.core2.SDKConfigs;
import cn.mibetia.supersdk.util.LogUtil;

import com.bangcle.andJni.JniLib1589366039;

import java.util.Map;

// Method bodies run in native code, dispatched by the trailing index.
public class OrderApi extends BaseApi<OrderData> {

    private static final String TAG = LogUtil.makeLogTag("OrderApi");

    private boolean isEnabled;
    private String orderId;

    static boolean access$500(OrderApi orderApi) {
        return orderApi.isEnabled;
    }

    static void access$600(OrderApi orderApi) {
        orderApi.reset();
    }

    private void submit() {
        JniLib1589366039.cV(new Object[]{this, 67});
    }

    private void reset() {
        JniLib1589366039.cV(new Object[]{this, 68});
    }

    private boolean isPending() {
        return JniLib1589366039.cZ(new Object[]{this, 66});
    }

    public OrderApi(Context context, int apiId, String orderId, Callback3<OrderData> callback) {
        super(context, apiId, callback);
        this.orderId = orderId;
        isEnabled = SDKConfigs.getInstance(context).isShowAgreement();
    }

    @Override
    protected String getLogTag() {
        return (String) JniLib1589366039.cL(new Object[]{this, 63});
    }

    @Override
    protected BaseParser<OrderData> getParser() {
        return (BaseParser) JniLib1589366039.cL(new Object[]{this, 64});
    }

    @Override
    public void request(Map<String, String> map) {
        JniLib1589366039.cV(new Object[]{this, map, 65});
    }
}
