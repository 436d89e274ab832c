package cn.mibetia.supersdk.core2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import cn.mibetia.supersdk.plugin.ChannelApi;
import cn.mibetia.supersdk.plugin.RoleApi;
import cn.mibetia.supersdk.bean.FCMInfo;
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
import cn.mibetia.supersdk.util.permission.IMultiplePermissionsRequestCallback;
import cn.mibetia.supersdk.util.permission.IPermissionRequestCallback;
import cn.mibetia.supersdk.util.permission.PermissionOps;

import com.bangcle.andJni.JniLib1589366039;

import java.util.Arrays;
import java.util.List;

// Most bodies are executed in native code; the trailing number selects the native implementation.
public class SuperCore implements Application.ActivityLifecycleCallbacks, RoleApi {

    private static final String sdkName = "SuperSDK";
    private static SuperCore instance;
    private static final String TAG = LogUtil.makeLogTag("Core");
    private static final byte[] lockInit = new byte[0];
    private static final byte[] lockLogin = new byte[0];
    private static final byte[] lockPay = new byte[0];
    private ChannelApi channelSdk;
    private FCMInfo fcmInfo;
    private volatile boolean exiting;
    private volatile boolean loggingIn;
    SuperInitListener initListener;
    SuperLoginListener loginListener;
    private SuperPayListener payListener;
    private Activity mainActivity;
    private String extraData = "";
    volatile boolean payBusy = false;
    volatile boolean initBusy = false;
    volatile boolean rewardBusy = false;

    // Accessors used by the helper Runnable classes in this package.
    static String access$500(SuperCore core, Context context, int type, String key) {
        return core.resolveConfig(context, type, key);
    }

    static void access$600(SuperCore core, Activity activity) {
        core.onEnterActivity(activity);
    }

    static void access$700(SuperCore core, Activity activity, CollectInfo info) {
        core.sendCollectInfo(activity, info);
    }

    static void access$800(SuperCore core, Activity activity, InitInfo info, SuperInitListener listener) {
        core.runInit(activity, info, listener);
    }

    static void access$900(SuperCore core, Activity activity, PayInfo info, SuperPayListener listener) {
        core.startPay(activity, info, listener);
    }

    static void access$1000(SuperCore core, Activity activity, SuperLogin superLogin, boolean active) {
        core.startAccountLogin(activity, superLogin, active);
    }

    static void access$1100(SuperCore core, Activity activity, SuperLoginListener listener) {
        core.dispatchLogin(activity, listener);
    }

    static void access$1400(SuperCore core, Activity activity, String message) {
        core.showMessage(activity, message);
    }

    static void access$1500(SuperCore core, Activity activity, boolean isFinish) {
        core.finishActivity(activity, isFinish);
    }

    static void access$1600(SuperCore core, Context context) {
        core.forceExit(context);
    }

    static void access$1700(SuperCore core, SuperLogin superLogin) {
        core.onLoginStart(superLogin);
    }

    static void access$1800(SuperCore core, SuperLogoutListener listener) {
        core.startLogout(listener);
    }

    static void access$1900(SuperCore core, SuperPayListener listener) {
        core.setPayListener(listener);
    }

    static void access$2000(SuperCore core, String token) {
        core.saveToken(token);
    }

    static void access$2100(SuperCore core, String message, SuperLoginListener listener) {
        core.handleLoginResult(message, listener);
    }

    static void access$2200(SuperCore core, String message, SuperPayListener listener) {
        core.handlePayResult(message, listener);
    }

    static String access$2500(SuperCore core, String extraData) {
        core.extraData = extraData;
        return extraData;
    }

    static void access$2600(SuperCore core) {
        core.resetPayState();
    }

    static void access$2700(SuperCore core, Activity activity) {
        core.onLeaveActivity(activity);
    }

    static void access$2800(SuperCore core, Activity activity, InitInfo info, SuperInitListener listener) {
        core.startInit(activity, info, listener);
    }

    static void access$2900(SuperCore core, SuperLogoutListener listener) {
        core.finishLogout(listener);
    }

    static void access$3000(SuperCore core, SuperPayListener listener) {
        core.resetPay(listener);
    }

