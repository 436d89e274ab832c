package cn.mibetia.supersdk.core2;

import android.content.Context;

import cn.mibetia.supersdk.bean.AppConfig;
import cn.mibetia.supersdk.bean.ConvertUserData;
import cn.mibetia.supersdk.bean.GetCodeData;
import cn.mibetia.supersdk.callback.Callback3;

import com.bangcle.andJni.JniLib1589366039;

public class NetworkRequest {

    // Accessors for the private notify helpers
    static void access$500(Callback3 callback, int code, String reason) {
        notifyError(callback, code, reason);
    }

    static void access$600(Callback3 callback, Object result) {
        notifyResult(callback, result);
    }

    public static void requestUserInfo(Context context, String channelId, String appId, String accessToken,
                                       final Callback3<ConvertUserData> callback) {
        JniLib1589366039.cV(new Object[]{context, channelId, appId, accessToken, callback, 752});
    }

    public static void requestWithExtra(Context context, String channelId, String appId, String accessToken,
                                        String extra, final Callback3<Void> callback) {
        JniLib1589366039.cV(new Object[]{context, channelId, appId, accessToken, extra, callback, 753});
    }


    private static void notifyError(Callback3 callback, int code, String reason) {
        JniLib1589366039.cV(new Object[]{callback, code, reason, 754});
    }

    private static <T> void notifyResult(Callback3<T> callback, T result) {
        JniLib1589366039.cV(new Object[]{callback, result, 755});
    }

    public static void requestRoleList(Context context, String channelId, String appId, String accessToken, int count, final Callback3<GetCodeData> callback) {
        JniLib1589366039.cV(new Object[]{context, channelId, appId, accessToken, count, callback, 756});
    }

    public static void requestAppInfo(Context context, String channelId, String appId, String userId,
                                      final Callback3<ConvertUserData> callback) {
        JniLib1589366039.cV(new Object[]{context, channelId, appId, userId, callback, 757});

    }

    public static void submitRequest(Context context, String accessToken, String userId,
                                     String deviceId, final Callback3<Void> callback) {
        JniLib1589366039.cV(new Object[]{context, accessToken, userId, deviceId, callback, 758});
    }

    public static AppConfig loadConfig() {
        return (AppConfig) JniLib1589366039.cL(new Object[]{759});
    }

    public static boolean isOnline(Context context) {
        return JniLib1589366039.cZ(new Object[]{context, 760});
    }

}
