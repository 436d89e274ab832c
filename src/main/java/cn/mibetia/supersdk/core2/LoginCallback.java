/*
 * Completes a union login. On success, it stores the token and user id on SuperCore, copies the
 * UserData fields into a SuperLogin, and posts that through UnionLoginSuccessRunnable. On error,
 * it posts only the code if the activity is no longer valid. Otherwise it shows a dialog with the
 * message, and the close button of that dialog goes to UnionLoginErrorClickListener.
 */
package cn.mibetia.supersdk.core2;

import android.app.AlertDialog;
import cn.mibetia.supersdk.util.ResourceUtil;
import cn.mibetia.supersdk.util.LogUtil;
import cn.mibetia.supersdk.open.SuperLogin;

import android.app.Activity;

import cn.mibetia.supersdk.callback.ApiCallback;
import cn.mibetia.supersdk.bean.UserData;
import cn.mibetia.supersdk.channel.open.SuperUnionLoginListener;


/**
 * 登录结果回调的默认实现类
 */
class LoginCallback implements ApiCallback{
	final SuperCore superCore;
	final SuperUnionLoginListener listener;
	final Activity activity;
	LoginCallback(SuperCore superCore, SuperUnionLoginListener loginListener, Activity activity) {
		this.superCore = superCore;
		this.listener = loginListener;
		this.activity = activity;
	}

	@Override
	public void onSuccess(final Object obj) {
		handleUserData((UserData) obj);
	}

	public void handleUserData(final UserData userData) {
        // SuperCore is updated before the listener is told, so code run from the listener already
        // sees the new token and user id.
        SuperCore.updateSessionToken(superCore, userData.getToken());
        superCore.updateUserId(userData.getUserId());
        SuperLogin login = new SuperLogin();
        login.setUserId(userData.getUserId());
        login.setOpenid(userData.getOpenId());
        login.setUsername(userData.getUsername());
        login.setToken(userData.getToken());
        login.setSign(userData.getSign());
        login.setTimestamp(userData.getTimestamp());
        login.setTourist(userData.isTourist());
        login.setAuthenticated(userData.isAuthenticated());
        login.setBirthday(userData.getBirthday());
        AppUtils.runOnUiThread(new UnionLoginSuccessRunnable(this, login));
    }

	@Override
	public void onError(final int errorCode, final String errorMsg) {
		LogUtil.w(SuperCore.getLogTag(), "unionLogin fail: " + errorCode + " " + errorMsg);
		// A dialog needs a live activity, so an invalid one falls back to reporting just the code.
		if (!AppUtils.isActivityValid(activity)) {
			AppUtils.runOnUiThread(new UnionLoginErrorCodeRunnable(this, errorCode));
			return;
		}
		AppUtils.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Because the dialog is not cancelable, only its close button can end it.
				new AlertDialog.Builder(activity).setMessage(errorMsg).setCancelable(false)
						.setPositiveButton(ResourceUtil.getString(activity, "super_close"), new UnionLoginErrorClickListener(LoginCallback.this))
						.show();
			}
		});
	}
}
