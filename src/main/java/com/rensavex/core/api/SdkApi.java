/*
 * Builds and sends the SDK's server requests. Each public method assembles a key-sorted map of
 * request parameters, stamps it with a numeric protocol code, and queues an Api object from api2
 * on TaskExecutor; that object receives the map and the ResultCallback. Every map starts in
 * fillCommonParams, which adds device, app, version and channel fields read from DataManager's
 * GlobalData. Many methods then add the stored user id and session id through fillUserParams, and
 * activate and initialize also add a digest-based sign. All parameters are read on the caller's
 * thread before the task is queued, and the protocol code in the map always equals the one passed
 * to the Api constructor.
 */
package com.rensavex.core.api;

import android.content.Context;

import com.rensavex.core.api2.AccountRegisterApi;
import com.rensavex.core.api2.ActivateApi;
import com.rensavex.core.api2.AppDownloadApi;
import com.rensavex.core.api2.AppLicenceApi;
import com.rensavex.core.api2.CommonApi;
import com.rensavex.core.api2.EcoinBalanceApi;
import com.rensavex.core.api2.GetCodeApi;
import com.rensavex.core.api2.IdVerificationApi;
import com.rensavex.core.api2.InitApi;
import com.rensavex.core.api2.LoginApi;
import com.rensavex.core.api2.LogoutApi;
import com.rensavex.core.api2.MessageApi;
import com.rensavex.core.api2.PayApi;
import com.rensavex.core.api2.PayListApi;
import com.rensavex.core.api2.PayRecordApi;
import com.rensavex.core.api2.PayVoucherListApi;
import com.rensavex.core.api2.RegisterApi;
import com.rensavex.core.api2.TouristApi;
import com.rensavex.core.api2.UnreadMessageCountApi;
import com.rensavex.core.api2.VoucherBalanceApi;
import com.rensavex.core.api2.VoucherListApi;
import com.rensavex.core.bean.VoucherList;
import com.rensavex.core.bean.ActivationData;
import com.rensavex.core.bean.ChannelList;
import com.rensavex.core.bean.ErrorData;
import com.rensavex.core.bean.InitData;
import com.rensavex.core.bean.NoticeList;
import com.rensavex.core.bean.PayDetail;
import com.rensavex.core.bean.PayListData;
import com.rensavex.core.bean.PayOrderResult;
import com.rensavex.core.bean.PayRequest;
import com.rensavex.core.bean.PayOrder;
import com.rensavex.core.bean.VoucherBalance;
import com.rensavex.core.bean.PhoneInfo;
import com.rensavex.core.bean.PopupData;
import com.rensavex.core.bean.RealNameResult;
import com.rensavex.core.bean.RoleData;
import com.rensavex.core.bean.SendCodeResult;
import com.rensavex.core.bean.UserData;
import com.rensavex.core.data.DataManager;
import com.rensavex.core.data.GlobalData;
import com.rensavex.core.helper.AppHelper;
import com.rensavex.core.helper.PrefsStore;
import com.rensavex.core.helper.TaskExecutor;
import com.rensavex.core.util.AppTargetUtil;
import com.rensavex.core.util.AppUtil;
import com.rensavex.core.util.CryptoUtils;
import com.rensavex.core.util.DeviceInfo;
import com.rensavex.core.util.SdkLogger;
import com.rensavex.core.util.StringUtils;

import java.util.Map;
import java.util.TreeMap;

/**
 * Holds no instance state. Each call builds its own parameter map, so separate calls never share a
 * map.
 */
public class SdkApi {