    static void access$3200(SuperCore core) {
        core.clearSessions();
    }

    static void access$3300(SuperCore core, Activity activity) {
        core.onActivityShown(activity);
    }

    static void access$3500(SuperCore core) {
        core.resetInitState();
    }

    static void access$3600(SuperCore core, Activity activity) {
        core.onActivityHidden(activity);
    }

    static String access$3700() {
        return TAG;
    }

    private SuperCore() {
    }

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

    private String resolveConfig(Context context, int type, String key) {
        return (String) JniLib1589366039.cL(new Object[]{this, context, type, key, 874});
    }

    private void sendCollectInfo(Activity activity, CollectInfo info) {
        JniLib1589366039.cV(new Object[]{this, activity, info, 875});
    }

    private void runInit(Activity activity, InitInfo params, SuperInitListener listener) {
        JniLib1589366039.cV(new Object[]{this, activity, params, listener, 876});
    }

    private void startPay(Activity activity, PayInfo params, SuperPayListener listener) {
        JniLib1589366039.cV(new Object[]{this, activity, params, listener, 877});
    }

    private void startLogin(Activity activity, SuperLogin superLogin) {
        JniLib1589366039.cV(new Object[]{this, activity, superLogin, 878});
    }

    private void startAccountLogin(Activity activity, SuperLogin superLogin, boolean active) {
        JniLib1589366039.cV(new Object[]{this, activity, superLogin, active, 879});
    }

    private void dispatchLogin(Activity activity, SuperLoginListener loginListener) {
        JniLib1589366039.cV(new Object[]{this, activity, loginListener, 880});
    }

    private void showMessage(Activity activity, String message) {
        JniLib1589366039.cV(new Object[]{this, activity, message, 881});
    }

    private void finishActivity(Activity activity, boolean isFinish) {
        JniLib1589366039.cV(new Object[]{this, activity, isFinish, 882});
    }

    private void prepareInit(Context context, InitInfo params) {
        JniLib1589366039.cV(new Object[]{this, context, params, 883});
    }

    private void onLoginStart(SuperLogin superLogin) {
        JniLib1589366039.cV(new Object[]{this, superLogin, 884});
    }

    private void startLogout(SuperLogoutListener listener) {
        JniLib1589366039.cV(new Object[]{this, listener, 885});
    }

    private void setPayListener(SuperPayListener listener) {
        JniLib1589366039.cV(new Object[]{this, listener, 886});
    }

    private void handleLoginResult(String message, SuperLoginListener listener) {
        JniLib1589366039.cV(new Object[]{this, message, listener, 887});
    }

    private void handlePayResult(String message, SuperPayListener listener) {
        JniLib1589366039.cV(new Object[]{this, message, listener, 888});
    }

    private void saveToken(String token) {
        JniLib1589366039.cV(new Object[]{this, token, 889});
    }

    private String resolveChannelKey(Context context, String key) {
        return (String) JniLib1589366039.cL(new Object[]{this, context, key, 890});
    }

    private void doCollectData(Activity activity, CollectInfo info) {
        JniLib1589366039.cV(new Object[]{this, activity, info, 891});
    }

    private void startInit(Activity activity, InitInfo params, SuperInitListener listener) {
        JniLib1589366039.cV(new Object[]{this, activity, params, listener, 892});
    }

    private void onLoginEnd(SuperLogin superLogin) {
        JniLib1589366039.cV(new Object[]{this, superLogin, 893});
    }

    private void finishLogout(SuperLogoutListener listener) {
        JniLib1589366039.cV(new Object[]{this, listener, 894});
    }

    private void resetPay(SuperPayListener listener) {
        JniLib1589366039.cV(new Object[]{this, listener, 895});
    }

    public static SuperCore getInstance() {
        return (SuperCore) JniLib1589366039.cL(new Object[]{896});
    }

    private boolean isSdkInitialized() {
        return JniLib1589366039.cZ(new Object[]{this, 897});
    }

    private void resetPayState() {
        JniLib1589366039.cV(new Object[]{this, 898});
    }

