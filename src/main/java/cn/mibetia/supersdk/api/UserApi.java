/*
 * Fetches user data and saves a successful result into DataManager's global data, writing it out
 * before the caller is notified. On failure it clears the cached user only when the request was
 * built with needLogin set.
 */
package cn.mibetia.supersdk.api;

import android.content.Context;

import cn.mibetia.supersdk.bean.UserData;
import cn.mibetia.supersdk.callback.ApiCallback;
import cn.mibetia.supersdk.parser.BaseParser;
import cn.mibetia.supersdk.util.LogUtil;
import cn.mibetia.supersdk.core2.DataManager;
import cn.mibetia.supersdk.parser.UserDataParser;

public class UserApi extends BaseApi<UserData> {

	private static final String TAG = LogUtil.makeLogTag("UserApi");
	private boolean loginRequired;

	public UserApi(Context context, int requestId, boolean needLogin,
			ApiCallback<UserData> callback) {
		super(context, requestId, callback);
		loginRequired = needLogin;
	}

	@Override
	protected BaseParser<UserData> getParser() {
		return new UserDataParser(context, apiId, new UserApiResultCallback(this));
	}

	@Override
	protected String getLogTag() {
		return TAG;
	}

	@Override
	protected void onSuccess(UserData data) {
		// The data is stored and flushed before super.onSuccess, so the caller already finds the
		// new user in the global data when notified.
		DataManager.getInstance().getGlobalData(context).setUserData(data);
		DataManager.getInstance().flushData(context);
		super.onSuccess(data);
	}

	@Override
	protected void onError(int errorCode, String errorMessage) {
		// When login is not required, a failure leaves any earlier user data in place.
		if (loginRequired) {
		    DataManager.getInstance().getGlobalData(context).setUserData(null);
		}
		super.onError(errorCode, errorMessage);
	}

}
