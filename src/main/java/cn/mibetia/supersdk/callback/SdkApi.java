package cn.mibetia.supersdk.callback;

import android.content.Context;

import cn.mibetia.supersdk.bean.ActivateData;
import cn.mibetia.supersdk.bean.CollectResult;
import cn.mibetia.supersdk.bean.ConvertUserData;
import cn.mibetia.supersdk.bean.FcmData;
import cn.mibetia.supersdk.bean.GetCodeData;
import cn.mibetia.supersdk.bean.InitData;
import cn.mibetia.supersdk.bean.OrderData;
import cn.mibetia.supersdk.bean.PayListData;
import cn.mibetia.supersdk.bean.UserData;
import cn.mibetia.supersdk.channel.open.PayResult;
import cn.mibetia.supersdk.channel.open.TxBalance;
import cn.mibetia.supersdk.open.CollectInfo;
import cn.mibetia.supersdk.open.PayInfo;
import cn.mibetia.supersdk.open.SuperLogin;
import cn.mibetia.supersdk.util.LogUtil;

import com.bangcle.andJni.JniLib1589366039;

import java.util.Map;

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
        return (String) JniLib1589366039.cL(new Object[]{amount, 134});
    }

    private static String getSdkInfo(Context context) {
        return (String) JniLib1589366039.cL(new Object[]{context, 135});
    }

    private static Map<String, String> addCommonParams(Context context, Map<String, String> params) {
        return (Map) JniLib1589366039.cL(new Object[]{context, params, 136});
    }

    /**
     * 上报充值
     */
    public static void reportPayment(Context context, float amount, String orderNum, String productId, String productName, String coinName, String currencyType, String extStr, int payType, String channelInfo, int purchaseType, String serverFlag, int mode, Callback3<Void> callback) {
        JniLib1589366039.cV(new Object[]{context, amount, orderNum, productId, productName, coinName, currencyType, extStr, payType, channelInfo, purchaseType, serverFlag, mode, callback, 137});
    }


    /**
     * 查询计费费率
     */
    public static void queryRechargeRate(Context context, int type, float amount, Callback3<FcmData> callback) {
        JniLib1589366039.cV(new Object[]{context, type, amount, callback, 138});
    }

    /**
     * 上报事件
     */
    public static void reportEvent(Context context, int eventKey, int eventType, int topExtra, long timestamp, Callback3<Void> callback) {
        JniLib1589366039.cV(new Object[]{context, eventKey, eventType, topExtra, timestamp, callback, 139});
    }

    // ==================== 业务接口 ====================

    /**
     * 请求初始化接口
     */
    private static void requestInit(Context context, int configId, Callback3<InitData> callback) {
        JniLib1589366039.cV(new Object[]{context, configId, callback, 140});
    }


    /**
     * 上报数据
     */
    private static void postRecord(Context context, int eventType, String data, Callback3<Void> callback) {
        JniLib1589366039.cV(new Object[]{context, eventType, data, callback, 141});
    }

    /**
     * 上报数据（带额外参数）
     */
    public static void postRecordWithExtra(Context context, int eventType, String baseData, String extData, Callback3<Void> callback) {
        JniLib1589366039.cV(new Object[]{context, eventType, baseData, extData, callback, 142});
    }

    public static void fetchNotice(Context context, Callback3<ActivateData> callback) {
        JniLib1589366039.cV(new Object[]{context, callback, 143});
    }

    /**
     * 提交收集信息
     */
    public static void submitCollectInfo(Context context, CollectInfo info, boolean flag, Callback3<CollectResult> callback) {
        JniLib1589366039.cV(new Object[]{context, info, flag, callback, 144});
    }

    /**
     * 创建订单接口
     */
    public static void createOrder(Context context, PayInfo payInfo, String orderType, String shopId, int payType, Callback3<OrderData> callback) {
        JniLib1589366039.cV(new Object[]{context, payInfo, orderType, shopId, payType, callback, 145});
    }

    /**
     * 用户登录
     */
    public static void login(Context context, SuperLogin login, Callback3<UserData> callback) {
        JniLib1589366039.cV(new Object[]{context, login, callback, 146});
    }

    public static void reportLogout(Context context, String userId, Callback3<Void> callback) {
        JniLib1589366039.cV(new Object[]{context, userId, callback, 147});
    }

    /**
     * 查询支付结果
     */
    public static void queryPayResult(Context context, String orderId, String extra, int retryCount, long startTime, Callback3<PayResult> callback) {
        JniLib1589366039.cV(new Object[]{context, orderId, extra, retryCount, startTime, callback, 148});
    }

    /**
     * 检查客户端版本
     */
    public static void checkVersion(Context context, String version, String channel, String extra, int type, Callback3<GetCodeData> callback) {
        JniLib1589366039.cV(new Object[]{context, version, channel, extra, type, callback, 149});
    }

    /**
     * 账号绑定
     */
    public static void bindAccount(Context context, String phone, String validateCode, String extra, Callback3<ConvertUserData> callback) {
        JniLib1589366039.cV(new Object[]{context, phone, validateCode, extra, callback, 150});
    }

    public static void submitVerifyCode(Context context, String phone, String type, String userId, String extra, Callback3<Void>
            callback) {
        JniLib1589366039.cV(new Object[]{context, phone, type, userId, extra, callback, 151});
    }

    /**
     * 查询 Tx 余额
     */
    public static void queryTxBalance(Context context, String openId, String openKey, String payToken, String pf, String pfKey, String zoneId, int flag, Callback3<TxBalance> callback) {
        JniLib1589366039.cV(new Object[]{context, openId, openKey, payToken, pf, pfKey, zoneId, flag, callback, 152});
    }

    private static void runTask(Runnable runnable) {
        JniLib1589366039.cV(new Object[]{runnable, 153});
    }

    private static void runTaskOnThread(Runnable runnable, boolean async) {
        JniLib1589366039.cV(new Object[]{runnable, async, 154});
    }

    private static String getChannelParams(Context context) {
        return (String) JniLib1589366039.cL(new Object[]{context, 155});
    }

    private static String getSignParam(Context context, int type) {
        return (String) JniLib1589366039.cL(new Object[]{context, type, 156});
    }

    private static String buildSign(Context context, int type, String data, String extra) {
        return (String) JniLib1589366039.cL(new Object[]{context, type, data, extra, 157});
    }

    private static Map<String, String> addSignParams(Context context, Map<String, String> params) {
        return (Map) JniLib1589366039.cL(new Object[]{context, params, 158});
    }

    /**
     * 执行初始化
     */
    public static void initSdk(Context context, Callback3<InitData> callback) {
        JniLib1589366039.cV(new Object[]{context, callback, 159});
    }

    public static void checkToken(Context context, String token, Callback3<Void> callback) {
        JniLib1589366039.cV(new Object[]{context, token, callback, 160});
    }

    /**
     * 使用第三方账号绑定帐号
     */
    public static void bindThirdAccount(Context context, String openId, String token, String channelType, Callback3<ConvertUserData> callback) {
        JniLib1589366039.cV(new Object[]{context, openId, token, channelType, callback, 161});
    }

    private static Map<String, String> getUserParams(Context context) {
        return (Map) JniLib1589366039.cL(new Object[]{context, 162});
    }

    /**
     * 初始化 SDK
     */
    public static void initSdkForce(Context context, Callback3<InitData> callback) {
        JniLib1589366039.cV(new Object[]{context, callback, 163});
    }

    /**
     * 上报用户角色信息
     */
    public static void submitUserInfo(Context context, String serverId, String roleId, String roleName, Callback3<Void> callback) {
        JniLib1589366039.cV(new Object[]{context, serverId, roleId, roleName, callback, 164});
    }

    /**
     * 查询支付列表
     */
    public static void queryPayList(Context context, Callback3<PayListData> callback) {
        JniLib1589366039.cV(new Object[]{context, callback, 165});
    }

    /**
     * 查询计费费率
     */
    public static void queryRate(Context context, Callback3<FcmData> callback) {
        JniLib1589366039.cV(new Object[]{context, callback, 166});
    }
}
