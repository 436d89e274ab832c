/*
 * Acts as a lazily created singleton core that game code calls for init, login, payment, role
 * binding, rewards, permissions and lifecycle events. Each entry point first checks state kept in
 * DataManager or in a busy flag guarded by a small lock, then delegates to the channel from
 * getChannelSdk or to PayManager, NativePayManager, FCMManager and NetworkRequest. Results reach
 * listeners through small Runnable classes posted with AppUtils.runOnUiThread; those classes call
 * back into private methods through the static accessors that take the core as their first
 * argument. The activity lifecycle callbacks keep mainActivity current and time how long the app
 * stays in the foreground. Init must succeed first: collectData, login and pay all refuse or drop
 * the call until DataManager reports the SDK initialized, and pay also requires a logged-in user.
 */
package cn.mibetia.supersdk.core2;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import cn.mibetia.supersdk.bean.GlobalData;
import cn.mibetia.supersdk.bean.RoleBindData;
import cn.mibetia.supersdk.bean.UserData;
import cn.mibetia.supersdk.callback.ApiCallback;
import cn.mibetia.supersdk.callback.SdkApi;
import cn.mibetia.supersdk.plugin.ChannelApi;
import cn.mibetia.supersdk.plugin.RensaVexChannel;
import cn.mibetia.supersdk.plugin.RoleApi;
import cn.mibetia.supersdk.bean.FCMInfo;
import cn.mibetia.supersdk.channel.open.ChannelType;
import cn.mibetia.supersdk.channel.open.PayResult;
import cn.mibetia.supersdk.channel.open.SuperUnionLoginListener;
import cn.mibetia.supersdk.channel.open.VerifyResult;
import cn.mibetia.supersdk.open.Callback;
import cn.mibetia.supersdk.open.CollectInfo;
import cn.mibetia.supersdk.open.InitInfo;
import cn.mibetia.supersdk.open.PayInfo;
import cn.mibetia.supersdk.open.SimpleCallback;
import cn.mibetia.supersdk.open.SuperCheckBindValidListener;
import cn.mibetia.supersdk.open.SuperInitListener;
import cn.mibetia.supersdk.open.SuperLogin;
import cn.mibetia.supersdk.open.SuperLoginListener;
import cn.mibetia.supersdk.open.SuperLogoutListener;
import cn.mibetia.supersdk.open.SuperNearbyUserListener;
import cn.mibetia.supersdk.open.SuperPayListener;
import cn.mibetia.supersdk.open.SuperQueryRoleBindDataListener;
import cn.mibetia.supersdk.open.SuperRewardListener;
import cn.mibetia.supersdk.open.SuperRewardVideoListener;
import cn.mibetia.supersdk.open.SuperRoleBindInfo;
import cn.mibetia.supersdk.open.SuperRoleBindListener;
import cn.mibetia.supersdk.open.SuperShareListener;
import cn.mibetia.supersdk.util.LogUtil;
import cn.mibetia.supersdk.util.ResourceUtil;
import cn.mibetia.supersdk.util.permission.IMultiplePermissionsRequestCallback;
import cn.mibetia.supersdk.util.permission.IPermissionRequestCallback;
import cn.mibetia.supersdk.util.permission.PermissionOps;
import cn.mibetia.supersdk.util.permission.PermissionResult;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Once attachActivity registers this object with the Application, every activity's create, resume,
 * pause and destroy events update mainActivity and the visible-activity count.
 */
public class SuperCore implements Application.ActivityLifecycleCallbacks, RoleApi {

    /**
     * Name of the SharedPreferences file that holds the generated UUID read by readUniqueId.
     */
    private static final String sdkName = "SuperSDK";
    /**
     * Holds the one shared instance, created on the first getInstance call.
     */
    private static SuperCore instance;
    private static final String TAG = LogUtil.makeLogTag("Core");
    /**
     * Empty arrays used only as monitor objects: lockInit guards initBusy, lockPay guards payBusy,
     * and lockLogin guards both loggingIn and rewardBusy, so reward checks and union logins take
     * the same lock.
     */
    private static final byte[] lockInit = new byte[0];
    private static final byte[] lockLogin = new byte[0];
    private static final byte[] lockPay = new byte[0];
    /**
     * Created lazily by getChannelSdk; isChannelReady reads the field directly, so it reports
     * false until some call has created the channel.
     */
    private ChannelApi channelSdk;
    private FCMInfo fcmInfo;
    private volatile boolean exiting;
    /**
     * True while a unionLogin request is in flight; onLoginStart, onLoginEnd and handleLoginResult
     * clear it.
     */
    private volatile boolean loggingIn;
    /**
     * Package-private so the helper runnables in this package can reach the listeners; whether
     * loginListener is non-null decides if the login-success, switch-account and notice runnables
     * are posted at all.
     */
    SuperInitListener initListener;
    SuperLoginListener loginListener;
    /**
     * Set by pay through setPayListener, or from outside through rememberPayListener.
     */
    private SuperPayListener payListener;
    /**
     * Current activity and context source for the SDK. attachActivity and refreshActivity always
     * overwrite it, onEnterActivity only fills it when empty, and releaseContext and
     * detachActivity clear it only when passed this same activity.
     */
    private Activity mainActivity;
    /**
     * Reset to an empty string by clearCachedSession and written only through the setExtraData
     * accessor.
     */
    private String extraData = "";
    /**
     * Volatile so that threads reading these flags see the latest value. Each flag is set inside
     * its lock; payBusy is cleared by resetPayState and initBusy by resetInitState.
     */
    volatile boolean payBusy = false;
    volatile boolean initBusy = false;
    volatile boolean rewardBusy = false;
    /**
     * Parameters of the latest init, stored by prepareInit before the permission check starts.
     */
    InitInfo initInfo;
    /**
     * Returned unchanged by getSDKVersion.
     */
    private static final int SDK_VERSION = 300;
    /**
     * Selectors for resolveConfig: CONFIG_ASSET reads asset text, and any other value,
     * CONFIG_META_DATA included, reads manifest meta-data.
     */
    private static final int CONFIG_META_DATA = 0;
    private static final int CONFIG_ASSET = 1;
    /**
     * Request code passed to Activity.requestPermissions; onRequestPermissionsResult completes the
     * pending callback only when this code comes back.
     */
    private static final int PERMISSION_REQUEST_CODE = 667;
    /**
     * Keeps registration with the Application to at most one time per instance, however often
     * attachActivity runs.
     */
    private boolean lifecycleRegistered;
    /**
     * Number of activities currently resumed, and the wall-clock time in milliseconds when that
     * count last rose from zero; a shownTime of 0 means no foreground period is being timed.
     */
    private int visibleCount;
    private long shownTime;
    /**
     * Last role id taken from a CollectInfo in sendCollectInfo, returned by getRoleId and cleared
     * by clearCachedRole.
     */
    private String roleId;
    /**
     * Holds the single pending multi-permission request: its callback and the full list it asked
     * about. A newer requestPermissions call that needs a prompt overwrites both.
     */
    private IMultiplePermissionsRequestCallback permissionCallback;
    private List<PermissionOps> pendingPermissions;