    // --- Param keys ---
    private static final String KEY_ERROR_MESSAGE = "errmsg";
    /**
     * These are parameter names exactly as sent to the server, so spelling and case matter;
     * COMPANY_TYPE is the only camelCase key. changePassword and bindAccountPhone send
     * oldpassword/newpassword, while modifyPassword sends oldpwd/newpwd, so the two pairs are not
     * interchangeable.
     */
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_PASSWORD = "password";
    private static final String PHONE = "phone";
    private static final String VALIDATE_CODE = "validatecode";
    private static final String TYPE = "type";
    private static final String SERVER_ID = "serverid";
    private static final String ORDER_NUM = "ordernum";
    private static final String CIDS = "cids";
    private static final String USERNAME = "username";
    private static final String LINK_ID = "linkid";
    private static final String DEVICE_CODE = "devicecode";
    private static final String IMEI = "imei";
    private static final String IMSI = "imsi";
    private static final String MAC = "mac";
    private static final String SDK_VERSION_ID = "sdkversionid";
    private static final String REAL_NAME = "realname";
    private static final String ID_CARD = "idcard";
    private static final String DATA_FLAG = "dataflag";
    private static final String ROLE_NAME = "rolename";
    private static final String ROLE_ID = "roleid";
    private static final String LEVEL = "level";
    private static final String EXTEND = "extend";
    private static final String PAY_TYPE = "paytype";
    private static final String PAY_FLAG = "payflag";
    private static final String SUBJECT = "subject";
    private static final String GAME_BILL = "gamebill";
    private static final String CUSTOM_INFO = "custominfo";
    private static final String BILL = "bill";
    private static final String CARD_NO = "cardno";
    private static final String CARD_PWD = "cardpwd";
    private static final String PAY_BILL = "paybill";
    private static final String APP_SERVER_ID = "appserverid";
    private static final String APP_NAME = "appname";
    private static final String PACKET_NAME = "packetname";
    private static final String BL = "bl";
    private static final String VH_FLAG = "vhflag";
    private static final String CID = "cid";
    private static final String MSG_ID = "msgid";
    private static final String ERROR_TYPE = "errortype";
    private static final String POSITION = "position";
    private static final String USER_POINT = "userpoint";
    private static final String PLUGIN_VC = "pluginvc";
    private static final String SDK_MODE = "sdkmode";
    private static final String HOST_VC = "hostvc";
    private static final String HOST_SUB_VC = "hostsubvc";
    private static final String CUR_VC = "curvc";
    private static final String CUR_SUB_VC = "cursubvc";
    private static final String PLAT = "plat";
    private static final String MODEL = "model";
    private static final String SYS_VERSION = "sysversion";
    private static final String APP_VERSION = "appversion";
    private static final String APP_VERSION_CODE = "appversioncode";
    private static final String PACKET_ID = "packetid";
    private static final String APP_ID = "appid";
    private static final String PROTOCOL = "protocol";
    private static final String IOS_FLAG = "iosflag";
    private static final String SDK_FLAG = "sdkflag";
    private static final String SIGN = "sign";
    private static final String RESOLUTION = "resolution";
    private static final String USER_ID = "userid";
    private static final String OLD_PASSWORD = "oldpassword";
    private static final String OLD_PWD = "oldpwd";
    private static final String NEW_PASSWORD = "newpassword";
    private static final String NEW_PWD = "newpwd";
    private static final String FLAG = "flag";
    private static final String LOGIN_TOKEN = "logintoken";
    private static final String SESSION_ID = "sessionid";
    private static final String SAID = "said";
    private static final String OAID = "oaid";
    private static final String TARGET_SDK_VERSION = "targetsdkversion";
    private static final String SUPER_APP_ID = "superappid";
    private static final String FCM = "fcm";
    private static final String PACKAGE_NAME = "packagename";
    private static final String COMPANY_TYPE = "companyType";
    private static final String CHANNEL = "channel";

    /**
     * Log tag built through SdkLogger. In this class only activate writes a log line.
     */
    private static final String TAG = SdkLogger.makeTag("SDKApi");

    // --- Public API methods ---

    public static void activate(final Context context, final ResultCallback<ActivationData> callback) {
        // When AppHelper reports the device as already activated, the method returns before
        // building anything. Nothing is queued and the callback is never invoked, so callers must
        // not wait on it in that case.
        if (AppHelper.hasActivation(context)) {
            SdkLogger.info(TAG, "activate: 设备已激活,无需再次激活");
            return;
        }
        final Map<String, String> params = buildBaseParams(context);
        params.put(PROTOCOL, String.valueOf(100001));
        // Activation sends the screen size, and it is one of only two requests that carry SIGN;
        // initialize is the other.
        params.put(RESOLUTION, DeviceInfo.getScreenSize(context));
        params.put(SIGN, buildSign(context));
        // The map is fully built before the task is queued, and the Runnable only reads it. The
        // request therefore sees every parameter set above.
        runAsync(new Runnable() {
            @Override
            public void run() {
                new ActivateApi(context, 100001, callback).request(params);
            }
        });
    }

    /**
     * Registers by username and password, with server id and user point fixed at "0" and the
     * screen size added. No user id or session id is sent.
     */
    public static void registerAccount(final Context context, final String username,
                             final String password, final ResultCallback<UserData> callback) {
        final Map<String, String> params = buildBaseParams(context);
        params.put(PROTOCOL, String.valueOf(100002));
        params.put(USERNAME, username);
        params.put(KEY_PASSWORD, password);
        params.put(APP_SERVER_ID, "0");
        params.put(USER_POINT, "0");
        params.put(RESOLUTION, DeviceInfo.getScreenSize(context));
        runAsync(new Runnable() {
            @Override
            public void run() {
                new AccountRegisterApi(context, 100002, callback).request(params);
            }
        });
    }

    /**
     * isAuto is not written into the map; it goes only to the LoginApi constructor. loginByToken
     * passes it through the same way, while loginByUserId and loginByPhoneCode fix it to false.
     */
    public static void loginAccount(final Context context, final String username,
                                    final String password, final boolean isAuto,
                                    final ResultCallback<UserData> callback) {
        final Map<String, String> params = buildBaseParams(context);
        params.put(PROTOCOL, String.valueOf(100003));
        params.put(USERNAME, username);
        params.put(KEY_PASSWORD, password);
        params.put(APP_SERVER_ID, "0");
        params.put(USER_POINT, "0");
        runAsync(new Runnable() {
            @Override
            public void run() {
                new LoginApi(context, 100003, isAuto, callback).request(params);
            }
        });
    }

