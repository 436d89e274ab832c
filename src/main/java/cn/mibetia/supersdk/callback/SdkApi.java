/*
 * Builds a parameter map for each server call and hands it, with the caller's ApiCallback, to a
 * request runnable, which usually runs on a new thread. Each public method starts either from
 * getUserParams (the stored user's id, open id and token) or from null. It then adds device, app
 * and channel fields through addCommonParams, and after that puts a PROTOCOL code from ApiConfig
 * and its own fields. Later puts replace earlier values under the same key. Only the init and
 * notice requests also get a sign from addSignParams. The DataManager and SuperCore singletons
 * supply the stored user, the global data and the channel SDK.
 */
package cn.mibetia.supersdk.callback;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import cn.mibetia.supersdk.bean.ActivateData;
import cn.mibetia.supersdk.bean.CollectResult;
import cn.mibetia.supersdk.bean.ConvertUserData;
import cn.mibetia.supersdk.bean.FcmData;
import cn.mibetia.supersdk.bean.GlobalData;
import cn.mibetia.supersdk.bean.GetCodeData;
import cn.mibetia.supersdk.bean.InitData;
import cn.mibetia.supersdk.bean.OrderData;
import cn.mibetia.supersdk.bean.PayListData;
import cn.mibetia.supersdk.bean.RoleBindData;
import cn.mibetia.supersdk.bean.UserData;
import cn.mibetia.supersdk.channel.open.PayResult;
import cn.mibetia.supersdk.channel.open.TxBalance;
import cn.mibetia.supersdk.api.QueryRoleBindApi;
import cn.mibetia.supersdk.core2.AppUtils;
import cn.mibetia.supersdk.core2.DataManager;
import cn.mibetia.supersdk.core2.SuperCore;
import cn.mibetia.supersdk.http.HttpRequest;
import cn.mibetia.supersdk.open.CollectInfo;
import cn.mibetia.supersdk.open.PayInfo;
import cn.mibetia.supersdk.open.SuperRoleBindInfo;
import cn.mibetia.supersdk.open.SuperLogin;
import cn.mibetia.supersdk.plugin.ChannelApi;
import cn.mibetia.supersdk.util.LogUtil;
import cn.mibetia.supersdk.util.Md5Utils;

import java.util.Map;
import java.util.Locale;
import java.util.TreeMap;

/**
 * SDK API 统一接口
 * 集中管理所有接口，外界通过 SdkApi 直接访问
 */
public class SdkApi {

    private static final String TAG = LogUtil.makeLogTag("SDKApi");

