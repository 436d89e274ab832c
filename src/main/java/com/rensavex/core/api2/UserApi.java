/*
 * Performs an account login and keeps the cached session in step with its outcome. Parsed UserData
 * goes to onUserDataReceived, which checks the required fields, stores the user and saves the
 * cache before BaseApi notifies the caller. Every failure, including data that fails the check,
 * goes through the overridden dispatchError. It clears the stored user, marks the float for
 * removal, saves, reports and then notifies. Both paths return with no callback at all when
 * shouldDropAutoLogin is true.
 */
package com.rensavex.core.api2;

import android.content.Context;
import android.text.TextUtils;

import com.rensavex.core.api.ResultCallback;
import com.rensavex.core.parser.BaseParser;
import com.rensavex.core.parser.ParserCallback;
import com.rensavex.core.parser.UserParser;
import com.rensavex.core.bean.UserData;
import com.rensavex.core.data.DataManager;
import com.rensavex.core.data.GlobalData;
import com.rensavex.core.manager.AccountHelper;
import com.rensavex.core.manager.AppManager;
import com.rensavex.core.manager.ReportManager;
import com.rensavex.core.manager.SdkCore;
import com.rensavex.core.util.SdkLogger;
import com.rensavex.core.util.ResourceUtils;

/**
 * 账号登录
 */
public class UserApi extends BaseApi<UserData> {
    private static final String TAG = SdkLogger.makeTag("UserApi");

    /**
     * True marks this request as an automatic login, which is dropped while AccountHelper reports
     * a login in progress.
     */
    protected boolean autoLoginRequest;

    /**
     * BaseApi's notification is reached only by the super call at the end of onUserDataReceived,
     * so the caller is told only after the cache is saved.
     */
    @Override
    protected void onSuccess(UserData data) {
        // 成功结果统一经过校验与保存
        onUserDataReceived(data);
    }

    public UserApi(Context context, int requestType, boolean autoLoginRequest, ResultCallback<UserData> callback) {
        super(context, requestType, callback);

        this.autoLoginRequest = autoLoginRequest;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected BaseParser<UserData> createParser() {
        return new UserParser(context, apiCode, new ParserCallback<UserData>() {
            @Override
            public void onSuccess(UserData result) {
                onUserDataReceived(result);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                dispatchError(errorCode, errorMessage);
            }
        });
    }

    protected void onUserDataReceived(UserData data) {
        // 判断是否禁止自动登录
        if (shouldDropAutoLogin()) {
            SdkLogger.info(TAG, "onRequestSuccess: Drop AutoLogin Request");
            return;
        }

        // 判断解析到的数据是否合法
        if (data == null
                || TextUtils.isEmpty(data.getOpenId())
                || (data.getUserId() == 0)
                || TextUtils.isEmpty(data.getSessionId())) {
            // Code -100 goes through the overridden dispatchError, so bad data also wipes the
            // stored user and is reported as a failed login. Example: data with an openId and a
            // session id but userId 0 ends here.
            dispatchError(-100, ResourceUtils.getString(context, "my_login_fail"));
            return;
        }

        SdkCore.getInstance().refreshFloatItems();
        // 解除更新锁定状态
        AppManager.setAppUpdating(false);

        // 保存用户信息
        GlobalData globalData = DataManager.getInstance().getGlobalData(context);
        globalData.setUserData(data);

        // These flags are set before the cache save further down, so the saved file includes them.
        // Auto-login is switched off after success just as after failure.
        globalData.setDisableAutoLogin(true);

        // 还原浮点移除标记
        globalData.setRemoveFloatMark(false);

        // 保存缓存文件
        DataManager.getInstance().saveCache(context);

        // 执行通知
        super.onSuccess(data);
    }

    @Override
    protected void dispatchError(int errorCode, String errorMessage) {
        if (shouldDropAutoLogin()) {
            SdkLogger.info(TAG, "onRequestError: Drop AutoLogin Request");
            return;
        }

        // 删除登录缓存
        GlobalData globalData = DataManager.getInstance().getGlobalData(context);
        // The user is cleared before the save, so the cache holds no user after a failed login.
        globalData.setUserData(null);

        // 禁止下次自动登录
        globalData.setDisableAutoLogin(true);

        // 指定浮点移除标记
        globalData.setRemoveFloatMark(true);

        // 保存缓存文件
        DataManager.getInstance().saveCache(context);

        // 投递错误报告
        ReportManager.reportLoginFailed(context);

        // Notifying last lets the caller see state that is already cleared and saved.
        super.dispatchError(errorCode, errorMessage);
    }

    /**
     * 是否应该禁止自动登录
     */
    protected boolean shouldDropAutoLogin() {
        // Example: a TouristApi built with autoLoginRequest true while getLoginInProgress()
        // returns true gives true, and both result paths return silently. AccountRegisterApi
        // passes false, so for it this is always false.
        return autoLoginRequest && AccountHelper.getLoginInProgress();
    }
}