    /**
     * Sends the same fields as loginAccount, but under protocol 100005, and hands the reply to
     * TouristApi.
     */
    public static void loginTourist(final Context context, final String username,
                                       final String password, final boolean isAuto,
                                       final ResultCallback<UserData> callback) {
        final Map<String, String> params = buildBaseParams(context);
        params.put(PROTOCOL, String.valueOf(100005));
        params.put(USERNAME, username);
        params.put(KEY_PASSWORD, password);
        params.put(APP_SERVER_ID, "0");
        params.put(USER_POINT, "0");
        runAsync(new Runnable() {
            @Override
            public void run() {
                new TouristApi(context, 100005, isAuto, callback).request(params);
            }
        });
    }

    /**
     * Creates an order from a PayRequest, with the stored user's id and session attached. The pay
     * and game amounts are each multiplied by 100 before being turned into strings, so the server
     * receives hundredths of the unit the request holds. Card number and card password are always
     * sent as empty strings.
     */
    public static void pay(final Context context, final PayRequest request,
                           final ResultCallback<PayOrder> callback) {
        // fillUserParams adds to the map it is given and returns that same map. Wrapping
        // buildBaseParams this way yields one map holding both the common and the user fields.
        final Map<String, String> params = fillUserParams(context, buildBaseParams(context));
        final GlobalData data = DataManager.getInstance().getGlobalData(context);
        params.put(PROTOCOL, String.valueOf(500001));
        params.put(APP_SERVER_ID, request.getServerId());
        params.put(PAY_TYPE, String.valueOf(request.getPayType().getTypeId()));
        params.put(PAY_FLAG, String.valueOf(request.getMethod()));
        params.put(SUBJECT, request.getSubject());
        params.put(PAY_BILL, String.valueOf(request.getPayAmount() * 100));
        params.put(GAME_BILL, String.valueOf(request.getGameAmount() * 100));
        params.put(CARD_NO, "");
        params.put(CARD_PWD, "");
        params.put(CUSTOM_INFO, request.getCustomInfo());
        params.put(CIDS, request.getVoucherIds());
        // TreeMap.put replaces an existing key, so this overwrites the APP_NAME that
        // fillCommonParams set from AppUtil.getAppName. Pay requests therefore report the host
        // application name, and PACKET_NAME carries the host package name alongside the common
        // PACKAGE_NAME.
        params.put(APP_NAME, data.getVersionInfo().getHostApplicationName());
        params.put(PACKET_NAME, data.getVersionInfo().getHostPackageName());
        runAsync(new Runnable() {
            @Override
            public void run() {
                // customInfo is passed to PayApi directly as well as being placed in the map.
                new PayApi(context, 500001, request.getCustomInfo(), callback).request(params);
            }
        });
    }

    /**
     * Sends only the common fields plus the stored user id and session id.
     */
    public static void logout(final Context context, final ResultCallback<Void> callback) {
        final Map<String, String> params = fillUserParams(context, buildBaseParams(context));
        params.put(PROTOCOL, String.valueOf(100013));
        runAsync(new Runnable() {
            @Override
            public void run() {
                new LogoutApi(context, 100013, callback).request(params);
            }
        });
    }

    /**
     * The username comes from GlobalData's user data at call time, so user data must already be
     * present there. The passwords travel under oldpassword/newpassword.
     */
    public static void changePassword(final Context context, final String oldPassword,
                                      final String newPassword, final ResultCallback<Void> callback) {
        final GlobalData data = DataManager.getInstance().getGlobalData(context);
        final Map<String, String> params = fillUserParams(context, buildBaseParams(context));
        params.put(PROTOCOL, String.valueOf(100014));
        params.put(USERNAME, data.getUserData().getUsername());
        params.put(OLD_PASSWORD, oldPassword);
        params.put(NEW_PASSWORD, newPassword);
        runAsync(new Runnable() {
            @Override
            public void run() {
                new CommonApi(context, 100014, callback).request(params);
            }
        });
    }

    /**
     * Takes user id and session id as arguments instead of using fillUserParams, so the values
     * sent are whatever the caller supplies, not the stored user. type is sent as a decimal
     * string, for example 2 becomes "2".
     */
    public static void requestSmsCode(final Context context, final long userId,
                                      final String sessionId, final String username,
                                      final String phone, final int type,
                                      final ResultCallback<SendCodeResult> callback) {
        final Map<String, String> params = buildBaseParams(context);
        params.put(PROTOCOL, String.valueOf(100015));
        params.put(USER_ID, String.valueOf(userId));
        params.put(SESSION_ID, sessionId);
        params.put(USERNAME, username);
        params.put(PHONE, phone);
        params.put(TYPE, String.valueOf(type));
        runAsync(new Runnable() {
            @Override
            public void run() {
                new GetCodeApi(context, 100015, callback).request(params);
            }
        });
    }

    /**
     * Sends the stored username, the caller's phone, code and type, and the stored user id and
     * session id.
     */
    public static void bindPhone(final Context context, final String phone,
                                 final String validateCode, final int type,
                                 final ResultCallback<Void> callback) {
        final GlobalData data = DataManager.getInstance().getGlobalData(context);
        final Map<String, String> params = fillUserParams(context, buildBaseParams(context));
        params.put(PROTOCOL, String.valueOf(100016));
        params.put(USERNAME, data.getUserData().getUsername());
        params.put(PHONE, phone);
        params.put(VALIDATE_CODE, validateCode);
        params.put(TYPE, String.valueOf(type));
        runAsync(new Runnable() {
            @Override
            public void run() {
                new CommonApi(context, 100016, callback).request(params);
            }
        });
    }