    // ==================== 字段常量 ====================
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_LEVEL = "level";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_TOKEN = "token";
    private static final String APP_ID = "appid";
    private static final String IS_AUTHENTICATED = "isAuthenticated";
    private static final String BIRTHDAY = "birthday";
    private static final String APP_SERVER_ID = "appserverid";
    private static final String PAY_BILL = "paybill";
    private static final String CUSTOM_INFO = "custominfo";
    private static final String ORDER_NUM = "ordernum";
    private static final String PAY_TYPE = "paytype";
    private static final String CHANNEL_INFO = "channelinfo";
    private static final String DATA_FLAG = "dataflag";
    private static final String SERVER_ID = "serverid";
    private static final String ROLE_NAME = "rolename";
    private static final String ROLE_ID = "roleid";
    private static final String EXTEND = "extend";
    private static final String FLAG = "flag";
    private static final String PF_KEY = "pfkey";
    private static final String PF = "pf";
    private static final String OPEN_ID = "openid";
    private static final String OPEN_KEY = "openkey";
    private static final String PAY_TOKEN = "paytoken";
    private static final String TX_FLAG = "txflag";
    private static final String ZONE_ID = "zoneid";
    private static final String WXQQ = "wxqq";
    private static final String NET_TYPE = "nettype";
    private static final String UPDATE_TYPE = "updatetype";
    private static final String FILE_SIZE = "filesize";
    private static final String LOGIN_UID = "loginuid";
    private static final String PHONE = "phone";
    private static final String PACKET_ID = "packetid";
    private static final String SIGN = "sign";
    private static final String COOPERATION_ID = "cooperationid";
    private static final String PROTOCOL = "protocol";
    private static final String PLAT = "plat";
    private static final String IOS_FLAG = "iosflag";
    private static final String MODEL = "model";
    private static final String SDK_VERSION_ID = "sdkversionid";
    private static final String SYS_VERSION = "sysversion";
    private static final String SYS_VERSION_CODE = "sysversioncode";
    private static final String DEVICE_CODE = "devicecode";
    private static final String IMEI = "imei";
    private static final String IMSI = "imsi";
    private static final String MAC = "mac";
    private static final String RESOLUTION = "resolution";
    private static final String APP_NAME = "appname";
    private static final String APP_VERSION = "appversion";
    private static final String APP_VERSION_CODE = "appversioncode";
    private static final String PACKET_NAME = "packetname";
    private static final String TP_SDK_VID = "tpsdkvid";
    private static final String TP_SDK_VNAME = "tpsdkvname";
    private static final String CONNECT_TYPE = "connecttype";
    private static final String USERNAME = "username";
    private static final String NICKNAME = "nickname";
    private static final String TIME = "time";
    private static final String EXT_STR = "extstr";
    private static final String VALIDATE_CODE = "validatecode";
    private static final String USER_ID = "userid";
    private static final String TYPE = "type";
    private static final String TARGET_SDK_VERSION = "targetsdkversion";
    private static final String OAID = "oaid";
    private static final String BILL = "bill";
    private static final String MODE = "mode";
    private static final String TP_PACKET_ID = "tppacketid";
    private static final String UNI_ID = "uniid";
    private static final String VISITOR = "visitor";

    // ==================== 工具方法 ====================

    private static String formatAmount(float amount) {
        // Locale.US keeps the decimal separator a dot on devices whose locale uses a comma. The
        // value is rounded to two places, so 6f becomes "6.00" and 9.999f becomes "10.00".
        return String.format(Locale.US, "%.2f", amount);
    }

    /**
     * The context is not used. A missing channel SDK and a null version name both give an empty
     * string.
     */
    private static String getSdkInfo(Context context) {
        ChannelApi channel = SuperCore.getInstance().getChannelSdk();
        String version = channel == null ? null : channel.getChannelSdkVersionName();
        return version == null ? "" : version;
    }

