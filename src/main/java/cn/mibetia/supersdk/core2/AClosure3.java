package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.bean.ConvertUserData;
import cn.mibetia.supersdk.callback.Callback3;

import com.bangcle.andJni.JniLib1589366039;

@SuppressWarnings("WeakerAccess")
final class AClosure3 implements Callback3 {
    final Callback3 callback;

    AClosure3(Callback3 callback) {
        this.callback = callback;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(Object o) {
        forwardSuccess((ConvertUserData) o);
    }

    public void forwardSuccess(ConvertUserData result) {
        JniLib1589366039.cV(new Object[]{this, result, 746});
    }

    @Override
    public void onError(int code, String reason) {
        JniLib1589366039.cV(new Object[]{this, code, reason, 747});
    }
}