    /**
     * Sends only the common and user fields, and hands the reply to PayRecordApi, which yields a
     * ChannelList.
     */
    public static void getOrderList(final Context context, final ResultCallback<ChannelList> callback) {
        final Map<String, String> params = fillUserParams(context, buildBaseParams(context));
        params.put(PROTOCOL, String.valueOf(500002));
        runAsync(new Runnable() {
            @Override
            public void run() {
                new PayRecordApi(context, 500002, callback).request(params);
            }
        });
    }

    /**
     * Sends a fixed user id of "0" and an empty username, so the phone and code are the only
     * caller values. No session id is included.
     */
    public static void checkResetCode(final Context context, final String phone,
                                            final String validateCode, final ResultCallback<Void> callback) {
        final Map<String, String> params = buildBaseParams(context);
        params.put(PROTOCOL, String.valueOf(100018));
        params.put(USER_ID, "0");
        params.put(USERNAME, "");
        params.put(PHONE, phone);
        params.put(VALIDATE_CODE, validateCode);
        runAsync(new Runnable() {
            @Override
            public void run() {
                new CommonApi(context, 100018, callback).request(params);
            }
        });
    }

    /**
     * Reads the user id and username from GlobalData but does not call fillUserParams, so no
     * session id is sent. The new password goes under newpassword.
     */
    public static void bindAccountPhone(final Context context, final String phone,
                                        final String validateCode, final String newPassword,
                                        final ResultCallback<Void> callback) {
        final GlobalData data = DataManager.getInstance().getGlobalData(context);
        final Map<String, String> params = buildBaseParams(context);
        params.put(PROTOCOL, String.valueOf(100019));
        params.put(USER_ID, String.valueOf(data.getUserData().getUserId()));
        params.put(USERNAME, data.getUserData().getUsername());
        params.put(PHONE, phone);
        params.put(VALIDATE_CODE, validateCode);
        params.put(NEW_PASSWORD, newPassword);
        runAsync(new Runnable() {
            @Override
            public void run() {
                new CommonApi(context, 100019, callback).request(params);
            }
        });
    }

    /**
     * Sends the caller's said, role id and server id together with the stored user. type is sent
     * as a decimal string.
     */
    public static void claimReward(final Context context, final String said, final String roleId,
                                  final String serverId, final int type,
                                  final ResultCallback<Void> callback) {
        final Map<String, String> params = fillUserParams(context, buildBaseParams(context));
        params.put(PROTOCOL, String.valueOf(100020));
        params.put(SAID, said);
        params.put(ROLE_ID, roleId);
        params.put(SERVER_ID, serverId);
        params.put(TYPE, String.valueOf(type));
        runAsync(new Runnable() {
            @Override
            public void run() {
                new CommonApi(context, 100020, callback).request(params);
            }
        });
    }

    /**
     * Maps RoleData onto wire names: getType becomes dataflag, getServerId becomes serverid,
     * getRoleName becomes rolename, getLevel becomes level and getExtend becomes extend.
     * RoleData's values are sent as they are, with no conversion.
     */
    public static void uploadRoleData(final Context context, final RoleData roleData,
                                      final ResultCallback<Void> callback) {
        final Map<String, String> params = fillUserParams(context, buildBaseParams(context));
        params.put(PROTOCOL, String.valueOf(120029));
        params.put(DATA_FLAG, roleData.getType());
        params.put(SERVER_ID, roleData.getServerId());
        params.put(ROLE_NAME, roleData.getRoleName());
        params.put(LEVEL, roleData.getLevel());
        params.put(EXTEND, roleData.getExtend());
        runAsync(new Runnable() {
            @Override
            public void run() {
                new CommonApi(context, 120029, callback).request(params);
            }
        });
    }

    public static void setPassword(final Context context, final String phone,
                                   final String validateCode, final String password,
                                   final boolean enabled, final ResultCallback<Void> callback) {
        final Map<String, String> params = fillUserParams(context, buildBaseParams(context));
        params.put(PROTOCOL, String.valueOf(300001));
        params.put(PHONE, phone);
        params.put(VALIDATE_CODE, validateCode);
        params.put(KEY_PASSWORD, password);
        // The boolean is encoded as a number: true sends type "1" and false sends "2".
        params.put(TYPE, String.valueOf(enabled ? 1 : 2));
        runAsync(new Runnable() {
            @Override
            public void run() {
                new CommonApi(context, 300001, callback).request(params);
            }
        });
    }

    /**
     * Sends the old and new passwords under oldpwd/newpwd together with the stored user id and
     * session id.
     */
    public static void modifyPassword(final Context context, final String oldPwd,
                                      final String newPwd, final ResultCallback<Void> callback) {
        final Map<String, String> params = fillUserParams(context, buildBaseParams(context));
        params.put(PROTOCOL, String.valueOf(300002));
        params.put(OLD_PWD, oldPwd);
        params.put(NEW_PWD, newPwd);
        runAsync(new Runnable() {
            @Override
            public void run() {
                new CommonApi(context, 300002, callback).request(params);
            }
        });
    }

