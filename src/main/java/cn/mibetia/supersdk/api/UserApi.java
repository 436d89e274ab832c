package cn.mibetia.supersdk.api;

import android.content.Context;

import cn.mibetia.supersdk.bean.UserData;
import cn.mibetia.supersdk.callback.Callback3;
import cn.mibetia.supersdk.parser.BaseParser;
import cn.mibetia.supersdk.util.LogUtil;

import com.bangcle.andJni.JniLib1589366039;

public class UserApi extends BaseApi<UserData> {

	private static final String TAG = LogUtil.makeLogTag("UserApi");
	private boolean loginRequired;

	public UserApi(Context context, int requestId, boolean needLogin,
			Callback3<UserData> callback) {
		super(context, requestId, callback);
		loginRequired = needLogin;
	}

	@Override
	protected BaseParser<UserData> getParser() {
		return (BaseParser<UserData>) JniLib1589366039.cL(new Object[]{this, 99});
	}

	@Override
	protected String getLogTag() {
		return (String) JniLib1589366039.cL(new Object[]{this, 98});
	}

	@Override
	protected void onSuccess(UserData data) {
		JniLib1589366039.cV(new Object[]{this, data, 101});
	}

	@Override
	protected void onError(int errorCode, String errorMessage) {
		JniLib1589366039.cV(new Object[]{this, errorCode, errorMessage, 100});
	}

}
