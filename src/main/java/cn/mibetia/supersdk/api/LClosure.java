package cn.mibetia.supersdk.api;

import cn.mibetia.supersdk.channel.open.PayResult;
import cn.mibetia.supersdk.parser.ResultCallback;

import com.bangcle.andJni.JniLib1589366039;

class LClosure
implements ResultCallback {
    final PayResultApi payResultApi;

    LClosure(PayResultApi payResultApi) {
        this.payResultApi = payResultApi;
    }

    @Override
    public void onSuccess(Object t) {
        this.handleResult((PayResult)t);
    }

    public void handleResult(PayResult result) {
        JniLib1589366039.cV(new Object[]{this, result, 74});
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        JniLib1589366039.cV(new Object[]{this, errorCode, errorMessage, 75});
    }
}
