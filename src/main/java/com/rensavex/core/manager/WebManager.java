/*
 * Builds the URLs and request bodies for the SDK's web pages and loads them into a WebView. Page
 * URLs come from the init data held by DataManager. Parameters are assembled from the saved
 * username, the password found for it, and app, user and device data, then encrypted by CryptoUtil
 * with the protocol key from the same init data. The password comes from the AccountDatabase entry
 * for the saved username, or from PrefsStore if there is no entry. An encryption exception is
 * caught, and an empty parameter string is used instead.
 */
package com.rensavex.core.manager;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.rensavex.core.bean.AccountInfo;
import com.rensavex.core.bean.UserData;
import com.rensavex.core.data.DataManager;
import com.rensavex.core.data.GlobalData;
import com.rensavex.core.helper.AccountDatabase;
import com.rensavex.core.helper.AppHelper;
import com.rensavex.core.helper.PrefsStore;
import com.rensavex.core.util.CryptoUtil;
import com.rensavex.core.util.DeviceInfo;
import com.rensavex.core.util.SdkLogger;

import org.json.JSONObject;

/**
 * WebView URL 管理器，负责构建和加载各个页面的 URL
 *
 */
public class WebManager {

    private static final String TAG = SdkLogger.makeTag("WebManager");

    public static void postSync(Activity activity, WebView webview , String targetUrl) {
        String syncUrl = DataManager.getInstance().getInitData(activity).getSyncLoginUrl();
        SdkLogger.debug(TAG, "postSync: targetUrl:%s  \nsyncUrl:%s", targetUrl, syncUrl);
        // The body is the "content=" form string from buildEncryptedParams, turned into bytes with
        // the platform default charset.
        webview.postUrl(syncUrl, buildEncryptedParams(activity, targetUrl).getBytes());
    }

    public static String buildAppUrl(Context context) {
        GlobalData globalData = DataManager.getInstance().getGlobalData(context);
        // Values are joined into the query unencoded, e.g. "?appid=<appId>&userid=<userId>".
        return globalData.getInitData().getPacketListUrl() + "?appid=" + globalData.getAppId() + "&userid=" + globalData.getUserData().getUserId();
    }


    /**
     * 加载消息页面
     */
    public static void loadMsgUrl(Activity activity, WebView webView) {
        // The whole encrypted parameter string follows "?" on its own, with no key name.
        String url = DataManager.getInstance().getInitData(activity).getMsgUrl() + "?" + buildMsgParams(activity);
        SdkLogger.debug(TAG, "loadMsgUrl MsgUrl: " + url);
        webView.loadUrl(url);
    }

    /**
     * 加载帮助页面
     */
    public static void loadHelp(Activity activity, WebView webView) {
        // Uses entrance 0 as the default.
        loadHelpUrl(activity, webView, 0);
    }

    /**
     * 加载帮助页面
     */
    public static void loadHelpUrl(Activity activity, WebView webView, int entrance) {
        // The userinfo value is the encrypted JSON from getHelpSyncContents, and entrance is
        // passed through as given.
        String helpUrl = DataManager.getInstance().getInitData(activity).getHelpUrl()
                + "?userinfo=" + getHelpSyncContents(activity)
                + "&entrance=" + entrance;
        SdkLogger.debug(TAG, "loadHelpUrl helpUrl: " + helpUrl);
        webView.loadUrl(helpUrl);
    }

    // ==================== URL 结尾和参数处理 ====================