    private void clearSessions() {
        JniLib1589366039.cV(new Object[]{this, 899});
    }

    private void resetInitState() {
        JniLib1589366039.cV(new Object[]{this, 900});
    }

    private void onEnterActivity(Activity activity) {
        JniLib1589366039.cV(new Object[]{this, activity, 901});
    }

    private void forceExit(Context context) {
        JniLib1589366039.cV(new Object[]{this, context, 902});
    }

    private void onLeaveActivity(Activity activity) {
        JniLib1589366039.cV(new Object[]{this, activity, 903});
    }

    private String readUniqueId(Context context) {
        return (String) JniLib1589366039.cL(new Object[]{this, context, 904});
    }

    private void onActivityShown(Activity activity) {
        JniLib1589366039.cV(new Object[]{this, activity, 905});
    }

    private void onActivityHidden(Activity activity) {
        JniLib1589366039.cV(new Object[]{this, activity, 906});
    }

    private void releaseContext(Context cx) {
        JniLib1589366039.cV(new Object[]{this, cx, 907});
    }

    public void changeOrientation(Activity context, int orientation) {
        JniLib1589366039.cV(new Object[]{this, context, orientation, 798});
    }

    public synchronized void setFcmInfo(FCMInfo fcmInfo) {
        JniLib1589366039.cV(new Object[]{this, fcmInfo, 799});
    }

    void updateUserId(String userId) {
        JniLib1589366039.cV(new Object[]{this, userId, 800});
    }

    @Override
    public void bindRole(Activity context, SuperRoleBindInfo bindInfo, SuperRoleBindListener listener) {
        JniLib1589366039.cV(new Object[]{this, context, bindInfo, listener, 801});
    }

    public ChannelApi getChannelSdk() {
        return (ChannelApi) JniLib1589366039.cL(new Object[]{this, 802});
    }

    @Override
    public void checkAuthReward(Activity context, String orderNo, String roleId, SuperRewardListener listener) {
        JniLib1589366039.cV(new Object[]{this, context, orderNo, roleId, listener, 803});
    }

    @Override
    public void checkBindReward(Activity context, String orderNo, String roleId, SuperRewardListener listener) {
        JniLib1589366039.cV(new Object[]{this, context, orderNo, roleId, listener, 804});
    }

    @Override
    public void checkBindValid(Activity activity, SuperRoleBindInfo bindInfo, SuperCheckBindValidListener listener) {
        JniLib1589366039.cV(new Object[]{this, activity, bindInfo, listener, 805});
    }

    public void checkPayResult(Context context, String chOrderId, String pkgName, int product_count, long userId, Callback<PayResult> callback) {
        JniLib1589366039.cV(new Object[]{this, context, chOrderId, pkgName, product_count, userId, callback, 806});
    }

    @Override
    public void collectData(Activity activity, CollectInfo info) {
        JniLib1589366039.cV(new Object[]{this, activity, info, 807});
    }

    public boolean isLoggedIn() {
        return JniLib1589366039.cZ(new Object[]{this, 808});
    }

    public String getSessionToken() {
        return (String) JniLib1589366039.cL(new Object[]{this, 809});
    }

    public String getRoleId() {
        return (String) JniLib1589366039.cL(new Object[]{this, 810});
    }

    void clearCachedRole() {
        JniLib1589366039.cV(new Object[]{this, 811});
    }

    void clearCachedSession() {
        JniLib1589366039.cV(new Object[]{this, 812});
    }

    public void doChannelIDVerify(Context ctx, SimpleCallback<VerifyResult> callback) {
        JniLib1589366039.cV(new Object[]{this, ctx, callback, 813});
    }

    @Override
    public boolean enableReward(Context context) {
        return JniLib1589366039.cZ(new Object[]{this, context, 814});
    }

    @Override
    public void enterPlatform(Activity activity) {
        JniLib1589366039.cV(new Object[]{this, activity, 815});
    }

    @Override
    public void enterShareBoardView(Context context, int type, String desc, SuperShareListener listener) {
        JniLib1589366039.cV(new Object[]{this, context, type, desc, listener, 816});
    }

