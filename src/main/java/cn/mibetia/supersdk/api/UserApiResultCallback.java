package cn.mibetia.supersdk.api;

import cn.mibetia.supersdk.bean.UserData;
import cn.mibetia.supersdk.parser.ResultCallback;

/**
 * Adapts the untyped parser callback to UserApi.
 */
class UserApiResultCallback
implements ResultCallback {
    final UserApi userApi;

    UserApiResultCallback(UserApi userApi) {
        this.userApi = userApi;
    }

    @Override
    public void onSuccess(Object t) {
        // A payload that is not UserData throws ClassCastException, and the api is not notified.
        this.handleUserData((UserData)t);
    }

    public void handleUserData(UserData data) {
        userApi.onSuccess(data);
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        userApi.onError(errorCode, errorMessage);
    }
}
