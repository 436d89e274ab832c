/*
 * Runs named commands sent from page JavaScript and returns their string results. handleJsCall
 * wraps dispatchFunction, which switches on the key. Query keys build JSON about the user, device
 * or package, or read the app id. Action keys copy text, show a toast, dial, open a scheme URL,
 * download or launch another app, and these return null. Most actions take their parameters as a
 * JSON object string and catch their own parse failures. The app-launch path chains an install
 * check, a licence query, an explicit intent launch and a three-second wait for a confirmation
 * broadcast.
 */
package com.rensavex.core.view.webview;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.rensavex.core.api.ResultCallback;
import com.rensavex.core.data.DataManager;
import com.rensavex.core.data.GlobalData;
import com.rensavex.core.error.ErrorMessages;
import com.rensavex.core.helper.AppHelper;
import com.rensavex.core.helper.PackageInstaller;
import com.rensavex.core.manager.AppManager;
import com.rensavex.core.manager.ReportManager;
import com.rensavex.core.util.CryptoUtils;
import com.rensavex.core.util.DeviceInfo;
import com.rensavex.core.util.JsonUtil;
import com.rensavex.core.util.SdkLogger;
import com.rensavex.core.util.NetworkUtils;
import com.rensavex.core.util.ResourceUtils;
import com.rensavex.core.util.StringUtils;
import com.rensavex.core.util.ToastUtils;
import com.rensavex.core.view.SDKDialog;

import org.json.JSONObject;

/**
 * JS 调用的桥接类。
 */
public class JsBridge {
    private static final String TAG = SdkLogger.makeTag("JS2Android");
    /**
     * Keys the page passes as JS2And's first argument; each one matches a case in
     * dispatchFunction.
     */
    private static final String FUNC_GET_USER_INFO = "getUserInfo";
    private static final String FUNC_GET_DEVICE_INFO = "getDeviceInfo";
    private static final String FUNC_GET_PACKAGE_INFO = "getPackageInfo";
    private static final String FUNC_GET_SDK_VERSION = "getSdkVersionName";
    private static final String FUNC_GET_APP_ID = "getAppId";
    private static final String FUNC_CLIP_TEXT = "clipText";
    private static final String FUNC_TOAST = "toast";
    private static final String FUNC_CALL = "call";
    private static final String FUNC_SCHEME = "scheme";
    private static final String FUNC_DOWNLOAD = "download";
    public static final String SET_UNREAD_MSG_COUNT = "setUnreadMsgCount";
    public static final String JUMP_TO_APP = "jumpToApp";

    /**
     * Name under which page script reaches the WebViewClient object; WebViewHelper registers it.
     */
    public static final String ITEM_CLICK_LISTENER_NAME = "SdkItemClickListener";

    /**
     * Intent extra key under which the launched app receives the JSON from getAppParam.
     */
    private static final String FROM_PAGE_KEY = "topagefromlssdkkey";

    /**
     * Any handler exception is logged and yields null. This includes the NullPointerException from
     * switching on a null key. As a result, the page sees the same null for a failure as for an
     * action.
     */
    public static String handleJsCall(Activity activity, String key, String params, int fromWhere) {
        String result = null;

        try {
            result = dispatchFunction(activity, key, params, fromWhere);
            SdkLogger.debug(TAG, "JS2And: result: " + result);
        } catch (Exception e) {
            SdkLogger.error(TAG, "JS2Android Error...");
        }

        return result;
    }

    /**
     * 分发 JS 调用函数调用
     */
    private static String dispatchFunction(Activity activity, String key, String params, int fromWhere) {
        SdkLogger.debug(TAG, "dispatchFunction: function = [" + key + "], param = [" + params + "], fromWhere = [" + fromWhere + "]");
        String result = null;

        // Unknown keys match no case and return null. jumpToApp finishes asynchronously and also
        // returns null at once.
        switch (key) {
            case FUNC_GET_USER_INFO:
                result = buildUserInfo(activity);
                break;
            case FUNC_GET_DEVICE_INFO:
                result = buildDeviceInfo(activity);
                break;
            case FUNC_GET_PACKAGE_INFO:
                result = buildPackageInfo(activity);
                break;
            case FUNC_GET_SDK_VERSION:
                // Same hard-coded version string as sdkVersionName in buildPackageInfo.
                result = "5.6.5";
                break;
            case FUNC_GET_APP_ID:
                result = getAppId(activity);
                break;
            case FUNC_CLIP_TEXT: // 设置粘贴板内容
                result = copyClipText(activity, params);
                break;
            case FUNC_TOAST:
                result = handleToast(activity, params);
                break;
            case FUNC_CALL:
                result = callPhone(activity, params);
                break;
            case FUNC_SCHEME:
                result = openScheme(activity, params);
                break;
            case FUNC_DOWNLOAD:
                result = download(activity, params);
                break;
            case SET_UNREAD_MSG_COUNT:
                result = setUnreadMsgCount(activity, params);
                break;
            case JUMP_TO_APP:
                installAndJump(activity, fromWhere, FROM_PAGE_KEY, params);
                break;
        }

        return result;
    }