    @Override
    public void entryThirdNearbyUser(Context context, SuperNearbyUserListener listener) {
        JniLib1589366039.cV(new Object[]{this, context, listener, 817});
    }

    @Override
    public void exit(Activity context) {
        JniLib1589366039.cV(new Object[]{this, context, 818});
    }

    public boolean isChannelReady(Context context) {
        return JniLib1589366039.cZ(new Object[]{this, context, 819});
    }

    @Override
    public String getAppId(Context context) {
        return (String) JniLib1589366039.cL(new Object[]{this, context, 820});
    }

    public int getChannelId(Context context) {
        return JniLib1589366039.cI(new Object[]{this, context, 821});
    }

    public Context getContext() {
        return (Context) JniLib1589366039.cL(new Object[]{this, 822});
    }

    public Activity getMainActivity() {
        return (Activity) JniLib1589366039.cL(new Object[]{this, 823});
    }

    @Override
    public String getOAID(Context context) {
        return (String) JniLib1589366039.cL(new Object[]{this, context, 824});
    }

    @Override
    public int getSDKVersion() {
        return JniLib1589366039.cI(new Object[]{this, 825});
    }

    @Override
    public String getSdkUUID() {
        return (String) JniLib1589366039.cL(new Object[]{this, 826});
    }

    @Override
    public int getTpUid() {
        return JniLib1589366039.cI(new Object[]{this, 827});
    }

    public void attachActivity(Activity activity) {
        JniLib1589366039.cV(new Object[]{this, activity, 828});
    }

    public boolean checkPermissionGroup(Context context) {
        return JniLib1589366039.cZ(new Object[]{this, context, 829});
    }

    @Override
    public void init(Activity activity, InitInfo params, SuperInitListener listener) {
        JniLib1589366039.cV(new Object[]{this, activity, params, listener, 830});
    }

    @Override
    public boolean isHasPlatform() {
        return JniLib1589366039.cZ(new Object[]{this, 831});
    }

    @Override
    public boolean isHasShareBoard() {
        return JniLib1589366039.cZ(new Object[]{this, 832});
    }

    @Override
    public boolean isHasSwitchAccount() {
        return JniLib1589366039.cZ(new Object[]{this, 833});
    }

    @Override
    public boolean isHasThirdNearbyUser() {
        return JniLib1589366039.cZ(new Object[]{this, 834});
    }

    @Override
    public boolean isPermissionGranted(Context context, String permission) {
        return JniLib1589366039.cZ(new Object[]{this, context, permission, 835});
    }

    @Override
    public boolean isRewardVideoLoaded(Context context, String action) {
        return JniLib1589366039.cZ(new Object[]{this, context, action, 836});
    }

    public void detachActivity(Activity activity) {
        JniLib1589366039.cV(new Object[]{this, activity, 837});
    }

    public void notifyActivityClosed(Activity activity) {
        JniLib1589366039.cV(new Object[]{this, activity, 838});
    }

    @Override
    public void loadRewardVideo(Activity activity, String adCode, boolean isCache, SuperRewardVideoListener listener) {
        JniLib1589366039.cV(new Object[]{this, activity, adCode, isCache, listener, 839});
    }

    @Override
    public void login(Activity activity, SuperLoginListener listener) {
        JniLib1589366039.cV(new Object[]{this, activity, listener, 840});
    }

    @Override
    public void logout(Activity activity, SuperLogoutListener listener) {
        JniLib1589366039.cV(new Object[]{this, activity, listener, 841});
    }

    public void refreshActivity(Activity activity) {
        JniLib1589366039.cV(new Object[]{this, activity, 842});
    }

    @Override
    public void onActivityCreated(Activity a, Bundle savedInstanceState) {
        JniLib1589366039.cV(new Object[]{this, a, savedInstanceState, 843});
    }

    @Override
    public void onActivityDestroyed(Activity a) {
        JniLib1589366039.cV(new Object[]{this, a, 844});
    }

    @Override
    public void onActivityPaused(Activity activity) {
        JniLib1589366039.cV(new Object[]{this, activity, 845});
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        JniLib1589366039.cV(new Object[]{this, requestCode, resultCode, data, 846});
    }