    /**
     * Combines the stored username with the caller's phone, code and new password. The new
     * password goes under the plain password key.
     */
    public static void resetPassword(final Context context, final String phone,
                                     final String validateCode, final String password,
                                     final ResultCallback<Void> callback) {
        final GlobalData data = DataManager.getInstance().getGlobalData(context);
        final Map<String, String> params = fillUserParams(context, buildBaseParams(context));
        params.put(PROTOCOL, String.valueOf(300003));
        params.put(USERNAME, data.getUserData().getUsername());
        params.put(PHONE, phone);
        params.put(VALIDATE_CODE, validateCode);
        params.put(KEY_PASSWORD, password);
        runAsync(new Runnable() {
            @Override
            public void run() {
                new CommonApi(context, 300003, callback).request(params);
            }
        });
    }

    /**
     * Pays an existing order by its number and a password. Voucher ids that StringUtils.isEmpty
     * treats as empty are replaced with "0", while a non-empty value such as "12,15" goes
     * unchanged. BL is always "1", and EcoinBalanceApi handles the reply, producing a
     * PayOrderResult.
     */
    public static void payOrder(final Context context, final String orderNum,
                                final String password, final String cids,
                                final ResultCallback<PayOrderResult> callback) {
        final Map<String, String> params = fillUserParams(context, buildBaseParams(context));
        params.put(PROTOCOL, String.valueOf(300004));
        params.put(ORDER_NUM, orderNum);
        params.put(KEY_PASSWORD, password);
        params.put(CIDS, StringUtils.isEmpty(cids) ? "0" : cids);
        params.put(BL, "1");
        runAsync(new Runnable() {
            @Override
            public void run() {
                new EcoinBalanceApi(context, 300004, callback).request(params);
            }
        });
    }

    /**
     * Sends the phone and code with the stored user id and session id.
     */
    public static void verifyPhone(final Context context, final String phone,
                                   final String validateCode, final ResultCallback<Void> callback) {
        final Map<String, String> params = fillUserParams(context, buildBaseParams(context));
        params.put(PROTOCOL, String.valueOf(300005));
        params.put(PHONE, phone);
        params.put(VALIDATE_CODE, validateCode);
        runAsync(new Runnable() {
            @Override
            public void run() {
                new CommonApi(context, 300005, callback).request(params);
            }
        });
    }

    /**
     * Sends only the common and user fields; VoucherListApi produces the VoucherList.
     */
    public static void queryVoucherList(final Context context, final ResultCallback<VoucherList> callback) {
        final Map<String, String> params = fillUserParams(context, buildBaseParams(context));
        params.put(PROTOCOL, String.valueOf(320004));
        runAsync(new Runnable() {
            @Override
            public void run() {
                new VoucherListApi(context, 320004, callback).request(params);
            }
        });
    }

    /**
     * The amount is multiplied by 100 in int arithmetic, so 6 is sent as "600". Any amount above
     * 21474836 overflows and wraps, so callers must stay at or below that value.
     */
    public static void queryPayVoucherList(final Context context, final int amount,
                                final ResultCallback<PayDetail> callback) {
        final Map<String, String> params = fillUserParams(context, buildBaseParams(context));
        params.put(PROTOCOL, String.valueOf(320005));
        params.put(BILL, String.valueOf(amount * 100));
        runAsync(new Runnable() {
            @Override
            public void run() {
                new PayVoucherListApi(context, 320005, callback).request(params);
            }
        });
    }

    /**
     * Uses the same handler and result type as queryOrderStatus; the two differ only in protocol
     * code (320003 here) and in the extra order fields sent there.
     */
    public static void queryBalance(final Context context, final ResultCallback<VoucherBalance> callback) {
        final Map<String, String> params = fillUserParams(context, buildBaseParams(context));
        params.put(PROTOCOL, String.valueOf(320003));
        runAsync(new Runnable() {
            @Override
            public void run() {
                new VoucherBalanceApi(context, 320003, callback).request(params);
            }
        });
    }

    /**
     * Applies the same rule as payOrder: empty voucher ids become "0". No password or BL flag is
     * sent.
     */
    public static void queryOrderStatus(final Context context, final String orderNum,
                                        final String cids, final ResultCallback<VoucherBalance> callback) {
        final Map<String, String> params = fillUserParams(context, buildBaseParams(context));
        params.put(PROTOCOL, String.valueOf(320006));
        params.put(ORDER_NUM, orderNum);
        params.put(CIDS, StringUtils.isEmpty(cids) ? "0" : cids);
        runAsync(new Runnable() {
            @Override
            public void run() {
                new VoucherBalanceApi(context, 320006, callback).request(params);
            }
        });
    }

    /**
     * Sends the password with the stored user id and session id.
     */
    public static void verifyPassword(final Context context, final String password,
                                      final ResultCallback<Void> callback) {
        final Map<String, String> params = fillUserParams(context, buildBaseParams(context));
        params.put(PROTOCOL, String.valueOf(330001));
        params.put(KEY_PASSWORD, password);
        runAsync(new Runnable() {
            @Override
            public void run() {
                new CommonApi(context, 330001, callback).request(params);
            }
        });
    }

