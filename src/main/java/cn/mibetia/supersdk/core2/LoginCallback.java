package cn.mibetia.supersdk.core2;

import android.app.Activity;

import cn.mibetia.supersdk.callback.Callback3;
import cn.mibetia.supersdk.bean.UserData;
import cn.mibetia.supersdk.channel.open.SuperUnionLoginListener;

import com.bangcle.andJni.JniLib1589366039;

/**
 * 登录结果回调的默认实现类
 */
class LoginCallback implements Callback3{
	final SuperCore superCore;
	final SuperUnionLoginListener loginListener;
	final Activity activity;
	LoginCallback(SuperCore superCore, SuperUnionLoginListener loginListener, Activity activity) {
		this.superCore = superCore;
		this.loginListener = loginListener;
		this.activity = activity;
	}

	@Override
	public void onSuccess(final Object obj) {
		handleUserData((UserData) obj);
	}

	public void handleUserData(final UserData userData) {
        JniLib1589366039.cV(new Object[]{this, userData, 795});
    }

	@Override
	public void onError(final int errorCode, final String errorMsg) {
		JniLib1589366039.cV(new Object[]{this, errorCode, errorMsg, 796});
	}
}
