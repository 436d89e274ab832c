package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.callback.Callback3;

import com.bangcle.andJni.JniLib1589366039;

@SuppressWarnings("WeakerAccess")
final class AClosure4 implements Callback3 {
    final Callback3 callback;

    AClosure4(Callback3 callback) {
        this.callback = callback;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(Object o) {
        forwardSuccess((Void) o);
    }

    public void forwardSuccess(Void result) {
        JniLib1589366039.cV(new Object[]{this, result, 748});
    }

    @Override
    public void onError(int code, String reason) {
        JniLib1589366039.cV(new Object[]{this, code, reason, 749});
    }
}