    /**
     * Reads the report flag from GlobalData's init data at call time. A flag of 0 makes the method
     * return at once, with nothing queued and the callback never called. Any other value sends the
     * startup report, which carries no user fields.
     */
    public static void reportStartup(final Context context, final ResultCallback<Void> callback) {
        if (DataManager.getInstance().getGlobalData(context).getInitData().getReportFlag() == 0) {
            return;
        }
        final Map<String, String> params = buildBaseParams(context);
        params.put(PROTOCOL, String.valueOf(400002));
        runAsync(new Runnable() {
            @Override
            public void run() {
                new CommonApi(context, 400002, callback).request(params);
            }
        });
    }

    /**
     * Uses the same report-flag gate as reportStartup. flag and type are sent as decimal strings.
     */
    public static void reportEvent(final Context context, final int flag, final int type,
                                   final ResultCallback<Void> callback) {
        if (DataManager.getInstance().getGlobalData(context).getInitData().getReportFlag() == 0) {
            return;
        }
        final Map<String, String> params = buildBaseParams(context);
        params.put(PROTOCOL, String.valueOf(400003));
        params.put(FLAG, String.valueOf(flag));
        params.put(TYPE, String.valueOf(type));
        runAsync(new Runnable() {
            @Override
            public void run() {
                new CommonApi(context, 400003, callback).request(params);
            }
        });
    }

    /**
     * Sends the common and user fields; MessageApi produces the NoticeList.
     */
    public static void queryNotices(final Context context, final ResultCallback<NoticeList> callback) {
        final Map<String, String> params = fillUserParams(context, buildBaseParams(context));
        params.put(PROTOCOL, String.valueOf(400004));
        runAsync(new Runnable() {
            @Override
            public void run() {
                new MessageApi(context, 400004, callback).request(params);
            }
        });
    }

    /**
     * type is a String here and goes into the map unchanged, unlike the int types other methods
     * convert.
     */
    public static void markMessageRead(final Context context, final String msgId,
                                       final String type, final ResultCallback<Void> callback) {
        final Map<String, String> params = fillUserParams(context, buildBaseParams(context));
        params.put(PROTOCOL, String.valueOf(400005));
        params.put(MSG_ID, msgId);
        params.put(TYPE, type);
        runAsync(new Runnable() {
            @Override
            public void run() {
                new CommonApi(context, 400005, callback).request(params);
            }
        });
    }

    /**
     * Uses the same zero-flag gate as reportStartup. The error type is sent as a decimal string,
     * and the message goes under errmsg.
     */
    public static void reportError(final Context context, final int errorType,
                                   final String errorMessage, final ResultCallback<Void> callback) {
        if (DataManager.getInstance().getGlobalData(context).getInitData().getReportFlag() == 0) {
            return;
        }
        final Map<String, String> params = buildBaseParams(context);
        params.put(PROTOCOL, String.valueOf(400006));
        params.put(ERROR_TYPE, String.valueOf(errorType));
        params.put(KEY_ERROR_MESSAGE, errorMessage);
        runAsync(new Runnable() {
            @Override
            public void run() {
                new CommonApi(context, 400006, callback).request(params);
            }
        });
    }

    /**
     * Runs only when the report flag is exactly 2, a stricter gate than the other reports: with
     * flag 1, startup, event and error reports are sent but this one is dropped. It reuses
     * protocol 400006 with the error type fixed at 2, and the message is ErrorData's toJson
     * output.
     */
    public static void reportLoginEvents(final Context context, final ErrorData errorData,
                                        final ResultCallback<Void> callback) {
        if (DataManager.getInstance().getGlobalData(context).getInitData().getReportFlag() != 2) {
            return;
        }
        final Map<String, String> params = buildBaseParams(context);
        params.put(PROTOCOL, String.valueOf(400006));
        params.put(ERROR_TYPE, String.valueOf(2));
        params.put(KEY_ERROR_MESSAGE, errorData.toJson());
        runAsync(new Runnable() {
            @Override
            public void run() {
                new CommonApi(context, 400006, callback).request(params);
            }
        });
    }

    /**
     * UnreadMessageCountApi delivers the count as an Integer.
     */
    public static void queryCount(final Context context, final ResultCallback<Integer> callback) {
        final Map<String, String> params = fillUserParams(context, buildBaseParams(context));
        params.put(PROTOCOL, String.valueOf(400007));
        runAsync(new Runnable() {
            @Override
            public void run() {
                new UnreadMessageCountApi(context, 400007, callback).request(params);
            }
        });
    }

    /**
     * Initialization sends the common fields plus SIGN, and no user fields.
     */
    public static void initialize(final Context context, final ResultCallback<InitData> callback) {
        final Map<String, String> params = buildBaseParams(context);
        params.put(PROTOCOL, String.valueOf(400008));
        params.put(SIGN, buildSign(context));
        runAsync(new Runnable() {
            @Override
            public void run() {
                new InitApi(context, 400008, callback).request(params);
            }
        });
    }