    // Accessors used by the helper Runnable classes in this package.
    static String readConfigValue(SuperCore core, Context context, int type, String key) {
        return core.resolveConfig(context, type, key);
    }

    static void trackActivityEntered(SuperCore core, Activity activity) {
        core.onEnterActivity(activity);
    }

    static void forwardCollectInfo(SuperCore core, Activity activity, CollectInfo info) {
        core.sendCollectInfo(activity, info);
    }

    /**
     * Stores the init parameters and then runs the permission check; InitPermissionCallback
     * carries the rest of the init flow.
     */
    static void prepareInitAndCheckPermissions(SuperCore core, Activity activity, InitInfo info, SuperInitListener listener) {
        core.runInit(activity, info, listener);
    }

    static void beginPayment(SuperCore core, Activity activity, PayInfo info, SuperPayListener listener) {
        core.startPay(activity, info, listener);
    }

    /**
     * With active true, a switch-account success is reported at once; with false, the launch
     * manager runs first and the flow continues in LoginLaunchDoneCallback.
     */
    static void continueAccountLogin(SuperCore core, Activity activity, SuperLogin superLogin, boolean active) {
        core.startAccountLogin(activity, superLogin, active);
    }

    static void loginViaChannel(SuperCore core, Activity activity, SuperLoginListener listener) {
        core.dispatchLogin(activity, listener);
    }

    static void showMessageDialog(SuperCore core, Activity activity, String message) {
        core.showMessage(activity, message);
    }

    static void finishActivityIfRequested(SuperCore core, Activity activity, boolean isFinish) {
        core.finishActivity(activity, isFinish);
    }

    static void shutdownAndExitApp(SuperCore core, Context context) {
        core.forceExit(context);
    }

    /**
     * Routes to onLoginStart, which clears loggingIn and posts the success runnable only when a
     * login listener is set.
     */
    static void notifyLoginSuccess(SuperCore core, SuperLogin superLogin) {
        core.onLoginStart(superLogin);
    }

    /**
     * Routes to startLogout, which posts the exit-dialog runnable on the UI thread.
     */
    static void notifyPopExitDialog(SuperCore core, SuperLogoutListener listener) {
        core.startLogout(listener);
    }

    static void rememberPayListener(SuperCore core, SuperPayListener listener) {
        core.setPayListener(listener);
    }

    static void updateSessionToken(SuperCore core, String token) {
        core.saveToken(token);
    }

    /**
     * Clears loggingIn before posting the failure, so a retry through unionLogin is not rejected
     * as concurrent.
     */
    static void notifyLoginFail(SuperCore core, String message, SuperLoginListener listener) {
        core.handleLoginResult(message, listener);
    }

    /**
     * Releases the pay lock through resetPayState before the failure runnable is posted.
     */
    static void notifyPayFail(SuperCore core, String message, SuperPayListener listener) {
        core.handlePayResult(message, listener);
    }

    /**
     * Stores the string in the core and returns the argument unchanged.
     */
    static String setExtraData(SuperCore core, String extraData) {
        core.extraData = extraData;
        return extraData;
    }

    static void clearPayState(SuperCore core) {
        core.resetPayState();
    }

    static void trackActivityLeft(SuperCore core, Activity activity) {
        core.onLeaveActivity(activity);
    }

    /**
     * Routes to startInit, which starts the network requests for init data.
     */
    static void requestSdkInit(SuperCore core, Activity activity, InitInfo info, SuperInitListener listener) {
        core.startInit(activity, info, listener);
    }

    static void notifyGameExit(SuperCore core, SuperLogoutListener listener) {
        core.finishLogout(listener);
    }

    static void notifyPayCancel(SuperCore core, SuperPayListener listener) {
        core.resetPay(listener);
    }

    /**
     * Wipes stored data, stops FCM tracking, and resets the cached role id, extra data and FCM
     * info.
     */
    static void clearAllSessionData(SuperCore core) {
        core.clearSessions();
    }

    static void trackActivityShown(SuperCore core, Activity activity) {
        core.onActivityShown(activity);
    }

    static void clearInitBusy(SuperCore core) {
        core.resetInitState();
    }

    static void trackActivityHidden(SuperCore core, Activity activity) {
        core.onActivityHidden(activity);
    }

