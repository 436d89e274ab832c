package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.callback.Callback3;
import cn.mibetia.supersdk.bean.ActivateData;

import com.bangcle.andJni.JniLib1589366039;

/**
 * 通过激活请求回来的初始化信息(未处理)的result回调
 */
final class BeanResultWrapper implements Callback3 {
    final Callback3 callback;

    BeanResultWrapper(Callback3 callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object obj) {
        handleSuccess((ActivateData) obj);
    }

    public void handleSuccess(ActivateData activateData) {
        JniLib1589366039.cV(new Object[]{this, activateData, 942});
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        JniLib1589366039.cV(new Object[]{this, errorCode, errorMsg, 943});
    }
}
