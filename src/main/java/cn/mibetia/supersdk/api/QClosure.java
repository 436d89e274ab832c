package cn.mibetia.supersdk.api;

import cn.mibetia.supersdk.bean.UserData;
import cn.mibetia.supersdk.parser.ResultCallback;

import com.bangcle.andJni.JniLib1589366039;

class QClosure
implements ResultCallback {
    final UserApi userApi;

    QClosure(UserApi userApi) {
        this.userApi = userApi;
    }

    @Override
    public void onSuccess(Object t) {
        this.handleUserData((UserData)t);
    }

    public void handleUserData(UserData data) {
        JniLib1589366039.cV(new Object[]{this, data, 96});
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        JniLib1589366039.cV(new Object[]{this, errorCode, errorMessage, 97});
    }
}
