package cn.mibetia.supersdk.callback;

import android.content.Context;

import cn.mibetia.supersdk.api.UserApi;
import cn.mibetia.supersdk.open.SuperLogin;

import java.util.Map;

/**
 * Runs the login request with CODE_120032.
 */
final class LoginRequestRunnable implements Runnable {
    final Context context;
    final SuperLogin login;
    final ApiCallback callback;
    final Map params;

    LoginRequestRunnable(Context context, SuperLogin login, ApiCallback callback, Map params) {
        super();
        this.context = context;
        this.login = login;
        this.callback = callback;
        this.params = params;
    }

    public void run() {
        // isTourist() is read when run executes. A null login throws NullPointerException here.
        new UserApi(this.context, ApiConfig.CODE_120032, this.login.isTourist(), this.callback)
                .request(this.params);
    }

}
