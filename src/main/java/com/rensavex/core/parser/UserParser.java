/*
 * Fills a UserData from a login or registration response, copying account, session, token,
 * balance, voucher and verification fields. Integer flags become booleans under two different
 * rules: some are true only for exactly 1, others for any non-zero value. Whether the user counts
 * as new does not come from the response; it depends on the request type given at construction.
 */
package com.rensavex.core.parser;

import android.content.Context;

import com.rensavex.core.bean.UserData;
import com.rensavex.core.util.JsonUtil;
import com.rensavex.core.util.SdkLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户登录、注册的数据解析
 */
public class UserParser extends BaseParser {
	private static final String TAG = SdkLogger.makeTag("UserParser");

	public UserParser(Context context, int requestType, ParserCallback parserCallback) {
		super(context, requestType, parserCallback);
	}

	@Override
	protected Object parseBody(JSONObject jsonBody) throws JSONException {
		return parseUser(jsonBody);
	}

	@Override
	protected String getTag() {
		return TAG;
	}

	protected UserData parseUser(JSONObject jsonBody) {
		UserData data = new UserData();
		data.setUserId(JsonUtil.getLong(jsonBody, "userid"));
		data.setSessionId(JsonUtil.getString(jsonBody, "sessionid"));
		// "bandphoneflag" must be exactly 1, while "bv" and "paypwd" below are true for any
		// non-zero value, such as 2.
		data.setBoundPhone(JsonUtil.getInt(jsonBody, "bandphoneflag") == 1);
		data.setPhone(JsonUtil.getString(jsonBody, "phone"));
		data.setOpenId(JsonUtil.getString(jsonBody, "openid"));
		data.setTimestamp(JsonUtil.getLong(jsonBody, "timestamp"));
		data.setUsername(JsonUtil.getString(jsonBody, "username"));
		data.setShowBindPhone(JsonUtil.getInt(jsonBody, "bv") != 0);
		data.setMsgNum(JsonUtil.getInt(jsonBody, "mn"));
		data.setToken(JsonUtil.getString(jsonBody, "token"));
		// The balance, like the voucher balance below, is kept as a string and not parsed as a
		// number.
		data.setEcoinBalance(JsonUtil.getString(jsonBody, "balance"));
		data.setPayPswEnabled(JsonUtil.getInt(jsonBody, "paypwd") != 0);
		//添加代金券信息
		data.setVoucherBalance(JsonUtil.getString(jsonBody,"vb"));

		data.setVoucherCount(JsonUtil.getInt(jsonBody,"vc"));

		// Login and pay authentication states are stored as raw ints.
		data.setAuthenticationLoginState(JsonUtil.getInt(jsonBody,"auth"));
		data.setAuthenticationPayState(JsonUtil.getInt(jsonBody,"payauth"));
		// The "fatigue" flag sets the auth field and is true only when it equals 1.
		data.setAuth(JsonUtil.getInt(jsonBody, "fatigue") ==1?true:false);
		data.setBbsId(JsonUtil.getString(jsonBody, "bbsid"));
		data.setLoginToken(JsonUtil.getString(jsonBody, "logintoken"));
		// Only this read passes a third argument, 0.
		data.setVerifyType(JsonUtil.getInt(jsonBody, "sf",0));
		data.setBirthday(JsonUtil.getString(jsonBody, "birthday"));
		// 添加一个是否是特定的注册入口
		data.setNewUser(isSpecialChannel());
		// A "temporary" value of 1 marks a tourist account.
		data.setTourist(JsonUtil.getInt(jsonBody, "temporary") == 1);
		return data;
	}

	// 请求类型是否为特定的注册入口
	private boolean isSpecialChannel() {
		// Request types 100002 and 420001 mark the user as new; every other type returns false.
		switch (requestType) {
			case 100002:
			case 420001:
				return true;
		}
		return false;
	}

}