    /**
     * Clears the updating flag first; only a confirmation from the launched app sets it back to
     * true, in checkJumpResult. After installation, the app URL query result is used as the
     * licence string. A query error shows a one-button dialog with the server message, or with the
     * message looked up from the error code when that is empty. An install failure is only logged.
     */
    private static void installAndJump(final Activity activity, final int fromWhere, final String funKey, final String param) {
        AppManager.setAppUpdating(false);

        AppManager.checkAndInstall(activity, fromWhere, new PackageInstaller.InstallListener() {
            @Override
            public void onInstalled(final String packageName) {
                SdkLogger.info(TAG, "onInstallComplete: " + packageName);
                AppManager.queryAppUrl(activity, new ResultCallback() {
                    @Override
                    public void onSuccess(Object callbackResult) {
                        // The cast assumes queryAppUrl delivers a String on success.
                        jumpWithLicence((String) callbackResult);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        SDKDialog.showSingleButton(activity, TextUtils.isEmpty(errorMsg) ?
                                        ErrorMessages.getErrorMessage(activity, errorCode) : errorMsg,
                                ResourceUtils.getString(activity, "my_sure"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                    }

                    // packageName is the one reported by onInstalled.
                    public void jumpWithLicence(final String data) {
                        // 使用指定的 packageName 进行跳转...
                        jumpToAppInner(activity, fromWhere, funKey, param, data, packageName);
                    }
                });
            }

            @Override
            public void onInstallFailed() {
                SdkLogger.info(TAG, "onInstallFail");
            }

            @Override
            public void onInstallSuccess() {
            }
        });
    }

    private static void jumpToAppInner(final Activity activity, final int fromWhere, final String funKey, final String param, final String licence, final String appPackageName) {
        SdkLogger.debug(TAG, "jumpToAppInner() called with: activity = [" + activity + "], " +
                "fromWhere = [" + fromWhere + "], funKey = [" + funKey + "], param = [" + param
                + "], licence = [" + licence + "], appPackageName = [" + appPackageName + "]");

        // Without a package name nothing is launched and no receiver is registered.
        if (TextUtils.isEmpty(appPackageName)) {
            return;
        }

        // The receiver is registered before the launch, so a confirmation sent during startup is
        // not missed.
        checkJumpResult(activity);

        // 执行跳转
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.putExtra(funKey, getAppParam(activity, licence, param));
        // Explicit component: the installed package plus a fixed activity class name, with the
        // getAppParam JSON under funKey.
        intent.setComponent(new ComponentName(appPackageName, "com.cw.gamebox.ui.SplashActivity"));

        AppHelper.startIntentWithFlags(activity, intent, true);
    }

    /**
     * Waits up to three seconds for the confirmation action. When it arrives, the receiver marks
     * updating, flushes pending reports and unregisters itself. The timer unregisters again when
     * it finishes. If the receiver is already gone, the IllegalArgumentException is caught and
     * logged.
     */
    private static void checkJumpResult(final Activity activity) {
        final BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    if (TextUtils.equals(intent.getAction(), "EwApp.OK")) {
                        SdkLogger.debug(TAG, "checkJumpResult OK");

                        AppManager.setAppUpdating(true);

                        ReportManager.flushReports(activity);

                        // 如果走到这里，说明已经成功了
                        try {
                            activity.unregisterReceiver(this);
                        } catch (Exception e) {
                            SdkLogger.error(TAG, "checkJumpResult: ", e);
                        }
                    }
                }
            }
        };
        activity.registerReceiver(receiver, new IntentFilter("EwApp.OK"));