    @Override
    public void onActivityResumed(Activity a) {
        JniLib1589366039.cV(new Object[]{this, a, 847});
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        JniLib1589366039.cV(new Object[]{this, activity, bundle, 848});
    }

    @Override
    public void onActivityStarted(Activity activity) {
        JniLib1589366039.cV(new Object[]{this, activity, 849});
    }

    @Override
    public void onActivityStopped(Activity activity) {
        JniLib1589366039.cV(new Object[]{this, activity, 850});
    }

    @Override
    public void onCreate(Context context) {
        JniLib1589366039.cV(new Object[]{this, context, 851});
    }

    @Override
    public void onDestroy(Context context) {
        JniLib1589366039.cV(new Object[]{this, context, 852});
    }

    @Override
    public void onNewIntent(Context context, Intent intent) {
        JniLib1589366039.cV(new Object[]{this, context, intent, 853});
    }

    @Override
    public void onPause(Context context) {
        JniLib1589366039.cV(new Object[]{this, context, 854});
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        JniLib1589366039.cV(new Object[]{this, activity, requestCode, permissions, grantResults, 855});
    }

    @Override
    public void onRestart(Context context) {
        JniLib1589366039.cV(new Object[]{this, context, 856});
    }

    @Override
    public void onResume(Context context) {
        JniLib1589366039.cV(new Object[]{this, context, 857});
    }

    @Override
    public void onStart(Context context) {
        JniLib1589366039.cV(new Object[]{this, context, 858});
    }

    @Override
    public void onStop(Context context) {
        JniLib1589366039.cV(new Object[]{this, context, 859});
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        JniLib1589366039.cV(new Object[]{this, hasFocus, 860});
    }

    @Override
    public void pay(Activity activity, PayInfo params, SuperPayListener listener) {
        JniLib1589366039.cV(new Object[]{this, activity, params, listener, 861});
    }

    @Override
    public void queryRoleIsBind(Context context, SuperRoleBindInfo bindInfo, SuperQueryRoleBindDataListener listener) {
        JniLib1589366039.cV(new Object[]{this, context, bindInfo, listener, 862});
    }

    @Override
    public void registerShareShake(Context context, int flag, String content, SuperShareListener listener) {
        JniLib1589366039.cV(new Object[]{this, context, flag, content, listener, 863});
    }

    @Override
    public void requestPermission(Activity activity, PermissionOps permissionOps, IPermissionRequestCallback callback) {
        JniLib1589366039.cV(new Object[]{this, activity, permissionOps, callback, 864});
    }

    @Override
    public void requestPermissions(Activity activity, List<PermissionOps> permissionOps, IMultiplePermissionsRequestCallback callback) {
        JniLib1589366039.cV(new Object[]{this, activity, permissionOps, callback, 865});
    }

    @Override
    public void setQQSharePic(String shareQQPicture) {
        JniLib1589366039.cV(new Object[]{this, shareQQPicture, 866});
    }

    @Override
    public void setShareContent(String shareContent) {
        JniLib1589366039.cV(new Object[]{this, shareContent, 867});
    }

    @Override
    public void setSharePic(Bitmap bitmap) {
        JniLib1589366039.cV(new Object[]{this, bitmap, 868});
    }

    @Override
    public void showRewardVideo(Activity activity, String adCode, SuperRewardVideoListener listener) {
        JniLib1589366039.cV(new Object[]{this, activity, adCode, listener, 869});
    }

    @Override
    public void switchAccount(Activity context) {
        JniLib1589366039.cV(new Object[]{this, context, 870});
    }

    public void unionLogin(Activity activity, SuperLogin loginParams, SuperUnionLoginListener mSuperLoginListener) {
        JniLib1589366039.cV(new Object[]{this, activity, loginParams, mSuperLoginListener, 871});
    }

    @Override
    public void unregisterShareShake(Context context) {
        JniLib1589366039.cV(new Object[]{this, context, 872});
    }

    @Override
    public void updateRoleData(Activity activity, CollectInfo info) {
        JniLib1589366039.cV(new Object[]{this, activity, info, 873});
    }
}