    static String getLogTag() {
        return TAG;
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private SuperCore() {
    }

    /**
     * Builds one result per requested operation, in the same order, from the grant state at the
     * time of the call. It serves both after the system dialog returns and when no prompt is
     * needed.
     */
    private List<PermissionResult> checkPermissions(Context context, List<PermissionOps> permissionOps) {
        List<PermissionResult> results = new ArrayList<>();
        for (PermissionOps ops : permissionOps) {
            results.add(new PermissionResult(ops.getPermission(), isPermissionGranted(context, ops.getPermission())));
        }
        return results;
    }

    /**
     * Generic pass-through entry points: each one here and in the five methods below logs its
     * arguments and forwards them unchanged to the channel, returning the channel's value where
     * there is one.
     */
    @Override
    public void commonApi1(Object... objects) {
        LogUtil.d(TAG, "SuperSDK commonApi1: objects = [" + Arrays.toString(objects) + "]");
        getChannelSdk().commonApi1(objects);
    }

    @Override
    public void commonApi2(Object... objects) {
        LogUtil.d(TAG, "SuperSDK commonApi2: objects = [" + Arrays.toString(objects) + "]");
        getChannelSdk().commonApi2(objects);
    }

    @Override
    public Object commonApi3(Context ctx, Object... objects) {
        LogUtil.d(TAG,
                "SuperSDK commonApi3: ctx = [" + ctx + "], objects = [" + Arrays.toString(objects) + "]");
        return getChannelSdk().commonApi3(ctx, objects);
    }

    @Override
    public void commonApi4(Context ctx, SimpleCallback callback, Object... objects) {
        LogUtil.d(TAG,
                "SuperSDK commonApi4: ctx = [" + ctx + "], callback = [" + callback + "], objects = ["
                + Arrays.toString(objects) + "]");
        getChannelSdk().commonApi4(ctx, callback, objects);
    }

    @Override
    public Object commonApi5(Context ctx, Object... objects) {
        LogUtil.d(TAG,
                "SuperSDK commonApi5: ctx = [" + ctx + "], objects = [" + Arrays.toString(objects) + "]");
        return getChannelSdk().commonApi5(ctx, objects);
    }

    @Override
    public void commonApi6(Context ctx, Callback callback, Object... objects) {
        LogUtil.d(TAG,
                "SuperSDK commonApi6: ctx = [" + ctx + "], callback = [" + callback + "], objects = ["
                + Arrays.toString(objects) + "]");
        getChannelSdk().commonApi6(ctx, callback, objects);
    }

    /**
     * For example, type 1 reads asset text for key, while type 0, or any other number such as 2,
     * reads meta-data.
     */
    private String resolveConfig(Context context, int type, String key) {
        return type == CONFIG_ASSET ? AppUtils.getAssetText(context, key) : AppUtils.getMetaData(context, key);
    }

    /**
     * Keeps the role id for getRoleId before handing the data to the channel.
     */
    private void sendCollectInfo(Activity activity, CollectInfo info) {
        roleId = info.getRoleId();
        getChannelSdk().collectData(activity, info);
    }

    /**
     * prepareInit runs first, resetting stored state and writing the app id, sign key and packet
     * id, so these are stored before the permission callback runs.
     */
    private void runInit(Activity activity, InitInfo params, SuperInitListener listener) {
        prepareInit(activity, params);
        SuperPermissionHelper.checkPermissions(activity, new InitPermissionCallback(this, activity, params, listener));
    }

    /**
     * The native pay path takes precedence when NativePayManager reports support. Otherwise an
     * order is placed through PayManager with the channel's pay extra and third-partner id, and
     * ChannelPayOrderCallback receives the outcome along with the original params and listener.
     */
    private void startPay(Activity activity, PayInfo params, SuperPayListener listener) {
        if (NativePayManager.isSupported(activity)) {
            NativePayManager.startPay(activity, params, listener);
            return;
        }
        ChannelApi channel = getChannelSdk();
        PayManager.startPay(activity, params, channel.getChannelPayExtra(activity, params), null,
                channel.getThirdPartnerId(activity), new ChannelPayOrderCallback(this, params, activity, listener));
    }

    private void startLogin(Activity activity, SuperLogin superLogin) {
        startAccountLogin(activity, superLogin, false);
    }

    /**
     * FCMManager is started on both paths. An active switch ends the login right away through
     * onLoginEnd; otherwise LaunchManager runs first and LoginLaunchDoneCallback gets the login
     * object.
     */
    private void startAccountLogin(Activity activity, SuperLogin superLogin, boolean active) {
        LogUtil.d(TAG, "startAccountLogin: login = " + superLogin + ", active = " + active);
        FCMManager.getInstance().start();
        if (active) {
            onLoginEnd(superLogin);
        } else {
            LaunchManager.getInstance().start(activity, new LoginLaunchDoneCallback(this, superLogin));
        }
    }

    /**
     * The channel performs the login; ChannelLoginListener wraps the game's listener so that
     * results come back through this core.
     */
    private void dispatchLogin(Activity activity, SuperLoginListener loginListener) {
        getChannelSdk().login(activity, new ChannelLoginListener(this, activity, loginListener));
    }

    private void showMessage(Activity activity, String message) {
        AppUtils.showDialog(activity, message);
    }

    private void finishActivity(Activity activity, boolean isFinish) {
        if (isFinish) {
            AppUtils.finishActivity(activity);
        }
    }

    /**
     * resetState runs before getGlobalData, so the new ids are written onto fresh state, and
     * flushData then persists them; the log line prints the SDK configs for this context.
     */
    private void prepareInit(Context context, InitInfo params) {
        initInfo = params;
        DataManager.getInstance().resetState(context);
        GlobalData data = DataManager.getInstance().getGlobalData(context);
        data.setAppId(params.getAppId());
        data.setSignKey(params.getSignKey());
        data.setPacketId(params.getPacketid());
        DataManager.getInstance().flushData(context);
        LogUtil.d(TAG, "prepareInit: " + SDKConfigs.getInstance(context));
    }

    /**
     * Clears loggingIn even when no listener is set, so a later unionLogin is not refused.
     */
    private void onLoginStart(SuperLogin superLogin) {
        loggingIn = false;
        if (loginListener != null) {
            AppUtils.runOnUiThread(new SuperLoginSuccessRunnable(this, superLogin));
        }
    }

    private void startLogout(SuperLogoutListener listener) {
        AppUtils.runOnUiThread(new SuperLogoutPopExitDialogRunnable(this, listener));
    }

    private void setPayListener(SuperPayListener listener) {
        payListener = listener;
    }

    private void handleLoginResult(String message, SuperLoginListener listener) {
        loggingIn = false;
        AppUtils.runOnUiThread(new SuperLoginFailRunnable(this, listener, message));
    }

    /**
     * resetPayState runs synchronously, so the pay lock is already free by the time the posted
     * failure runnable reaches the listener.
     */
    private void handlePayResult(String message, SuperPayListener listener) {
        resetPayState();
        AppUtils.runOnUiThread(new SuperPayFailRunnable(this, listener, message));
    }

    /**
     * Does nothing when DataManager holds no user data; otherwise it updates the token and
     * persists it.
     */
    private void saveToken(String token) {
        Context context = getContext();
        UserData userData = DataManager.getInstance().getUserData(context);
        if (userData != null) {
            userData.setToken(token);
            DataManager.getInstance().flushData(context);
        }
    }

    private String resolveChannelKey(Context context, String key) {
        return resolveConfig(context, CONFIG_META_DATA, key);
    }

    /**
     * Submits the data to the server; CollectInfoSubmitCallback receives the info and activity to
     * act on the response.
     */
    private void doCollectData(Activity activity, CollectInfo info) {
        SdkApi.submitCollectInfo(activity, info, true, new CollectInfoSubmitCallback(this, info, activity));
    }

    /**
     * Fetches the bean with a null callback, then requests init data; InitDataCallback continues
     * the flow with the activity.
     */
    private void startInit(Activity activity, InitInfo params, SuperInitListener listener) {
        LogUtil.d(TAG, "startInit: " + params);
        InitRequests.requestBean(activity, null);
        InitRequests.requestInitData(activity, false, new InitDataCallback(this, activity));
    }

    /**
     * Same as onLoginStart, but posts the switch-account success runnable instead of the
     * login-success one.
     */
    private void onLoginEnd(SuperLogin superLogin) {
        loggingIn = false;
        if (loginListener != null) {
            AppUtils.runOnUiThread(new SuperSwitchAccountSuccessRunnable(this, superLogin));
        }
    }

    private void finishLogout(SuperLogoutListener listener) {
        AppUtils.runOnUiThread(new SuperLogoutGameExitRunnable(this, listener));
    }

    /**
     * A cancel also frees the pay lock before the cancel runnable notifies the listener.
     */
    private void resetPay(SuperPayListener listener) {
        resetPayState();
        AppUtils.runOnUiThread(new SuperPayCancelRunnable(this, listener));
    }

    /**
     * Double-checked creation under the class lock: the outer check skips locking once the
     * instance exists, and the inner check stops two racing first callers from each building one.
     */
    public static SuperCore getInstance() {
        if (instance == null) {
            synchronized (SuperCore.class) {
                if (instance == null) {
                    instance = new SuperCore();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the initialized state from DataManager rather than from initBusy, which only marks an
     * init in progress.
     */
    private boolean isSdkInitialized() {
        return DataManager.getInstance().isInitialized(getContext());
    }

    /**
     * Clears the flag and resets PayManager; every pay end path shown (failure, cancel,
     * clearPayState) goes through here.
     */
    private void resetPayState() {
        payBusy = false;
        PayManager.reset();
    }

    /**
     * Stored data is cleared first, then FCM is stopped, then the in-memory role and session
     * fields are reset.
     */
    private void clearSessions() {
        DataManager.getInstance().clearData(getContext());
        FCMManager.getInstance().stop();
        clearCachedRole();
        clearCachedSession();
    }

    private void resetInitState() {
        initBusy = false;
    }

    /**
     * Fills only an empty slot: a newly created activity does not replace the current one, unlike
     * attachActivity and refreshActivity.
     */
    private void onEnterActivity(Activity activity) {
        LogUtil.d(TAG, "onEnterActivity: " + activity);
        if (mainActivity == null) {
            mainActivity = activity;
        }
    }

    /**
     * Stops FCM and flushes data before exiting, so pending changes are written first.
     */
    private void forceExit(Context context) {
        LogUtil.d(TAG, "forceExit: " + context);
        FCMManager.getInstance().stop();
        DataManager.getInstance().flushData(context);
        AppUtils.exitApp(context);
    }

    private void onLeaveActivity(Activity activity) {
        LogUtil.d(TAG, "onLeaveActivity: " + activity);
    }

    /**
     * On first use, when the stored value is missing or empty, it generates a random UUID and
     * saves it. Later calls then return the same id until the preferences are cleared. apply
     * writes to disk in the background but updates the in-memory preferences at once.
     */
    private String readUniqueId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(sdkName, Context.MODE_PRIVATE);
        String uuid = prefs.getString("uuid", null);
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    /**
     * The post-increment compares the old count, so only the step from 0 to 1 records the start
     * time; resuming a second activity while one is visible leaves shownTime unchanged.
     */
    private void onActivityShown(Activity activity) {
        if (visibleCount++ == 0) {
            shownTime = System.currentTimeMillis();
        }
    }

    /**
     * The visibleCount > 0 guard keeps a pause without a matching resume from driving the count
     * negative. Elapsed time is reported, in whole seconds, only when the count falls to 0 and
     * timing is active. Shown at 10000 ms and hidden at 72500 ms gives (72500 - 10000) / 1000 =
     * 62. Resetting shownTime to 0 stops a second report for the same period.
     */
    private void onActivityHidden(Activity activity) {
        if (visibleCount > 0 && --visibleCount == 0 && shownTime > 0) {
            long time = (System.currentTimeMillis() - shownTime) / 1000;
            shownTime = 0;
            new ForegroundTimeReportCallback(this, time, activity).callback(null);
        }
    }

    /**
     * Reference comparison: only the exact current activity is released, so destroying any other
     * activity leaves mainActivity alone.
     */
    private void releaseContext(Context cx) {
        if (mainActivity == cx) {
            mainActivity = null;
        }
    }

    /**
     * Applies the orientation only when AppUtils judges the activity valid; otherwise the call has
     * no effect.
     */
    public void changeOrientation(Activity context, int orientation) {
        if (AppUtils.isActivityValid(context)) {
            context.setRequestedOrientation(orientation);
        }
    }

    /**
     * Synchronized on this instance for the write; clearCachedSession resets the same field
     * without taking the lock.
     */
    public synchronized void setFcmInfo(FCMInfo fcmInfo) {
        this.fcmInfo = fcmInfo;
    }

    /**
     * Like saveToken, does nothing when no user data is stored, and persists the change otherwise.
     */
    void updateUserId(String userId) {
        Context context = getContext();
        UserData userData = DataManager.getInstance().getUserData(context);
        if (userData != null) {
            userData.setUserId(userId);
            DataManager.getInstance().flushData(context);
        }
    }

    /**
     * When binding is unsupported, the listener gets a cancel runnable on the UI thread. Otherwise
     * the server is asked about the role: bound calls roleHasBinded, unbound shows RoleBindDialog,
     * and an error calls bindFail. These network callbacks call the listener directly rather than
     * posting to the UI thread.
     */
    @Override
    public void bindRole(final Activity context, final SuperRoleBindInfo bindInfo, final SuperRoleBindListener listener) {
        LogUtil.d(TAG, "bindRole: " + bindInfo);
        if (!isRoleBindSupported()) {
            if (listener != null) {
                AppUtils.runOnUiThread(new RoleBindCancelRunnable(this, listener));
            }
            return;
        }
        NetworkRequest.queryRoleBind(context, bindInfo, new ApiCallback<RoleBindData>() {
            @Override
            public void onSuccess(RoleBindData data) {
                if (data.isBind()) {
                    if (listener != null) {
                        listener.roleHasBinded();
                    }
                } else {
                    new RoleBindDialog(context, bindInfo, listener).show();
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (listener != null) {
                    listener.bindFail(msg);
                }
            }
        });
    }

    /** Role binding is the super SDK's own account's: a logged-in user of a channel of type OWN */
    private boolean isRoleBindSupported() {
        // isLoggedIn is checked first, so the channel type is read only for a logged-in user.
        return isLoggedIn() && getChannelSdk().getChannelType() == ChannelType.OWN;
    }

    /**
     * Creates a RensaVexChannel on first call and returns that same object afterwards; there is no
     * lock around the creation.
     */
    public ChannelApi getChannelSdk() {
        if (channelSdk == null) {
            channelSdk = new RensaVexChannel();
        }
        return channelSdk;
    }

    /**
     * The check-and-set of rewardBusy runs under lockLogin. A call made while the flag is set logs
     * a warning and returns without calling the listener. RewardBusyResetRunnable is posted with a
     * delay argument of 3 * 1000 before the channel is asked.
     */
    @Override
    public void checkAuthReward(Activity context, String orderNo, String roleId, SuperRewardListener listener) {
        synchronized (lockLogin) {
            if (rewardBusy) {
                LogUtil.w(TAG, "checkAuthReward: busy");
                return;
            }
            rewardBusy = true;
        }
        AppUtils.runOnUiThread(new RewardBusyResetRunnable(this), 3 * 1000);
        getChannelSdk().checkAuthReward(context, orderNo, roleId, listener);
    }

    /**
     * Uses the same guard and flag as checkAuthReward, so an auth check and a bind check cannot
     * run at once.
     */
    @Override
    public void checkBindReward(Activity context, String orderNo, String roleId, SuperRewardListener listener) {
        synchronized (lockLogin) {
            if (rewardBusy) {
                LogUtil.w(TAG, "checkBindReward: busy");
                return;
            }
            rewardBusy = true;
        }
        AppUtils.runOnUiThread(new RewardBusyResetRunnable(this), 3 * 1000);
        getChannelSdk().checkBindReward(context, orderNo, roleId, listener);
    }

    /**
     * Unsupported binding posts a cancel to the listener. On a server reply, a null listener ends
     * the handling; bound calls valid, unbound calls invalid with the localized
     * super_role_not_bind string, and an error passes the server message to invalid.
     */
    @Override
    public void checkBindValid(final Activity activity, SuperRoleBindInfo bindInfo, final SuperCheckBindValidListener listener) {
        LogUtil.d(TAG, "checkBindValid: " + bindInfo);
        if (!isRoleBindSupported()) {
            if (listener != null) {
                AppUtils.runOnUiThread(new CheckBindValidCancelRunnable(this, listener));
            }
            return;
        }
        NetworkRequest.queryRoleBind(activity, bindInfo, new ApiCallback<RoleBindData>() {
            @Override
            public void onSuccess(RoleBindData data) {
                if (listener == null) {
                    return;
                }
                if (data.isBind()) {
                    listener.valid();
                } else {
                    listener.invalid(ResourceUtil.getString(activity, "super_role_not_bind"));
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (listener != null) {
                    listener.invalid(msg);
                }
            }
        });
    }

    /**
     * userId is sent as its decimal string, so 42L becomes "42", and a fixed 0 is passed before
     * the callback.
     */
    public void checkPayResult(Context context, String chOrderId, String pkgName, int product_count, long userId, Callback<PayResult> callback) {
        PayManager.checkPayResult(context, chOrderId, String.valueOf(userId), product_count, 0, callback);
    }

    /**
     * refreshActivity runs before the init check, so the activity is recorded even when the data
     * is dropped; before init the call only logs a warning.
     */
    @Override
    public void collectData(Activity activity, CollectInfo info) {
        LogUtil.d(TAG, "collectData: " + info);
        refreshActivity(activity);
        if (!isSdkInitialized()) {
            LogUtil.w(TAG, "collectData: not initialized");
            return;
        }
        doCollectData(activity, info);
    }

    public boolean isLoggedIn() {
        return DataManager.getInstance().isLoggedIn(getContext());
    }

    /**
     * Returns null when DataManager holds no user data.
     */
    public String getSessionToken() {
        UserData userData = DataManager.getInstance().getUserData(getContext());
        return userData == null ? null : userData.getToken();
    }

    public String getRoleId() {
        return roleId;
    }

    void clearCachedRole() {
        roleId = null;
    }

    /**
     * Resets the per-session fields; roleId is reset separately by clearCachedRole.
     */
    void clearCachedSession() {
        extraData = "";
        fcmInfo = null;
    }

    /**
     * Channels without ID verification still complete the callback, with null as the result.
     */
    public void doChannelIDVerify(Context ctx, SimpleCallback<VerifyResult> callback) {
        ChannelApi channel = getChannelSdk();
        if (channel.isChannelSupportIDVerify(ctx)) {
            channel.doChannelIDVerify(ctx, callback);
        } else if (callback != null) {
            callback.callback(null);
        }
    }

    @Override
    public boolean enableReward(Context context) {
        return getChannelSdk().enableReward(context);
    }

    @Override
    public void enterPlatform(Activity activity) {
        getChannelSdk().enterPlatform(activity);
    }

    @Override
    public void enterShareBoardView(Context context, int type, String desc, SuperShareListener listener) {
        getChannelSdk().enterShareBoardView(context, type, desc, listener);
    }

    @Override
    public void entryThirdNearbyUser(Context context, SuperNearbyUserListener listener) {
        getChannelSdk().entryThirdNearbyUser(context, listener);
    }

    /**
     * Marks exiting, stops FCM, reports the logout with the stored user id only while logged in,
     * lets the channel exit, and finally flushes data.
     */
    @Override
    public void exit(Activity context) {
        LogUtil.d(TAG, "exit: " + context);
        exiting = true;
        FCMManager.getInstance().stop();
        if (isLoggedIn()) {
            SdkApi.reportLogout(context, DataManager.getInstance().getUserData(context).getUserId(), null);
        }
        getChannelSdk().exit(context);
        DataManager.getInstance().flushData(context);
    }

    /**
     * Requires both a created channel and persisted init state.
     */
    public boolean isChannelReady(Context context) {
        return channelSdk != null && DataManager.getInstance().isInitialized(context);
    }

    @Override
    public String getAppId(Context context) {
        return DataManager.getInstance().getGlobalData(context).getAppId();
    }

    public int getChannelId(Context context) {
        return getChannelSdk().getThirdPartnerId(context);
    }

    /**
     * Prefers the application context of the current activity and falls back to AppUtils when no
     * activity is held.
     */
    public Context getContext() {
        return mainActivity != null ? mainActivity.getApplicationContext() : AppUtils.getContext();
    }

    public Activity getMainActivity() {
        return mainActivity;
    }

    /**
     * Only a RensaVexChannel supplies an OAID; any other channel object yields an empty string.
     */
    @Override
    public String getOAID(Context context) {
        ChannelApi channel = getChannelSdk();
        return channel instanceof RensaVexChannel ? ((RensaVexChannel) channel).getOAID(context) : "";
    }

    @Override
    public int getSDKVersion() {
        return SDK_VERSION;
    }

    /**
     * Stable per install through readUniqueId, based on the current context.
     */
    @Override
    public String getSdkUUID() {
        return readUniqueId(getContext());
    }

    @Override
    public int getTpUid() {
        return getChannelSdk().getThirdPartnerId();
    }

    /**
     * Always replaces mainActivity, and registers the lifecycle callbacks on the first call only.
     */
    public void attachActivity(Activity activity) {
        mainActivity = activity;
        if (!lifecycleRegistered) {
            lifecycleRegistered = true;
            activity.getApplication().registerActivityLifecycleCallbacks(this);
        }
    }

    /**
     * True only when both the external-storage write permission and the phone-state permission are
     * granted.
     */
    public boolean checkPermissionGroup(Context context) {
        return isPermissionGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && isPermissionGranted(context, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * attachActivity runs before the busy check, so even a rejected call updates mainActivity. A
     * call made while initBusy is set logs and returns without calling the listener. Otherwise
     * InitBusyResetRunnable is posted with a 10 * 1000 delay argument, the listener is stored, and
     * InitPrepareRunnable continues on the UI thread.
     */
    @Override
    public void init(Activity activity, InitInfo params, SuperInitListener listener) {
        LogUtil.d(TAG, "init: activity = " + activity + ", params = " + params + ", listener = " + listener);
        attachActivity(activity);
        synchronized (lockInit) {
            if (initBusy) {
                LogUtil.w(TAG, "init: busy");
                return;
            }
            initBusy = true;
        }
        AppUtils.runOnUiThread(new InitBusyResetRunnable(this), 10 * 1000);
        initListener = listener;
        AppUtils.runOnUiThread(new InitPrepareRunnable(this, activity, params, listener));
    }

    @Override
    public boolean isHasPlatform() {
        return getChannelSdk().isHasPlatform();
    }

    @Override
    public boolean isHasShareBoard() {
        return getChannelSdk().isHasShareBoard();
    }

    @Override
    public boolean isHasSwitchAccount() {
        return getChannelSdk().isHasSwitchAccount();
    }

    @Override
    public boolean isHasThirdNearbyUser() {
        return getChannelSdk().isHasThirdNearbyUser();
    }

    /**
     * checkCallingOrSelfPermission also counts the app's own grants; on devices before Android M,
     * declared permissions are granted at install, so this reports them as granted.
     */
    @Override
    public boolean isPermissionGranted(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Always false; this core loads no reward videos.
     */
    @Override
    public boolean isRewardVideoLoaded(Context context, String action) {
        return false;
    }

    /**
     * Clears mainActivity only when it is this same activity.
     */
    public void detachActivity(Activity activity) {
        if (mainActivity == activity) {
            mainActivity = null;
        }
    }

    public void notifyActivityClosed(Activity activity) {
        LogUtil.d(TAG, "notifyActivityClosed: " + activity);
        releaseContext(activity);
    }

    /**
     * Always reports the localized not-supported message to the listener on the UI thread.
     */
    @Override
    public void loadRewardVideo(Activity activity, String adCode, boolean isCache, SuperRewardVideoListener listener) {
        LogUtil.w(TAG, "loadRewardVideo: not supported");
        AppUtils.runOnUiThread(new RewardVideoUnsupportedRunnable(listener, ResourceUtil.getString(activity, "super_reward_video_not_supported")));
    }

    /**
     * Before init, posts a localized failure to the listener. Otherwise it stores the listener and
     * posts the channel login; no busy flag is checked here, because the loggingIn guard belongs
     * to unionLogin only.
     */
    @Override
    public void login(Activity activity, SuperLoginListener listener) {
        LogUtil.d(TAG, "login: activity = " + activity + ", listener = " + listener);
        refreshActivity(activity);
        if (!isSdkInitialized()) {
            AppUtils.runOnUiThread(new SuperLoginFailRunnable(this, listener, ResourceUtil.getString(activity, "super_error_not_init")));
            return;
        }
        loginListener = listener;
        AppUtils.runOnUiThread(new ChannelLoginRunnable(this, activity, listener));
    }

    /**
     * ChannelLogoutListener wraps the game's listener so the channel's result comes back through
     * this core.
     */
    @Override
    public void logout(Activity activity, SuperLogoutListener listener) {
        LogUtil.d(TAG, "logout: " + activity);
        getChannelSdk().logout(activity, new ChannelLogoutListener(this, listener));
    }

    /**
     * Unconditionally makes this activity the current one; collectData, login and pay call it
     * first.
     */
    public void refreshActivity(Activity activity) {
        mainActivity = activity;
    }

    @Override
    public void onActivityCreated(Activity a, Bundle savedInstanceState) {
        onEnterActivity(a);
    }

    /**
     * Logs the departure first, then releases the reference if it was the current activity.
     */
    @Override
    public void onActivityDestroyed(Activity a) {
        onLeaveActivity(a);
        releaseContext(a);
    }

    /**
     * Pause and resume drive the visible count used for foreground timing.
     */
    @Override
    public void onActivityPaused(Activity activity) {
        onActivityHidden(activity);
    }

    /**
     * The WeChat request code is also handed to NativePayManager with mainActivity, and every
     * result, that one included, is still forwarded to the channel.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == NativePayManager.WECHAT_REQUEST_CODE) {
            NativePayManager.onActivityResult(mainActivity, requestCode, resultCode, data, 0);
        }
        getChannelSdk().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onActivityResumed(Activity a) {
        onActivityShown(a);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    /**
     * CrashHandler is set up with the application context first; only an Activity context is
     * attached as the current activity, and the channel then sees the create event.
     */
    @Override
    public void onCreate(Context context) {
        LogUtil.d(TAG, "onCreate: " + context);
        CrashHandler.getInstance().init(context.getApplicationContext());
        if (context instanceof Activity) {
            attachActivity((Activity) context);
        }
        getChannelSdk().onCreate(context);
    }

    /**
     * Stops FCM tracking before the channel handles destruction.
     */
    @Override
    public void onDestroy(Context context) {
        FCMManager.getInstance().stop();
        getChannelSdk().onDestroy(context);
    }

    @Override
    public void onNewIntent(Context context, Intent intent) {
        getChannelSdk().onNewIntent(context, intent);
    }

    @Override
    public void onPause(Context context) {
        getChannelSdk().onPause(context);
    }

    /**
     * The pending callback is cleared before it runs, so a requestPermissions call made inside it
     * can store a new one. Results are recomputed from the current grant state over the full
     * pending list, not read from grantResults. The channel still receives every result, this
     * request code included.
     */
    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE && permissionCallback != null) {
            IMultiplePermissionsRequestCallback callback = permissionCallback;
            permissionCallback = null;
            callback.onFinished(checkPermissions(activity, pendingPermissions));
        }
        getChannelSdk().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart(Context context) {
        getChannelSdk().onRestart(context);
    }

    @Override
    public void onResume(Context context) {
        getChannelSdk().onResume(context);
    }

    @Override
    public void onStart(Context context) {
        getChannelSdk().onStart(context);
    }

    @Override
    public void onStop(Context context) {
        getChannelSdk().onStop(context);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        getChannelSdk().onWindowFocusChanged(hasFocus);
    }

    /**
     * Checks run in this order: initialized, logged in, not busy, and each failure posts a failure
     * runnable. A busy pay is refused through PayConcurrentFailRunnable. Otherwise
     * PayBusyResetRunnable is posted with a 5 * 1000 delay argument, the listener is stored, and
     * FCMManager verifies the price before PayFcmCheckCallback continues.
     */
    @Override
    public void pay(Activity activity, PayInfo params, SuperPayListener listener) {
        LogUtil.d(TAG, "pay: activity = " + activity + ", params = " + params + ", listener = " + listener);
        refreshActivity(activity);
        if (!isSdkInitialized()) {
            AppUtils.runOnUiThread(new SuperPayFailRunnable(this, listener, ResourceUtil.getString(activity, "super_error_not_init")));
            return;
        }
        if (!isLoggedIn()) {
            AppUtils.runOnUiThread(new SuperPayFailRunnable(this, listener, ResourceUtil.getString(activity, "super_error_not_login")));
            return;
        }
        synchronized (lockPay) {
            if (payBusy) {
                AppUtils.runOnUiThread(new PayConcurrentFailRunnable(this, listener));
                return;
            }
            payBusy = true;
        }
        AppUtils.runOnUiThread(new PayBusyResetRunnable(this), 5 * 1000);
        setPayListener(listener);
        FCMManager.getInstance().verify(activity, params.getPrice(), new PayFcmCheckCallback(this, activity, params, listener));
    }

    /**
     * Unsupported binding posts an unsupported notice to a non-null listener; otherwise
     * querySuccess gets the bound flag and phone from the server, or queryFailed gets the error
     * message.
     */
    @Override
    public void queryRoleIsBind(Context context, SuperRoleBindInfo bindInfo, final SuperQueryRoleBindDataListener listener) {
        LogUtil.d(TAG, "queryRoleIsBind: " + bindInfo);
        if (!isRoleBindSupported()) {
            if (listener != null) {
                AppUtils.runOnUiThread(new RoleBindQueryUnsupportedRunnable(this, listener));
            }
            return;
        }
        NetworkRequest.queryRoleBind(context, bindInfo, new ApiCallback<RoleBindData>() {
            @Override
            public void onSuccess(RoleBindData data) {
                listener.querySuccess(data.isBind(), data.getPhone());
            }

            @Override
            public void onError(int code, String msg) {
                listener.queryFailed(msg);
            }
        });
    }

    @Override
    public void registerShareShake(Context context, int flag, String content, SuperShareListener listener) {
        getChannelSdk().registerShareShake(context, flag, content, listener);
    }

    /**
     * Wraps one operation as a one-element list, so results.get(0) is that operation's result.
     */
    @Override
    public void requestPermission(Activity activity, PermissionOps permissionOps, final IPermissionRequestCallback callback) {
        requestPermissions(activity, Collections.singletonList(permissionOps), new IMultiplePermissionsRequestCallback() {
            @Override
            public void onFinished(List<PermissionResult> results) {
                if (callback != null) {
                    callback.onResult(results.get(0));
                }
            }
        });
    }

    /**
     * Only the permissions not yet granted go into the system prompt, but the callback gets a
     * result for every requested entry. When nothing is denied, or the device runs below Android
     * M, the callback runs synchronously and nothing pending is stored.
     */
    @Override
    public void requestPermissions(Activity activity, List<PermissionOps> permissionOps, IMultiplePermissionsRequestCallback callback) {
        List<String> denied = new ArrayList<>();
        for (PermissionOps ops : permissionOps) {
            if (!isPermissionGranted(activity, ops.getPermission())) {
                denied.add(ops.getPermission());
            }
        }
        if (denied.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (callback != null) {
                callback.onFinished(checkPermissions(activity, permissionOps));
            }
            return;
        }
        permissionCallback = callback;
        pendingPermissions = permissionOps;
        activity.requestPermissions(denied.toArray(new String[0]), PERMISSION_REQUEST_CODE);
    }

    @Override
    public void setQQSharePic(String shareQQPicture) {
        getChannelSdk().setQQSharePic(shareQQPicture);
    }

    @Override
    public void setShareContent(String shareContent) {
        getChannelSdk().setShareContent(shareContent);
    }

    @Override
    public void setSharePic(Bitmap bitmap) {
        getChannelSdk().setSharePic(bitmap);
    }

    @Override
    public void showRewardVideo(Activity activity, String adCode, SuperRewardVideoListener listener) {
        LogUtil.w(TAG, "showRewardVideo: not supported");
        AppUtils.runOnUiThread(new RewardVideoUnsupportedRunnable(listener, ResourceUtil.getString(activity, "super_reward_video_not_supported")));
    }

    /**
     * When not logged in, posts a notice (only if a login listener exists) and does not reach the
     * channel.
     */
    @Override
    public void switchAccount(Activity context) {
        LogUtil.d(TAG, "switchAccount: " + context);
        if (!isLoggedIn()) {
            if (loginListener != null) {
                AppUtils.runOnUiThread(new SuperSwitchAccountNoticeRunnable(this));
            }
            return;
        }
        getChannelSdk().switchAccount(context);
    }

    /**
     * loggingIn is set under lockLogin, and a concurrent call gets
     * UnionLoginConcurrentFailRunnable. LoginCallback handles the server reply, and the flag is
     * cleared by onLoginStart, onLoginEnd or handleLoginResult.
     */
    public void unionLogin(Activity activity, SuperLogin loginParams, SuperUnionLoginListener mSuperLoginListener) {
        LogUtil.d(TAG, "unionLogin: " + loginParams);
        synchronized (lockLogin) {
            if (loggingIn) {
                AppUtils.runOnUiThread(new UnionLoginConcurrentFailRunnable(this, mSuperLoginListener));
                return;
            }
            loggingIn = true;
        }
        SdkApi.login(activity, loginParams, new LoginCallback(this, mSuperLoginListener, activity));
    }

    @Override
    public void unregisterShareShake(Context context) {
        getChannelSdk().unregisterShareShake(context);
    }

    /**
     * Same path as collectData, including the init check and the role id cached in
     * sendCollectInfo.
     */
    @Override
    public void updateRoleData(Activity activity, CollectInfo info) {
        collectData(activity, info);
    }
}