    /**
     * Sends only the common fields; PayListApi produces the PayListData.
     */
    public static void queryPayList(final Context context, final ResultCallback<PayListData> callback) {
        final Map<String, String> params = buildBaseParams(context);
        params.put(PROTOCOL, String.valueOf(400009));
        runAsync(new Runnable() {
            @Override
            public void run() {
                new PayListApi(context, 400009, callback).request(params);
            }
        });
    }

    /**
     * Sends the real name and id card number as given, along with the stored user id and session
     * id.
     */
    public static void verifyRealName(final Context context, final String realName,
                                      final String idCard, final ResultCallback<RealNameResult> callback) {
        final Map<String, String> params = fillUserParams(context, buildBaseParams(context));
        params.put(PROTOCOL, String.valueOf(400010));
        params.put(REAL_NAME, realName);
        params.put(ID_CARD, idCard);
        runAsync(new Runnable() {
            @Override
            public void run() {
                new IdVerificationApi(context, 400010, callback).request(params);
            }
        });
    }

    /**
     * This phone login goes to RegisterApi and yields PhoneInfo rather than UserData. Like
     * registerAccount, it adds the screen size and fixed "0" values for server id and user point.
     */
    public static void loginByPhone(final Context context, final String phone,
                                    final String validateCode, final ResultCallback<PhoneInfo> callback) {
        final Map<String, String> params = buildBaseParams(context);
        params.put(PROTOCOL, String.valueOf(420001));
        params.put(PHONE, phone);
        params.put(VALIDATE_CODE, validateCode);
        params.put(RESOLUTION, DeviceInfo.getScreenSize(context));
        params.put(APP_SERVER_ID, "0");
        params.put(USER_POINT, "0");
        runAsync(new Runnable() {
            @Override
            public void run() {
                new RegisterApi(context, 420001, callback).request(params);
            }
        });
    }

    /**
     * The caller's user id is sent as a decimal string, and LoginApi is always told isAuto is
     * false.
     */
    public static void loginByUserId(final Context context, final long userId,
                                     final String username, final String password,
                                     final ResultCallback<UserData> callback) {
        final Map<String, String> params = buildBaseParams(context);
        params.put(PROTOCOL, String.valueOf(420002));
        params.put(USER_ID, String.valueOf(userId));
        params.put(USERNAME, username);
        params.put(KEY_PASSWORD, password);
        params.put(APP_SERVER_ID, "0");
        params.put(USER_POINT, "0");
        runAsync(new Runnable() {
            @Override
            public void run() {
                new LoginApi(context, 420002, false, callback).request(params);
            }
        });
    }

    /**
     * Sends the same fields as loginByPhone, but under 420003, and LoginApi produces UserData with
     * isAuto false.
     */
    public static void loginByPhoneCode(final Context context, final String phone,
                                        final String validateCode, final ResultCallback<UserData> callback) {
        final Map<String, String> params = buildBaseParams(context);
        params.put(PROTOCOL, String.valueOf(420003));
        params.put(PHONE, phone);
        params.put(VALIDATE_CODE, validateCode);
        params.put(RESOLUTION, DeviceInfo.getScreenSize(context));
        params.put(APP_SERVER_ID, "0");
        params.put(USER_POINT, "0");
        runAsync(new Runnable() {
            @Override
            public void run() {
                new LoginApi(context, 420003, false, callback).request(params);
            }
        });
    }

    /**
     * Sends the phone and login token with the screen size. isAuto is passed through to LoginApi.
     */
    public static void loginByToken(final Context context, final String phone,
                                    final String loginToken, final boolean isAuto,
                                    final ResultCallback<UserData> callback) {
        final Map<String, String> params = buildBaseParams(context);
        params.put(PROTOCOL, String.valueOf(420004));
        params.put(PHONE, phone);
        params.put(LOGIN_TOKEN, loginToken);
        params.put(RESOLUTION, DeviceInfo.getScreenSize(context));
        params.put(APP_SERVER_ID, "0");
        params.put(USER_POINT, "0");
        runAsync(new Runnable() {
            @Override
            public void run() {
                new LoginApi(context, 420004, isAuto, callback).request(params);
            }
        });
    }

    /**
     * Sends position as a decimal string; AppDownloadApi produces the PopupData.
     */
    public static void queryPopup(final Context context, final int position,
                                  final ResultCallback<PopupData> callback) {
        final Map<String, String> params = buildBaseParams(context);
        params.put(PROTOCOL, String.valueOf(510001));
        params.put(POSITION, String.valueOf(position));
        runAsync(new Runnable() {
            @Override
            public void run() {
                new AppDownloadApi(context, 510001, callback).request(params);
            }
        });
    }

    /**
     * AppLicenceApi delivers the result as a String.
     */
    public static void queryAgreement(final Context context, final ResultCallback<String> callback) {
        final Map<String, String> params = fillUserParams(context, buildBaseParams(context));
        params.put(PROTOCOL, String.valueOf(700002));
        runAsync(new Runnable() {
            @Override
            public void run() {
                new AppLicenceApi(context, 700002, callback).request(params);
            }
        });
    }

