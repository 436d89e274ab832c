/*
 * Adapts calls into the callback-based SdkApi network layer by wrapping each caller's ApiCallback
 * in a dedicated adapter object. Results that go through notifyResult or notifyError are not
 * invoked directly: they are posted with AppUtils.runOnUiThread, and a null callback is dropped.
 * forwardError and forwardSuccess give other code in this package access to those private helpers.
 * loadConfig assembles an AppConfig from the stored global data and the SDK channel settings.
 */
package cn.mibetia.supersdk.core2;

import android.content.Context;

import cn.mibetia.supersdk.bean.AppConfig;
import cn.mibetia.supersdk.bean.ConvertUserData;
import cn.mibetia.supersdk.bean.GetCodeData;
import cn.mibetia.supersdk.bean.GlobalData;
import cn.mibetia.supersdk.bean.RoleBindData;
import cn.mibetia.supersdk.callback.ApiCallback;
import cn.mibetia.supersdk.callback.SdkApi;
import cn.mibetia.supersdk.open.SuperRoleBindInfo;


public class NetworkRequest {

    // Accessors for the private notify helpers
    static void forwardError(ApiCallback callback, int code, String reason) {
        // Adds no checks of its own, so a null callback is silently ignored inside notifyError.
        notifyError(callback, code, reason);
    }

    static void forwardSuccess(ApiCallback callback, Object result) {
        notifyResult(callback, result);
    }

    /**
     * SdkApi.bindThirdAccount takes appId and accessToken before channelId, so the arguments are
     * reordered relative to this method's own parameter list.
     */
    public static void requestUserInfo(Context context, String channelId, String appId, String accessToken,
                                       final ApiCallback<ConvertUserData> callback) {
        SdkApi.bindThirdAccount(context, appId, accessToken, channelId, new ThirdAccountBindCallback(callback));
    }

    /**
     * extra is passed on with the other values to submitVerifyCode; the caller's callback is typed
     * Void, so success carries no data.
     */
    public static void requestWithExtra(Context context, String channelId, String appId, String accessToken,
                                        String extra, final ApiCallback<Void> callback) {
        SdkApi.submitVerifyCode(context, channelId, appId, accessToken, extra, new VerifyCodeSubmitCallback(callback));
    }


    /**
     * With a non-null callback the error is wrapped in a runnable and handed to
     * AppUtils.runOnUiThread, so the callback runs there rather than inline on the caller's
     * thread.
     */
    private static void notifyError(ApiCallback callback, int code, String reason) {
        if (callback != null) {
            AppUtils.runOnUiThread(new NetworkRequestErrorRunnable(callback, code, reason));
        }
    }

    /**
     * The type parameter ties the result to the callback's type, so a mismatched result is
     * rejected at compile time.
     */
    private static <T> void notifyResult(ApiCallback<T> callback, T result) {
        if (callback != null) {
            AppUtils.runOnUiThread(new NetworkRequestSuccessRunnable(callback, result));
        }
    }

    /**
     * Calls SdkApi.checkVersion, passing count through unchanged; a SmsCodeRequestCallback adapter
     * around the caller's callback produces the GetCodeData result.
     */
    public static void requestRoleList(Context context, String channelId, String appId, String accessToken, int count, final ApiCallback<GetCodeData> callback) {
        SdkApi.checkVersion(context, channelId, appId, accessToken, count, new SmsCodeRequestCallback(callback));
    }

    /**
     * userId is passed to SdkApi.bindAccount as the account to bind, with a PhoneCodeBindCallback
     * adapter around the caller's callback.
     */
    public static void requestAppInfo(Context context, String channelId, String appId, String userId,
                                      final ApiCallback<ConvertUserData> callback) {
        SdkApi.bindAccount(context, channelId, appId, userId, new PhoneCodeBindCallback(callback));

    }

    public static void submitRequest(Context context, String accessToken, String userId,
                                     String deviceId, final ApiCallback<Void> callback) {
        // Only accessToken is sent to SdkApi.checkToken.
        SdkApi.checkToken(context, accessToken, new TokenCheckCallback(callback));
    }

    public static void queryRoleBind(Context context, SuperRoleBindInfo info, final ApiCallback<RoleBindData> callback) {
        // This adapter is written inline; both outcomes go through the private helpers, so
        // delivery is posted to the UI thread and a null callback is ignored.
        SdkApi.queryRoleBind(context, info, new ApiCallback<RoleBindData>() {
            @Override
            public void onSuccess(RoleBindData data) {
                notifyResult(callback, data);
            }

            @Override
            public void onError(int code, String reason) {
                notifyError(callback, code, reason);
            }
        });
    }

    /**
     * Builds a new AppConfig on each call: appId and packetId come from the global data loaded for
     * the application context, and channelId comes from SDKConfigs. AppUtils must already hold a
     * context for this to work.
     */
    public static AppConfig loadConfig() {
        Context context = AppUtils.getContext();
        GlobalData data = DataManager.getInstance().getGlobalData(context);
        AppConfig config = new AppConfig();
        config.setAppId(data.getAppId());
        config.setPacketId(data.getPacketId());
        config.setChannelId(SDKConfigs.getInstance(context).getChannelId());
        return config;
    }

    public static boolean isOnline(Context context) {
        return AppUtils.isNetworkAvailable(context);
    }

}