        // Total of 3000 ms with 1000 ms ticks; the ticks do nothing, and only onFinish matters.
        new CountDownTimer(3*1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                SdkLogger.debug(TAG, "checkJumpResult onFinish");
                try {
                    activity.unregisterReceiver(receiver);
                } catch (Exception e) {
                    SdkLogger.error(TAG, "checkJumpResult onFinish: ", e);
                }
            }
        }.start();
    }

    /**
     * Builds {"AppId","License","To","PackageName"}, where register is the licence from
     * queryAppUrl and to is the raw JS params. A failed put is swallowed, leaving a partial
     * object.
     */
    private static String getAppParam(Context context,String register,String to){
        GlobalData globalData = DataManager.getInstance().getGlobalData(context);
        JSONObject param=new JSONObject();
        try {
            param.put("AppId", globalData.getAppId());
            param.put("License",register);
            param.put("To",to);
            param.put("PackageName",context.getPackageName());
        } catch (Exception e) {
        }
        SdkLogger.debug(TAG, "getAppParam: " + param.toString());
        return  param.toString();
    }

    /**
     * An empty param is ignored; otherwise the whole string, not parsed as JSON, is handed to the
     * downloader.
     */
    private static String download(final Activity context, String param) {
        if (TextUtils.isEmpty(param)){
            return null;
        }

        AppHelper.downloadWithDataWarning(context,param);
        return null;
    }

    /**
     * Expects {"scheme": "..."}; invalid JSON or a missing or empty value does nothing. The launch
     * is posted to the UI thread and happens only when some activity resolves the intent. The
     * method returns null before the launch runs.
     */
    private static String openScheme(final Context context, String params) {
        String schemeUrl = null;

        try {
            JSONObject object = new JSONObject(params);
            schemeUrl = JsonUtil.getString(object, "scheme");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(schemeUrl)) {
            return null;
        }

        final String uri = schemeUrl;
        AppHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                if (canResolveIntent(context, intent)) {
                    context.startActivity(intent);
                }
            }
        });

        return null;
    }

    private static boolean canResolveIntent(Context context, Intent intent) {
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    /**
     * Expects {"phone": ...}; the value is handed to AppHelper.openLink, and parse errors are only
     * logged.
     */
    private static String callPhone(Context context, String param) {
        try {
            JSONObject object = new JSONObject(param);
            AppHelper.openLink(context, JsonUtil.getString(object, "phone"));
        } catch (Exception e) {
            SdkLogger.error(TAG, "call: ", e);
        }

        return null;
    }

    private static String getAppId(Context context) {
        return DataManager.getInstance().getGlobalData(context).getAppId();
    }

    /**
     * Expects {"toast": text, "duration": n}; a duration of 1 gives a long toast and any other
     * value a short one, so {"toast":"hi","duration":1} shows "hi" long.
     */
    private static String handleToast(Context context, String param) {
        try {
            JSONObject object = new JSONObject(param);
            showToastMessage(context, JsonUtil.getString(object, "toast"), JsonUtil.getInt(object, "duration") == 1);
        } catch (Exception e) {
            SdkLogger.error(TAG, "toast: ", e);
        }

        return null;
    }

    /**
     * Reads label, text and toast from the JSON; reportAndCall fills in defaults for empty label
     * and text.
     */
    private static String copyClipText(Context context, String param) {
        try {
            JSONObject object = new JSONObject(param);
            reportAndCall(context, JsonUtil.getString(object, "label"), JsonUtil.getString(object, "text"),
                    JsonUtil.getString(object, "toast"));
        } catch (Exception e) {
            SdkLogger.error(TAG, "clipText: ", e);
        }

        return null;
    }

    /**
     * 构建包信息
     */
    private static String buildPackageInfo(Context context) {
        // Version code comes from DeviceInfo, the other package fields from GlobalData, and the
        // SDK version pair is constant. On failure, the fields added so far are returned.
        GlobalData data = DataManager.getInstance().getGlobalData(context);
        JSONObject object = new JSONObject();

        try {
            object.put("appId", data.getAppId());
            object.put("packageId", data.getPacketId());
            object.put("packageVersionCode", DeviceInfo.getVersionCode(context));
            object.put("packageVersion", data.getVersionInfo().getAppVersionName());
            object.put("packageName", data.getVersionInfo().getHostPackageName());
            object.put("sdkVersionCode", 565);
            object.put("sdkVersionName", "5.6.5");
        } catch (Exception e) {
            SdkLogger.error(TAG, "getPackageInfo: ", e);
        }

        return object.toString();
    }

    /**
     * 构建用户信息
     */
    private static String buildUserInfo(Context context) {
        GlobalData data = DataManager.getInstance().getGlobalData(context);
        // org.json removes a key that is put with null, so a logged-out user yields only isLogin
        // 0, bbsId 0, appid and appname. hasBinding is 1 or 0 when logged in.
        boolean loginStatus = DataManager.getInstance().isUserLogin(context);
        JSONObject object = new JSONObject();

        try {
            object.put("isLogin", loginStatus ? 1 : 0);
            object.put("userID", loginStatus ? data.getUserData().getUserId() : null);
            object.put("userName", loginStatus ? data.getUserData().getUsername() : null);
            object.put("userNickName", loginStatus ? data.getUserData().getNickname() : null);
            object.put("hasBinding", loginStatus ? (data.getUserData().getBoundPhone() ? 1 : 0) : null);
            object.put("userPhoneNumber", loginStatus ? data.getUserData().getPhone() : null);
            object.put("bbsId", loginStatus ? data.getUserData().getBbsId() : 0);
            object.put("appid", data.getAppId());
            object.put("appname", data.getVersionInfo().getHostApplicationName());
            // The signature joins six values: user id, app id, username, packet id, the SDK
            // version and the Android ID. The "" + turns a null username into the text "null"
            // instead of failing.
            object.put("signKey", loginStatus ? encodeParams(String.valueOf(data.getUserData().getUserId()),
                    data.getAppId(), "" + data.getUserData().getUsername(),
                    data.getPacketId(), "5.6.5", DeviceInfo.getAndroidId(context)) : null);
        } catch (Exception e) {
            SdkLogger.error(TAG, "getUserInfo: ", e);
        }

        return object.toString();
    }

    /**
     * 构建设备的信息
     */
    private static String buildDeviceInfo(Context context) {
        // Values come from DeviceInfo, AppHelper and getNetworkName. deviceSystemID is put with
        // null, so that key never appears in the output.
        JSONObject object = new JSONObject();

        try {
            object.put("deviceNumber", DeviceInfo.getAndroidId(context));
            object.put("deviceMuf", DeviceInfo.getManufacturer());
            object.put("deviceType", DeviceInfo.getModel());
            object.put("deviceNetwork", getNetworkName(context));
            object.put("deviceSystemID", null);
            object.put("oaid", AppHelper.getOAID(context));
            object.put("imei", DeviceInfo.getIMEI(context));
            object.put("sysversion", DeviceInfo.getReleaseVersion());
            object.put("plat", DeviceInfo.getPlatformId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return object.toString();
    }

    private static String getNetworkName(Context context) {
        // Any network type not listed below keeps this value.
        String result = "unknown";

        NetworkUtils.NetworkType type = NetworkUtils.getNetworkType(context);
        switch (type) {
            case NETWORK_2G:
                result = "2g";
                break;
            case NETWORK_3G:
                result = "3g";
                break;
            case NETWORK_4G:
                result = "4g";
                break;
            case NETWORK_NO:
                result = "invalid";
                break;
            case NETWORK_WIFI:
                result = "wifi";
                break;
        }

        return result;
    }

    /**
     * A null context does nothing. An empty label gets a fixed default, and empty text becomes ""
     * so the copy still happens. The toast is shown long, and only when the message is non-empty.
     */
    private static void reportAndCall(Context activity, String label, String text, String toastMsg) {
        if (activity == null) {
            return;
        }

        if (TextUtils.isEmpty(label)) {
            label = "ewlabel";
        }
        if (TextUtils.isEmpty(text)) {
            text = "";
        }

        StringUtils.copyToClipboard(activity, label, text);

        if (!TextUtils.isEmpty(toastMsg)) {
            showToastMessage(activity, toastMsg, true);
        }
    }

    private static void showToastMessage(Context activity, String result, boolean isLong) {
        ToastUtils.showToast(activity, result, isLong);
    }

    /**
     * 计算签名，各参数以 "|*&^~|" 连接后编码
     *
     * @return 如果出错，返回字符串长度为 0
     */
    private static String encodeParams(String... params) {
        // With no params, or when encoding throws, the result stays "". For ("a","b") the builder
        // holds a, the separator, then b, with no trailing separator. A null element is appended
        // as the text "null".
        String result = "";

        if (params != null) {
            StringBuilder builder = new StringBuilder();
            for (String param : params) {
                if (builder.length() > 0) {
                    builder.append("|*&^~|");
                }
                builder.append(param);
            }
            try {
                result = CryptoUtils.encode(builder.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    private static String setUnreadMsgCount(Context context, String params) {
        // Echoes the params unchanged; nothing is stored here.
        return params;
    }

}