    /**
     * Sends only the common and user fields.
     */
    public static void acceptAgreement(final Context context, final ResultCallback<Void> callback) {
        final Map<String, String> params = fillUserParams(context, buildBaseParams(context));
        params.put(PROTOCOL, String.valueOf(700003));
        runAsync(new Runnable() {
            @Override
            public void run() {
                new CommonApi(context, 700003, callback).request(params);
            }
        });
    }

    // --- Private helpers ---

    private static Map<String, String> buildBaseParams(Context context) {
        // Passing null makes fillCommonParams allocate a fresh TreeMap, so each request starts
        // from its own empty map.
        return fillCommonParams(context, null);
    }

    /**
     * Creates a TreeMap when given null; otherwise it adds into the given map, overwriting entries
     * with the same keys. Values come from fixed literals, from GlobalData, and from device or app
     * lookups made on each call. Because the map is a TreeMap, iteration follows key order; for
     * example, "appid" comes before "channel", which comes before "companyType".
     */
    private static Map<String, String> fillCommonParams(Context context, Map<String, String> params) {
        if (params == null) {
            params = new TreeMap<String, String>();
        }
        GlobalData data = DataManager.getInstance().getGlobalData(context);
        // The literals 265 (pluginvc, cursubvc) and 565 (curvc, sdkversionid) are fixed in code.
        // The host version codes, by contrast, are read from GlobalData's version info.
        params.put(PLUGIN_VC, String.valueOf(265));
        // Boolean state is encoded as "1" or "0"; FCM below uses the same encoding.
        params.put(SDK_MODE, data.isPluginMode() ? "1" : "0");
        params.put(HOST_VC, String.valueOf(data.getVersionInfo().getHostVersionCode()));
        params.put(HOST_SUB_VC, String.valueOf(data.getVersionInfo().getHostSubVersionCode()));
        params.put(CUR_VC, String.valueOf(565));
        params.put(CUR_SUB_VC, String.valueOf(265));
        // The link id is read from PrefsStore's "link_id" entry on every request, so a later
        // change to that preference reaches the next request.
        params.put(LINK_ID, PrefsStore.getInstance(context).getString("link_id", new String[]{""}));
        params.put(DEVICE_CODE, DeviceInfo.getAndroidId(context));
        params.put(MODEL, DeviceInfo.getModel());
        params.put(MAC, DeviceInfo.getMacAddress(context));
        params.put(IMEI, DeviceInfo.getIMEI(context));
        params.put(IMSI, DeviceInfo.getIMSI(context));
        params.put(OAID, AppHelper.getOAID(context));
        params.put(KEY_LANGUAGE, DeviceInfo.getRegionCode());
        params.put(APP_ID, data.getAppId());
        params.put(PACKET_ID, data.getPacketId());
        params.put(SUPER_APP_ID, data.getSuperAppId());
        // The super channel id is sent as a decimal string.
        params.put(CHANNEL, String.valueOf(data.getSuperChannelId()));
        params.put(FCM, data.isSuperEnableFCM() ? "1" : "0");
        params.put(PLAT, DeviceInfo.getPlatformId());
        // The iOS, SDK and company flags are always "0".
        params.put(IOS_FLAG, "0");
        params.put(SDK_FLAG, "0");
        params.put(COMPANY_TYPE, "0");
        // The package name comes from the Context passed in. The app version name and code come
        // from GlobalData's version info.
        params.put(PACKAGE_NAME, context.getPackageName());
        params.put(APP_NAME, AppUtil.getAppName(context));
        params.put(APP_VERSION, data.getVersionInfo().getAppVersionName());
        params.put(APP_VERSION_CODE, String.valueOf(data.getVersionInfo().getAppVersionCode()));
        params.put(TARGET_SDK_VERSION, String.valueOf(AppTargetUtil.getTargetSdkVersion(context)));
        params.put(SYS_VERSION, DeviceInfo.getReleaseVersion());
        params.put(SDK_VERSION_ID, String.valueOf(565));
        return params;
    }

    /**
     * Adds the user id, as a decimal string such as 1024 becoming "1024", and the session id from
     * GlobalData's user data. It then returns the same map. It needs a non-null map, which every
     * call site supplies through buildBaseParams.
     */
    private static Map<String, String> fillUserParams(Context context, Map<String, String> params) {
        GlobalData data = DataManager.getInstance().getGlobalData(context);
        params.put(USER_ID, String.valueOf(data.getUserData().getUserId()));
        params.put(SESSION_ID, data.getUserData().getSessionId());
        return params;
    }

    /**
     * Joins the app id and sign key with "|" and digests the result through CryptoUtils; for
     * example, app id "a1" and key "k" digest the string "a1|k". The sign depends only on those
     * two values, not on any other parameter.
     */
    private static String buildSign(Context context) {
        GlobalData data = DataManager.getInstance().getGlobalData(context);
        return CryptoUtils.digest(data.getAppId() + "|" + data.getSignKey());
    }

    /**
     * Every request goes through TaskExecutor's getInstance. The public methods return right after
     * queueing, so results reach callers only through their callbacks.
     */
    private static void runAsync(Runnable task) {
        TaskExecutor.getInstance().execute(task);
    }
}