    private static String buildEncryptedParams(Context context, String targetUrl) {
        String username = getSavedUsername(context);
        String password = getSavedPassword(context, username);
        // 当前用户未登录，bbsId默认置：0
        String bbsId = isLoggedIn(context) ? DataManager.getInstance().getUserData(context).getBbsId() : "0";
        StringBuilder sb = new StringBuilder();
        // Fields are joined with "|" as username|password|targetUrl|bbsId, e.g.
        // "player01|abc123|<target>|0" when no user is logged in.
        sb.append(username).append("|").append(password).append("|")
                .append(targetUrl).append("|").append(bbsId);
        String params = "";
        try {
            params = "content=" + CryptoUtil.encrypt(sb.toString(), getEncryptKey(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        SdkLogger.debug(TAG, "post params=" + params);
        return params;
    }

    private static String buildAccountParams(Context context) {
        String username = getSavedUsername(context);
        String password = getSavedPassword(context, username);
        // Maps portrait to 2 and anything else to 1, the opposite coding from the 1/0 used in
        // buildMsgParams.
        int screenType = AppHelper.isPortraitConfigured(context) ? 2 : 1;
        StringBuilder sb = new StringBuilder();
        sb.append(username).append("|").append(password).append("|")
                .append(DataManager.getInstance().getGlobalData(context).getAppId())
                .append("|").append(screenType).append("|").append(0)
                .append("|").append(565);
        String params = "";
        try {
            params = "content=" + CryptoUtil.encrypt(sb.toString(), getEncryptKey(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        SdkLogger.debug(TAG, "post params=" + params);
        return params;
    }

    private static String buildMsgParams(Context context) {
        // Here portrait maps to 1 and anything else to 0.
        int orientation = AppHelper.isPortraitConfigured(context) ? 1 : 0;
        String params = "protocol=10000"
                + "&appid=" + DataManager.getInstance().getGlobalData(context).getAppId()
                + "&packetid=" + DataManager.getInstance().getGlobalData(context).getPacketId()
                + "&devicecode=" + DeviceInfo.getAndroidId(context)
                + "&phonemodel=" + DeviceInfo.getModel()
                + "&resolution=" + DeviceInfo.getScreenSize(context)
                + "&connecttype=" + DeviceInfo.getNetworkName(context)
                + "&sdkversionid=565"
                + "&userid=" + DataManager.getInstance().getUserData(context).getUserId()
                + "&screenOrientation=" + orientation
                + "&version=4&plat=0";
        SdkLogger.debug(TAG, "params=%s", params);
        String encrypted = "";
        try {
            // The full plain query string is encrypted as one value; on an exception the empty
            // string is returned.
            encrypted = CryptoUtil.encrypt(params, getEncryptKey(context));
        } catch (Exception ignored) {}
        SdkLogger.debug(TAG, "get params=%s", encrypted);
        return encrypted;
    }

    // 获取客服页需要的加密参数（userid、appid等）
    private static String getHelpSyncContents(Context context) {
        String encrypted = "";
        GlobalData globalData = DataManager.getInstance().getGlobalData(context);
        UserData userData = globalData.getUserData();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", userData.getPhone());
            jsonObject.put("userid", userData.getUserId());
            jsonObject.put("username", userData.getUsername());
            jsonObject.put("nickname", userData.getNickname());
            // bbsid is always empty and auth always 0 here. bandphoneflag is 1 when a phone is
            // bound and 0 otherwise.
            jsonObject.put("bbsid", "");
            jsonObject.put("auth", 0);
            jsonObject.put("bandphoneflag", userData.getBoundPhone() ? 1 : 0);
            jsonObject.put("appid", globalData.getAppId());
            jsonObject.put("signkey", globalData.getSignKey());
            jsonObject.put("appname", globalData.getVersionInfo().getHostApplicationName());
            jsonObject.put("version", 2);
            String beforeEncrypt = jsonObject.toString();
            encrypted = CryptoUtil.encrypt(beforeEncrypt, getEncryptKey(context));
        } catch (Exception e) {
            SdkLogger.error(TAG, "getSyncContentsForHelp: error: ", e);
        }
        SdkLogger.debug(TAG, "getSyncContentsForHelp afterEncrypt=%s", encrypted);
        return encrypted;
    }

    // 判断是否已经有用户登录
    private static boolean isLoggedIn(Context context) {
        return DataManager.getInstance().isUserLogin(context);
    }

    // 获取保存或已登录的用户名
    private static String getSavedUsername(Context context) {
        return PrefsStore.getInstance(context).getString("username", new String[]{""});
    }

    // 获取保存或已登录的用户密码
    private static String getSavedPassword(Context context, String username) {
        // Opens a new AccountDatabase on each call and prefers its stored password for this
        // username.
        AccountInfo account = new AccountDatabase(context).getAccount(username);
        if (account != null) return account.getPassword();
        return PrefsStore.getInstance(context).getString("password", new String[]{""});
    }

    // 获取加密密钥
    private static String getEncryptKey(Context context) {
        // Every encrypted parameter in this class uses this protocol key from the init data.
        return DataManager.getInstance().getInitData(context).getProtocolKey();
    }

}