    /**
     * Adds fields to the given map in place and returns that same map, or creates a new TreeMap
     * when params is null. Keys already present under these names are overwritten, so a caller
     * field that shares a common key must be put after this call, as reportEvent does with TIME.
     * GlobalData must be non-null, because its getters are called directly.
     */
    private static Map<String, String> addCommonParams(Context context, Map<String, String> params) {
        if (params == null) {
            params = new TreeMap<String, String>();
        }
        GlobalData data = DataManager.getInstance().getGlobalData(context);
        ChannelApi channel = SuperCore.getInstance().getChannelSdk();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        params.put(APP_ID, data.getAppId());
        params.put(PACKET_ID, data.getPacketId());
        params.put(TP_PACKET_ID, getChannelParams(context));
        params.put(COOPERATION_ID, String.valueOf(SuperCore.getInstance().getChannelId(context)));
        params.put(TP_SDK_VID, channel == null ? "" : channel.getChannelSdkVersionCode());
        params.put(TP_SDK_VNAME, getSdkInfo(context));
        params.put(PLAT, "1");
        params.put(IOS_FLAG, "0");
        params.put(MODEL, Build.MODEL);
        params.put(SYS_VERSION, Build.VERSION.RELEASE);
        params.put(SYS_VERSION_CODE, String.valueOf(Build.VERSION.SDK_INT));
        params.put(DEVICE_CODE, AppUtils.getDeviceId(context));
        params.put(OAID, AppUtils.getOAID(context));
        params.put(UNI_ID, SuperCore.getInstance().getSdkUUID());
        // Example: a display 1080 pixels wide and 2400 high gives "1080x2400".
        params.put(RESOLUTION, dm.widthPixels + "x" + dm.heightPixels);
        params.put(KEY_LANGUAGE, Locale.getDefault().getLanguage());
        params.put(NET_TYPE, String.valueOf(HttpRequest.getNetworkType(context)));
        params.put(APP_NAME, String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager())));
        params.put(APP_VERSION, AppUtils.getAppVersionName(context));
        params.put(APP_VERSION_CODE, String.valueOf(AppUtils.getAppVersionCode(context)));
        params.put(PACKET_NAME, context.getPackageName());
        params.put(TARGET_SDK_VERSION, String.valueOf(context.getApplicationInfo().targetSdkVersion));
        params.put(SDK_VERSION_ID, String.valueOf(SuperCore.getInstance().getSDKVersion()));
        // This is Unix time in whole seconds. Integer division drops the milliseconds, so
        // 1700000000999 ms becomes "1700000000".
        params.put(TIME, String.valueOf(System.currentTimeMillis() / 1000));
        return params;
    }

    /**
     * 上报充值
     */
    public static void reportPayment(Context context, float amount, String orderNum, String productId, String productName, String coinName, String currencyType, String extStr, int payType, String channelInfo, int purchaseType, String serverFlag, int mode, ApiCallback<Void> callback) {
        // The common fields go on top of the user map, and the protocol code and payment fields
        // are put last.
        Map<String, String> params = addCommonParams(context, getUserParams(context));
        params.put(PROTOCOL, String.valueOf(ApiConfig.CODE_120040));
        params.put(PAY_BILL, formatAmount(amount));
        params.put(ORDER_NUM, orderNum);
        // Joins four values with "|". String concatenation turns a null argument into the text
        // "null", so a null coinName gives "id|name|null|CNY".
        params.put(EXTEND, productId + "|" + productName + "|" + coinName + "|" + currencyType);
        params.put(EXT_STR, extStr);
        params.put(PAY_TYPE, String.valueOf(payType));
        params.put(CHANNEL_INFO, channelInfo);
        params.put(TYPE, String.valueOf(purchaseType));
        // The value of serverFlag is sent under the TX_FLAG key.
        params.put(TX_FLAG, serverFlag);
        params.put(MODE, String.valueOf(mode));
        runTask(new ReportPaymentRequestRunnable(context, callback, params));
    }


    /**
     * 查询计费费率
     */
    public static void queryRechargeRate(Context context, int type, float amount, ApiCallback<FcmData> callback) {
        Map<String, String> params = addCommonParams(context, getUserParams(context));
        params.put(PROTOCOL, String.valueOf(ApiConfig.CODE_191209));
        params.put(TYPE, String.valueOf(type));
        params.put(PAY_BILL, formatAmount(amount));
        // The type is sent as a parameter and also handed to the runnable.
        runTask(new FcmPayCheckRequestRunnable(context, type, callback, params));
    }

    /**
     * 上报事件
     */
    public static void reportEvent(Context context, int eventKey, int eventType, int topExtra, long timestamp, ApiCallback<Void> callback) {
        Map<String, String> params = addCommonParams(context, getUserParams(context));
        params.put(PROTOCOL, String.valueOf(ApiConfig.CODE_210001));
        params.put(FLAG, String.valueOf(eventKey));
        params.put(TYPE, String.valueOf(eventType));
        params.put(EXT_STR, String.valueOf(topExtra));
        // Replaces the current time that addCommonParams added with the caller's timestamp. The
        // timestamp is sent as given, with no division by 1000.
        params.put(TIME, String.valueOf(timestamp));
        runTask(new ReportOnlineTimeRequestRunnable(context, callback, params));
    }

    // ==================== 业务接口 ====================

    /**
     * 请求初始化接口
     */
    private static void requestInit(Context context, int configId, ApiCallback<InitData> callback) {
        // Init starts from the common fields only, with no user fields. The sign is added before
        // the protocol code and depends only on the app id and the sign key.
        Map<String, String> params = addSignParams(context, addCommonParams(context, null));
        // configId becomes the PROTOCOL value and is also passed to the runnable.
        params.put(PROTOCOL, String.valueOf(configId));
        LogUtil.d(TAG, "requestInit: " + configId);
        runTask(new InitRequestRunnable(context, configId, callback, params));
    }


    /**
     * 上报数据
     */
    private static void postRecord(Context context, int eventType, String data, ApiCallback<Void> callback) {
        // Behaves like postRecordWithExtra with no extra data, so EXT_STR is put with a null
        // value, which TreeMap accepts.
        postRecordWithExtra(context, eventType, data, null, callback);
    }

    /**
     * 上报数据（带额外参数）
     */
    public static void postRecordWithExtra(Context context, int eventType, String baseData, String extData, ApiCallback<Void> callback) {
        Map<String, String> params = addCommonParams(context, getUserParams(context));
        params.put(PROTOCOL, String.valueOf(ApiConfig.CODE_303001));
        params.put(TYPE, String.valueOf(eventType));
        // baseData goes under EXTEND and extData under EXT_STR. A null extData is stored as a null
        // value.
        params.put(EXTEND, baseData);
        params.put(EXT_STR, extData);
        runTask(new PostRecordRequestRunnable(context, callback, params));
    }

    public static void fetchNotice(Context context, ApiCallback<ActivateData> callback) {
        // Follows the same pattern as requestInit: no user fields, a sign, and protocol 120030,
        // which getServerUrl routes to the init endpoint.
        Map<String, String> params = addSignParams(context, addCommonParams(context, null));
        params.put(PROTOCOL, String.valueOf(ApiConfig.CODE_120030));
        runTask(new ActivateRequestRunnable(context, callback, params));
    }

    /**
     * 提交收集信息
     */
    public static void submitCollectInfo(Context context, CollectInfo info, boolean flag, ApiCallback<CollectResult> callback) {
        Map<String, String> params = addCommonParams(context, getUserParams(context));
        params.put(PROTOCOL, String.valueOf(ApiConfig.CODE_120034));
        // info must be non-null. The numeric data type and the level are sent as decimal strings,
        // and the flag argument is sent as "1" or "0".
        params.put(DATA_FLAG, String.valueOf(info.getDataType()));
        params.put(SERVER_ID, info.getServerId());
        params.put(ROLE_ID, info.getRoleId());
        params.put(ROLE_NAME, info.getRoleName());
        params.put(KEY_LEVEL, String.valueOf(info.getRoleLevel()));
        params.put(EXTEND, info.getExtend());
        params.put(FLAG, flag ? "1" : "0");
        runTask(new SubmitCollectInfoRequestRunnable(context, callback, params));
    }

    /**
     * 创建订单接口
     */
    public static void createOrder(Context context, PayInfo payInfo, String orderType, String shopId, int payType, ApiCallback<OrderData> callback) {
        Map<String, String> params = addCommonParams(context, getUserParams(context));
        params.put(PROTOCOL, String.valueOf(ApiConfig.CODE_120033));
        params.put(PAY_BILL, formatAmount(payInfo.getPrice()));
        params.put(ORDER_NUM, payInfo.getOrder());
        params.put(CUSTOM_INFO, payInfo.getCustomInfo());
        params.put(APP_SERVER_ID, payInfo.getServerId());
        // The same server id is sent under both APP_SERVER_ID and SERVER_ID.
        params.put(SERVER_ID, payInfo.getServerId());
        params.put(ROLE_ID, payInfo.getRoleId());
        params.put(ROLE_NAME, payInfo.getRoleName());
        // EXTEND carries the product name, CHANNEL_INFO the order type and EXT_STR the shop id.
        params.put(EXTEND, payInfo.getProductName());
        params.put(PAY_TYPE, String.valueOf(payType));
        params.put(CHANNEL_INFO, orderType);
        params.put(EXT_STR, shopId);
        // payInfo is handed to the runnable as well as copied into the map.
        runTask(new CreateOrderRequestRunnable(context, payInfo, callback, params));
    }

    /**
     * 用户登录
     */
    public static void login(Context context, SuperLogin login, ApiCallback<UserData> callback) {
        // Starts without the stored user's fields, so the open id, token and login uid all come
        // from the login object and not from an earlier session.
        Map<String, String> params = addCommonParams(context, null);
        params.put(PROTOCOL, String.valueOf(ApiConfig.CODE_120032));
        params.put(OPEN_ID, login.getOpenid());
        params.put(KEY_TOKEN, login.getToken());
        params.put(USERNAME, login.getUsername());
        params.put(LOGIN_UID, login.getUserId());
        // Booleans are sent as "1" or "0".
        params.put(VISITOR, login.isTourist() ? "1" : "0");
        params.put(IS_AUTHENTICATED, login.isAuthenticated() ? "1" : "0");
        params.put(BIRTHDAY, login.getBirthday());
        params.put(EXT_STR, login.getExtend());
        runTask(new LoginRequestRunnable(context, login, callback, params));
    }

    public static void reportLogout(Context context, String userId, ApiCallback<Void> callback) {
        // userId is put after the stored user's fields, so it replaces the stored id under
        // USER_ID.
        Map<String, String> params = addCommonParams(context, getUserParams(context));
        params.put(PROTOCOL, String.valueOf(ApiConfig.CODE_303002));
        params.put(USER_ID, userId);
        runTask(new ReportLogoutRequestRunnable(context, callback, params));
    }

    /**
     * 查询支付结果
     */
    public static void queryPayResult(Context context, String orderId, String extra, int retryCount, long startTime, ApiCallback<PayResult> callback) {
        Map<String, String> params = addCommonParams(context, getUserParams(context));
        params.put(PROTOCOL, String.valueOf(ApiConfig.CODE_120042));
        params.put(ORDER_NUM, orderId);
        params.put(EXT_STR, extra);
        // orderId, retryCount and startTime are also passed to the runnable. This method itself
        // sends a single request per call.
        runTask(new QueryPayResultRequestRunnable(context, orderId, retryCount, startTime, callback, params));
    }

    /**
     * 检查客户端版本
     */
    public static void checkVersion(Context context, String version, String channel, String extra, int type, ApiCallback<GetCodeData> callback) {
        Map<String, String> params = addCommonParams(context, getUserParams(context));
        params.put(PROTOCOL, String.valueOf(ApiConfig.CODE_303006));
        // The version is sent under the PHONE key and the channel under USERNAME.
        params.put(PHONE, version);
        params.put(USERNAME, channel);
        params.put(EXT_STR, extra);
        params.put(TYPE, String.valueOf(type));
        runTask(new GetCodeRequestRunnable(context, callback, params));
    }

    /**
     * 账号绑定
     */
    public static void bindAccount(Context context, String phone, String validateCode, String extra, ApiCallback<ConvertUserData> callback) {
        Map<String, String> params = addCommonParams(context, getUserParams(context));
        params.put(PROTOCOL, String.valueOf(ApiConfig.CODE_303003));
        params.put(PHONE, phone);
        params.put(VALIDATE_CODE, validateCode);
        params.put(EXT_STR, extra);
        runTask(new BindAccountRequestRunnable(context, callback, params));
    }

    public static void submitVerifyCode(Context context, String phone, String type, String userId, String extra, ApiCallback<Void>
            callback) {
        Map<String, String> params = addCommonParams(context, getUserParams(context));
        // Uses the same protocol code as bindAccount. The map differs in carrying TYPE and USER_ID
        // instead of VALIDATE_CODE, and the given userId replaces the stored user's id.
        params.put(PROTOCOL, String.valueOf(ApiConfig.CODE_303003));
        params.put(PHONE, phone);
        params.put(TYPE, type);
        params.put(USER_ID, userId);
        params.put(EXT_STR, extra);
        runTask(new SubmitVerifyCodeRequestRunnable(context, callback, params));
    }

    /**
     * 查询 Tx 余额
     */
    public static void queryTxBalance(Context context, String openId, String openKey, String payToken, String pf, String pfKey, String zoneId, int flag, ApiCallback<TxBalance> callback) {
        Map<String, String> params = addCommonParams(context, getUserParams(context));
        // The given open id replaces the stored user's value under OPEN_ID. The numeric flag is
        // sent as a decimal string under TX_FLAG.
        params.put(PROTOCOL, String.valueOf(ApiConfig.CODE_120041));
        params.put(OPEN_ID, openId);
        params.put(OPEN_KEY, openKey);
        params.put(PAY_TOKEN, payToken);
        params.put(PF, pf);
        params.put(PF_KEY, pfKey);
        params.put(ZONE_ID, zoneId);
        params.put(TX_FLAG, String.valueOf(flag));
        runTask(new QueryTxBalanceRequestRunnable(context, callback, params));
    }

    private static void runTask(Runnable runnable) {
        // Each call made through here starts a new thread with no pool, so concurrent requests are
        // neither queued nor limited.
        runTaskOnThread(runnable, true);
    }

    /**
     * When async is false, the runnable runs on the calling thread and this method returns only
     * after it finishes.
     */
    private static void runTaskOnThread(Runnable runnable, boolean async) {
        if (async) {
            new Thread(runnable).start();
        } else {
            runnable.run();
        }
    }

    /**
     * Returns an empty string unless a channel SDK exists and reports that its packet id is read
     * from a file. In that case the text comes from AppUtils.readAsset using the file name the
     * channel gives, and it is trimmed so surrounding whitespace is dropped.
     */
    private static String getChannelParams(Context context) {
        ChannelApi channel = SuperCore.getInstance().getChannelSdk();
        if (channel == null || !channel.isReadChannelPacketIdFromFile(context)) {
            return "";
        }
        String packetId = AppUtils.readAsset(context, channel.getChannelPacketIdFileName(context));
        return packetId == null ? "" : packetId.trim();
    }

    private static String getSignParam(Context context, int type) {
        GlobalData data = DataManager.getInstance().getGlobalData(context);
        // Type 0 selects the app id, and any other value selects the sign key.
        return type == 0 ? data.getAppId() : data.getSignKey();
    }

    private static String buildSign(Context context, int type, String data, String extra) {
        // The context and type are ignored. The digest covers data and extra joined by "|"; for
        // example, data "a" and extra "k" hash the string "a|k".
        return Md5Utils.md5(data + "|" + extra);
    }

    private static Map<String, String> addSignParams(Context context, Map<String, String> params) {
        // The sign covers only the app id and the sign key and none of the other parameters, so it
        // is the same on every signed request for one set of global data.
        params.put(SIGN, buildSign(context, 0, getSignParam(context, 0), getSignParam(context, 1)));
        return params;
    }

    /**
     * 执行初始化
     */
    public static void initSdk(Context context, ApiCallback<InitData> callback) {
        // Requests init with protocol 120031, which getServerUrl routes to the init endpoint.
        requestInit(context, ApiConfig.CODE_120031, callback);
    }

    public static void checkToken(Context context, String token, ApiCallback<Void> callback) {
        // The given token replaces the stored user's token under KEY_TOKEN.
        Map<String, String> params = addCommonParams(context, getUserParams(context));
        params.put(PROTOCOL, String.valueOf(ApiConfig.CODE_303005));
        params.put(KEY_TOKEN, token);
        runTask(new CheckTokenRequestRunnable(context, callback, params));
    }

    /**
     * 使用第三方账号绑定帐号
     */
    public static void bindThirdAccount(Context context, String openId, String token, String channelType, ApiCallback<ConvertUserData> callback) {
        Map<String, String> params = addCommonParams(context, getUserParams(context));
        // openId and token replace the stored user's values, and channelType is sent under TYPE as
        // given.
        params.put(PROTOCOL, String.valueOf(ApiConfig.CODE_200001));
        params.put(OPEN_ID, openId);
        params.put(KEY_TOKEN, token);
        params.put(TYPE, channelType);
        runTask(new BindThirdAccountRequestRunnable(context, callback, params));
    }

    private static Map<String, String> getUserParams(Context context) {
        // Returns an empty map when no user data is stored, so the request then goes out without a
        // user id, open id or token.
        Map<String, String> params = new TreeMap<String, String>();
        UserData user = DataManager.getInstance().getUserData(context);
        if (user != null) {
            params.put(USER_ID, user.getUserId());
            params.put(OPEN_ID, user.getOpenId());
            params.put(KEY_TOKEN, user.getToken());
        }
        return params;
    }

    /**
     * 初始化 SDK
     */
    public static void initSdkForce(Context context, ApiCallback<InitData> callback) {
        // Sends exactly the same request as initSdk, with no extra parameter to mark it as forced.
        requestInit(context, ApiConfig.CODE_120031, callback);
    }

    /**
     * 上报用户角色信息
     */
    public static void submitUserInfo(Context context, String serverId, String roleId, String roleName, ApiCallback<Void> callback) {
        Map<String, String> params = addCommonParams(context, getUserParams(context));
        // Shares protocol 303001 and PostRecordRequestRunnable with postRecordWithExtra, but sends
        // role fields instead of TYPE, EXTEND and EXT_STR.
        params.put(PROTOCOL, String.valueOf(ApiConfig.CODE_303001));
        params.put(SERVER_ID, serverId);
        params.put(ROLE_ID, roleId);
        params.put(ROLE_NAME, roleName);
        runTask(new PostRecordRequestRunnable(context, callback, params));
    }

    /**
     * 查询角色绑定
     */
    public static void queryRoleBind(final Context context, SuperRoleBindInfo info, final ApiCallback<RoleBindData> callback) {
        // params is final so the anonymous runnable below can read it. Nothing in this method
        // changes the map after the thread starts.
        final Map<String, String> params = addCommonParams(context, getUserParams(context));
        params.put(PROTOCOL, String.valueOf(ApiConfig.CODE_220001));
        params.put(SERVER_ID, info.getServerId());
        params.put(ROLE_ID, info.getRoleId());
        params.put(ROLE_NAME, info.getRoleName());
        params.put(EXTEND, info.getExtend());
        runTask(new Runnable() {
            @Override
            public void run() {
                // Runs on the new thread. QueryRoleBindApi receives the protocol code and the
                // callback, and then the prepared map.
                new QueryRoleBindApi(context, ApiConfig.CODE_220001, callback).request(params);
            }
        });
    }

    /**
     * 查询支付列表
     */
    public static void queryPayList(Context context, ApiCallback<PayListData> callback) {
        Map<String, String> params = addCommonParams(context, getUserParams(context));
        params.put(PROTOCOL, String.valueOf(ApiConfig.CODE_230001));
        // Apart from the common and user fields, this request sends only the protocol code.
        runTask(new PayListRequestRunnable(context, callback, params));
    }

    /**
     * 查询计费费率
     */
    public static void queryRate(Context context, ApiCallback<FcmData> callback) {
        Map<String, String> params = addCommonParams(context, getUserParams(context));
        params.put(PROTOCOL, String.valueOf(ApiConfig.CODE_191210));
        // Unlike the other calls here, this one runs on the caller's thread, so queryRate returns
        // only after the runnable's run method has finished.
        runTaskOnThread(new FcmHeartbeatRequestRunnable(context, callback, params), false);
    }
}
