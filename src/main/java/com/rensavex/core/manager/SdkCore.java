/*
 * Coordinates a game-facing SDK: one shared instance runs the init chain, login, payment, exit,
 * verification, reward checks and a floating menu, and reports each outcome to the host's
 * listeners on the UI thread. Init runs as a chain of callbacks: store config, request
 * permissions, load the device id, fetch init data, check for updates and notices, then
 * onInitSuccess. Login and payment follow similar chains through UI screens that later call back
 * into the public callback methods here. The volatile initing, loggingIn and paying flags block
 * repeated calls and are cleared by the matching callback or by a delayed timer. The init flag
 * also survives recreation of the main activity through the saved instance state.
 */
package com.rensavex.core.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.rensavex.core.activity.AutoLoginActivity;
import com.rensavex.core.activity.ExitActivity;
import com.rensavex.core.activity.HelpActivity;
import com.rensavex.core.activity.LoginActivity;
import com.rensavex.core.activity.PayCenterActivity;
import com.rensavex.core.activity.QueryVoucherActivity;
import com.rensavex.core.activity.RegisterActivity;
import com.rensavex.core.activity.UpdateActivity;
import com.rensavex.core.activity.UserCenterActivity;
import com.rensavex.core.api.ResultCallback;
import com.rensavex.core.bean.AccountInfo;
import com.rensavex.core.bean.AccountRecord;
import com.rensavex.core.bean.DeviceId;
import com.rensavex.core.bean.InitData;
import com.rensavex.core.bean.RoleData;
import com.rensavex.core.bean.SdkInfo;
import com.rensavex.core.bean.UserData;
import com.rensavex.core.data.Constants;
import com.rensavex.core.data.DataManager;
import com.rensavex.core.data.GlobalData;
import com.rensavex.core.floatwindow.FloatManager;
import com.rensavex.core.floatwindow.FloatWindowStatus;
import com.rensavex.core.helper.AccountDatabase;
import com.rensavex.core.helper.AppHelper;
import com.rensavex.core.helper.DialogManager;
import com.rensavex.core.helper.LoadingManager;
import com.rensavex.core.helper.PrefsStore;
import com.rensavex.core.util.AppUtil;
import com.rensavex.core.util.DeviceInfo;
import com.rensavex.core.util.SdkLogger;
import com.rensavex.core.util.ResourceUtils;
import com.rensavex.core.util.TaskExecutor;
import com.rensavex.core.util.ToastUtils;
import com.rensavex.core.util.download.DownloadManager;
import com.rensavex.core.util.permission.PermissionResult;
import com.rensavex.open.MyExitListener;
import com.rensavex.open.MyInitListener;
import com.rensavex.open.MyLoginListener;
import com.rensavex.open.MyPayListener;
import com.rensavex.open.MyRewardListener;
import com.rensavex.open.MyUserInfo;
import com.rensavex.open.MyVerifyInfo;
import com.rensavex.open.SimpleCallback;

import java.io.File;
import java.util.List;

/**
 * The instance is registered as an activity lifecycle listener only once initDevice runs. Its only
 * non-empty lifecycle hooks save and restore initSuccess and the float hidden state for the main
 * activity.
 */
public class SdkCore implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = SdkLogger.makeTag("Core");
    /**
     * Each lock only guards the check-and-set of its matching flag. The flag is read and cleared
     * elsewhere without the lock, so the flags are volatile.
     */
    private static final byte[] initLock = new byte[0];
    private static final byte[] loginLock = new byte[0];
    private static final byte[] payLock = new byte[0];

    /**
     * Created lazily by getInstance and never replaced, so all listener and flag state below is
     * shared process-wide.
     */
    private static SdkCore instance;

    /**
     * True from the start of init until onInitSuccess, an init-data error, destroy, or the 10
     * second timer in init clears it.
     */
    private volatile boolean initing = false;
    /**
     * Cleared by the login success, cancel and logout callbacks, or by the 3 second timer set in
     * login.
     */
    private volatile boolean loggingIn = false;
    /**
     * Cleared by the pay result callbacks, destroy, or the 5 second timer set in pay.
     */
    private volatile boolean paying = false;

    /**
     * Updated by login, pay and onResume when given an Activity. Float window calls render against
     * it.
     */
    private Activity currentActivity;

    /**
     * Gates login, pay, user center, data collection, rewards and the float window. Set only in
     * onInitSuccess or when restored from saved state.
     */
    private volatile boolean initSuccess;

    /**
     * Each listener is overwritten by the latest public call that takes one, so only the most
     * recent caller receives results.
     */
    private MyInitListener initListener;
    private MyLoginListener loginListener;
    private MyPayListener payListener;
    private MyExitListener exitListener;
    private MyRewardListener bindRewardListener;
    private MyRewardListener verifyRewardListener;

    private SdkCore() {
        SdkLogger.warn(TAG, "new Instance");
    }

    /**
     * Double-checked creation: the unsynchronized null test skips the lock once the instance
     * exists, and the second test inside the lock stops two threads that both saw null from each
     * creating one.
     */
    public static SdkCore getInstance() {
        if (instance == null) {
            synchronized (SdkCore.class) {
                if (instance == null) {
                    instance = new SdkCore();
                }
            }
        }
        return instance;
    }

    @SuppressWarnings("SameParameterValue")
    public void init(Context context, String appId, String signKey, String packetId,
                     int gameKeepScreenOn, String superAppId, boolean superEnableFCM, int superChannelId,
                     MyInitListener listener) {
        // The sign key is masked in the log line, while every other argument is printed as passed.
        SdkLogger.debug(TAG, "init() called with: ctx = [" + context + "], appId = [" + appId
                + "], signKey = [***], packetId = [" + packetId + "], debugMode = ["
                + gameKeepScreenOn + "], superAppId = [" + superAppId + "], enableFCM = ["
                + superEnableFCM + "], superChannelId = [" + superChannelId + "], listener = [" + listener
                + "]");

        //去重处理
        synchronized (initLock) {
            // A second init while one is running is dropped silently: its listener is not stored
            // and gets no callback.
            if (initing) {
                SdkLogger.warn(TAG, "init: 正在初始化,请勿重复");
                return;
            }
            initing = true;
        }

        //超时后释放初始化标记
        TaskExecutor.runDelayed(new Runnable() {
            @Override
            public void run() {
                if (initing) {
                    initing = false;
                }
            }
        }, 10 * 1000, true);

        this.initListener = listener;

        // Any float window left from an earlier session is torn down before the config is
        // replaced.
        FloatManager.getInstance().destroy();
        // Config is stored before permissions are requested, so later steps can read the app id
        // and packet id from the global data.
        saveInitConfig(context, appId, signKey, packetId, gameKeepScreenOn, superAppId, superEnableFCM, superChannelId);
        // The permission results are ignored: device setup continues whether or not each
        // permission was granted.
        PermissionManager.requestStartupPermissions(context, new SimpleCallback<List<PermissionResult>>() {
            @Override
            public void callback(List<PermissionResult> data) {
                initDevice(context);
            }
        });
    }

    private void initDevice(final Context context) {
        // Lifecycle registration happens here rather than in init, so state saving only begins
        // after the permission step finishes.
        AppHelper.getApp().registerActivityLifecycleCallbacks(this);
        CrashHandler.getInstance().init(context.getApplicationContext());

        //oaid耗时统计
        final long startTime = System.currentTimeMillis();
        OaidLoader.load(context, new SimpleCallback<DeviceId>() {
            @Override
            public void callback(DeviceId data) {
                final long costMs = System.currentTimeMillis() - startTime;
                Log.d(TAG, "DeviceId: " + data + ", cost(ms): " + costMs);

                // A null result or an empty OAID leaves any previously saved OAID untouched.
                // Activation and SDK init still proceed.
                if (data != null) {
                    //保存OAID
                    if (!TextUtils.isEmpty(data.getOaid())) {
                        AppHelper.saveOAID(context, data.getOaid());
                    }
                }
                // Activation runs first with no callback, so initSdk does not wait for its result.
                activate(context);
                initSdk(context);
            }
        });
    }

    private void activate(final Context context) {
        SdkLogger.debug(TAG, "activate() called with: ctx = [" + context + "]");
        // Passing null means the activation result is not observed here.
        InitManager.init(context, null);
    }

    private void initSdk(final Context context) {
        SdkLogger.debug(TAG, "initSDK() called with: ctx = [" + context + "]");

        // The loading UI needs an Activity. With a non-Activity context a separate loading
        // activity is started, and the matching hide call must use the same branch.
        final boolean showInitLoading = SDKConfigs.loadInstance().isShowInitLoading();
        if (showInitLoading) {
            //没有Activity的情况下,使用一个透明的Activity展示Loading
            if (context instanceof Activity) {
                LoadingManager.getInstance().show((Activity) context);
            } else {
                LoadingManager.getInstance().startLoadingActivity(context);
            }
        }
        ReportManager.reportInitStart(context);
        // Success does not clear initing. That happens only in onInitSuccess at the end of
        // afterInit's chain.
        InitManager.loadInitData(context, new ResultCallback<InitData>() {
            @Override
            public void onSuccess(InitData data) {
                if (showInitLoading) {
                    if (context instanceof Activity) {
                        LoadingManager.getInstance().hide();
                    } else {
                        LoadingManager.getInstance().hideLoadingActivity(context);
                    }
                }
                afterInit(context);
            }

            @Override
            public void onError(int code, String message) {
                // The flag is cleared before the dialog, so the host can call init again even
                // while the error dialog is showing.
                initing = false;
                if (showInitLoading) {
                    //没有Activity的情况下,使用一个透明的Activity展示Loading
                    if (context instanceof Activity) {
                        LoadingManager.getInstance().hide();
                    } else {
                        LoadingManager.getInstance().hideLoadingActivity(context);
                    }
                }
                // Error dialog: the first button closes it and kills the process through
                // forceExit, and the second closes it and reruns only initSdk. A retry skips the
                // duplicate-call guard, the permission request and the device-id load.
                DialogManager.getInstance().showDialog(context, null, ResourceUtils.getString(context, "my_init_fail_tip"),
                        ResourceUtils.getString(context, "my_exit_game"), new DialogManager.DialogCallback() {
                            @Override
                            public void onAction(Activity activity) {
                                activity.finish();
                                forceExit(context);
                            }
                        }, ResourceUtils.getString(context, "my_init_retry"), new DialogManager.DialogCallback() {
                            @Override
                            public void onAction(Activity activity) {
                                activity.finish();
                                initSdk(context);
                            }
                        });
            }
        });
    }

    /**
     * Only checkUpdate continues toward onInitSuccess. The other three steps start work whose
     * results are not awaited here.
     */
    private void afterInit(Context context) {
        ReportManager.init(context);
        fetchPayTypes(context);
        uploadLogs(context);
        checkUpdate(context);
    }

    private void fetchPayTypes(Context context) {
        SdkLogger.debug(TAG, "getPayTypeList() called with: ctx = [" + context + "]");
        PayManager.loadPayList(context, null);
    }

    private void uploadLogs(final Context context) {
        SdkLogger.debug(TAG, "uploadLogs() called with: ctx = [" + context + "]");
        // A report flag of 0 disables uploading stored error logs. Any other value uploads them.
        if (DataManager.getInstance().getInitData(context).getReportFlag() == 0) {
            return;
        }
        ReportManager.uploadErrorLogs(context);
    }

    private void checkUpdate(final Context context) {
        SdkLogger.debug(TAG, "checkUpdate() called with: ctx = [" + context + "]");
        final InitData initData = DataManager.getInstance().getInitData(context);
        final int updateFlag = initData.getUpdateFlag();
        final String updateUrl = initData.getUpdateUrl();
        // No update, or an update with an empty URL, goes straight to the init notice. For example
        // updateFlag 2 with an empty URL skips the update screen.
        if (updateFlag == 0 || TextUtils.isEmpty(updateUrl)) {
            checkInitNotice(context);
            return;
        }
        // Looks for an already downloaded copy of the update in the download directory before
        // opening the update screen. This branch never calls checkInitNotice itself.
        DownloadManager.queryLocalFile(updateUrl, new File(Constants.DirPaths.DOWN_PATH), new DownloadManager.DownloadCallback() {
            @Override
            public void onResult(boolean ok, File file, long fileLength) {
                // A missing file becomes an empty path. The last argument is true only when
                // updateFlag is 1.
                UpdateActivity.start(context, fileLength, null == file ? "" : file.getAbsolutePath(), ok, updateUrl, updateFlag == 1);
            }
        });
    }

    /**
     * Public so the init chain can resume here. onInitSuccess runs only when the notice manager
     * invokes the callback.
     */
    public void checkInitNotice(final Context context) {
        SdkLogger.debug(TAG, "checkInitNotice() called with: ctx = [" + context + "]");
        NoticeManager.getInstance().checkInitNotice(context, new SimpleCallback<Void>() {
            @Override
            public void callback(Void data) {
                onInitSuccess(context);
            }
        });
    }

    /**
     * Final step of init. It clears initing, marks init done in memory and in the data manager,
     * reports the end, and hides any loading activity even when none was shown.
     */
    private void onInitSuccess(final Context context) {
        initing = false;
        initSuccess = true;
        DataManager.getInstance().setInitSuccess(context, true);
        ReportManager.reportInitEnd(context, 1);
        LoadingManager.getInstance().hideLoadingActivity(context);
        if (null != initListener) {
            AppHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initListener.onSuccess();
                }
            });
        }
    }

    /**
     * The Activity is recorded before the init check, so even a login refused for missing init
     * updates the main activity name and currentActivity.
     */
    public void login(final Context context, MyLoginListener listener) {
        SdkLogger.debug(TAG, "login() called with: ctx = [" + context + "], listener = [" + listener + "]");
        if (context instanceof Activity) {
            SdkLogger.debug(TAG, "login saveMainActivity: " + context);
            Activity a = (Activity) context;
            AppHelper.saveMainActivityName(a);
            currentActivity = a;
        }
        // Before init finishes, login only shows a toast. The listener is not stored and receives
        // no callback.
        if (!isInitSuccess()) {
            ToastUtils.showToast(context, ResourceUtils.getString(context, "my_error_not_init"));
            return;
        }

        //去重处理
        synchronized (loginLock) {
            // A duplicate login within the window is dropped without calling either listener.
            if (loggingIn) {
                SdkLogger.warn(TAG, "login: 正在登录, 请勿重复...");
                return;
            }
            loggingIn = true;
        }

        // If no login callback arrives within 3 seconds, the guard is released anyway, so a new
        // login can start while a login screen is still open.
        TaskExecutor.runDelayed(new Runnable() {
            @Override
            public void run() {
                if (loggingIn) {
                    loggingIn = false;
                }
            }
        }, 3 * 1000, true);

        // The listener is stored only after the guard passes, so a rejected duplicate does not
        // replace the active listener.
        this.loginListener = listener;

        doLogin(context);
    }

    /**
     * Chooses a login screen in this order: manual login if the network check or the auto-login
     * switch says so, then the stored record for type 3, then saved credentials in preferences,
     * then the first account in the local database, then auto-register, and finally the register
     * screen.
     */
    private void doLogin(final Context context) {
        SdkLogger.debug(TAG, "doLogin() called with: ctx = [" + context + "]");
        ReportManager.reportLoginStart(context);

        // When this check returns true, auto-login is skipped entirely and the manual login screen
        // opens.
        if (AppHelper.isNetworkAllowed()) {
            LoginActivity.start(context);
            return;
        }
        //禁用自动登录
        if (DataManager.getInstance().getGlobalData(context).isDisableAutoLogin()) {
            LoginActivity.start(context);
            return;
        }
        PrefsStore store = PrefsStore.getInstance(context);
        int lastLoginMethod = store.getInt("user_login_type", 0);
        // Type 3 uses the stored account record in mode 2. If no record exists, the type falls
        // back to 0, so the preference credentials below are tried.
        if (lastLoginMethod == 3) {
            AccountRecord ar = AccountRecord.load(context);
            if (null != ar) {
                AutoLoginActivity.start(context, ar.getUsername(), ar.getPassword(), 2);
                return;
            } else {
                lastLoginMethod = 0;
            }
        }

        SdkLogger.debug(TAG, "doLogin: lastLoginMethod = %d", lastLoginMethod);

        String username;
        String passwordOrToken;
        // Type 0 reads the username and password keys. Any other type (1, 2, or an unknown value)
        // reads the SMS phone and token keys.
        if (lastLoginMethod == 0) {
            username = PrefsStore.getInstance(context).getString("username", "");
            passwordOrToken = PrefsStore.getInstance(context).getString("password", "");
        } else {
            username = PrefsStore.getInstance(context).getString("sms_login_phone", "");
            passwordOrToken = PrefsStore.getInstance(context).getString("sms_login_token", "");
        }
        // Both values must be non-empty. Type 1 or 2 starts auto-login in mode 1, and every other
        // type, such as 0 or an unknown 5, uses mode 0.
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(passwordOrToken)) {
            if (lastLoginMethod == 1 || lastLoginMethod == 2) {
                AutoLoginActivity.start(context, username, passwordOrToken, 1);
            } else {
                AutoLoginActivity.start(context, username, passwordOrToken, 0);
            }

            return;
        }

        AccountDatabase accountDatabase = new AccountDatabase(context);
        List<AccountInfo> list = accountDatabase.getAccounts();
        // Only the first account returned by the database is tried. A type of 1 pairs the username
        // with the password and mode 0, and any other type pairs it with the token and mode 1.
        if (list != null && !list.isEmpty()) {
            AccountInfo info = list.get(0);
            int lastType = info.getType();
            SdkLogger.debug(TAG, "doLogin: lastType = %d", lastType);
            if (lastType == 1) {
                username = info.getUsername();
                passwordOrToken = info.getPassword();
            } else {
                username = info.getUsername();
                passwordOrToken = info.getToken();
            }
            // A first account with a missing username or secret goes to manual login instead of
            // falling through to registration.
            if (TextUtils.isEmpty(username) || TextUtils.isEmpty(passwordOrToken)) {
                LoginActivity.start(context);
                return;
            }
            AutoLoginActivity.start(context, username, passwordOrToken, lastType == 1 ? 0 : 1);
            return;
        }

        // Auto-registration needs both the local config switch and regViewMode 1 in the server
        // init data. Otherwise the register screen opens.
        if (SDKConfigs.loadInstance().isEnableAutoRegister()) {
            if (DataManager.getInstance().getInitData(context).getRegViewMode() == 1) {
                AccountHelper.autoRegister(context);
                return;
            }
        }

        RegisterActivity.launch(context);
    }

    /**
     * Called after a login screen succeeds. It chains the verification check, the login notice and
     * the message check before the host listener is told, and each step continues only from the
     * previous step's callback.
     */
    public void onLoginSuccess(final Context context, final boolean isQuickRegister, final int accountState) {
        SdkLogger.debug(TAG, "onLoginSuccess() called with: ctx = [" + context + "], isQuickRegister = ["
                + isQuickRegister + "], accountState = [" + accountState + "]");

        final UserData userData = DataManager.getInstance().getUserData(context);
        //不是游客/游客已绑定, 查询未读消息
        if (!userData.isTourist() || userData.isAuth()) {
            checkUnReadMsg(context);
        }

        ReportManager.reportVerifyStart(context);
        VerifyManager.getInstance().checkVerifyRequirement(context, accountState, isQuickRegister, new SimpleCallback<Void>() {
            @Override
            public void callback(Void data) {
                ReportManager.reportVerifyEnd(context);
                checkLoginNotice(context, accountState);
            }
        });
    }

    private void checkUnReadMsg(Context context) {
        SdkLogger.debug(TAG, "checkUnReadMsg() called with: ctx = [" + context + "]");
        MessageManager.queryUnreadCount(context, null);
    }


    private void checkLoginNotice(final Context context, final int accountState) {
        SdkLogger.debug(TAG, "checkLoginNotice() called with: ctx = [" + context + "], accountState = [" + accountState + "]");
        // The notice check gets true only for account states 1 and 2, as isLoginNoticeState
        // decides.
        NoticeManager.getInstance().checkLoginNotice(context, isLoginNoticeState(accountState), new SimpleCallback<Void>() {
            @Override
            public void callback(Void data) {
                checkMsg(context, accountState);
            }
        });
    }


    private void checkMsg(final Context context, final int accountState) {
        SdkLogger.debug(TAG, "checkMsg() called with: ctx = [" + context + "], accountState = [" + accountState + "]");

        // In async mode the host hears of success at once, and the message check runs on a worker
        // with async true so it never calls back a second time. In sync mode the host waits for
        // the check.
        if (SDKConfigs.loadInstance().isCheckMsgAsync()) {
            com.rensavex.core.helper.TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    checkMsgInner(context, accountState, true);
                }
            });
            callbackLoginSuccess(context, accountState);
        } else {
            checkMsgInner(context, accountState, false);
        }
    }

    private void checkMsgInner(final Context context, final int accountState, final boolean async) {
        SdkLogger.debug(TAG, "checkMsgInner() called with: ctx = [" + context + "], accountState = ["
                + accountState + "], async = [" + async + "]");
        //未绑定的游客不检查消息
        final UserData userData = DataManager.getInstance().getUserData(context);
        // For tourists without isAuth the check is skipped. Only the sync path then reports
        // success, so it still happens exactly once.
        if (userData.isTourist() && !userData.isAuth()) {
            if (!async) {
                callbackLoginSuccess(context, accountState);
            }
        } else {
            ReportManager.reportCheckMsgStart(context);
            MessageManager.getInstance().checkNotice(context, new SimpleCallback<Void>() {
                @Override
                public void callback(Void data) {
                    ReportManager.reportCheckMsgEnd(context);
                    if (!async) {
                        callbackLoginSuccess(context, accountState);
                    }
                }
            });
        }

    }

    /**
     * Clears the login guard and builds the user info from the user data at this moment. It passes
     * accountState through unchanged.
     */
    private void callbackLoginSuccess(final Context context, final int accountState) {
        SdkLogger.debug(TAG, "callbackLoginSuccess() called with: ctx = [" + context + "], accountState = [" + accountState + "]");
        loggingIn = false;
        final UserData data = DataManager.getInstance().getUserData(context);
        final MyUserInfo info = new MyUserInfo(data.getOpenId(),
                data.getUsername(),
                data.getToken(),
                accountState,
                data.isAuth(),
                data.getBirthday(),
                data.isTourist());
        ReportManager.reportLoginSuccess(context);
        LoadingManager.getInstance().hideLoadingActivity(context);

        //刷新浮点可见性
        refreshFloatVisibility(currentActivity);

        if (null != loginListener) {
            AppHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loginListener.onSuccess(info);
                }
            });
        }
    }

    /**
     * Plain cancel keeps the current user data and float window.
     */
    public void callbackLoginCancel() {
        callbackLoginCancelWithClear(false);
    }

    /**
     * When clearUserData is true, the stored user is removed and the float destroyed before the
     * host hears onCancel.
     */
    public void callbackLoginCancelWithClear(boolean clearUserData) {
        SdkLogger.debug(TAG, "callbackLoginCancel() called with: clearUserData = [" + clearUserData + "]");
        loggingIn = false;
        ReportManager.reportLoginCanceled(AppHelper.getContext());
        if (clearUserData) {
            DataManager.getInstance().clearUserData(AppHelper.getContext());
            FloatManager.getInstance().destroy();
        }
        if (null != loginListener) {
            AppHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loginListener.onCancel();
                }
            });
        }
    }

    public void callbackLogout() {
        SdkLogger.debug(TAG, "callbackLogout() called");
        loggingIn = false;

        FloatManager.getInstance().destroy();

        // Without a login listener the host cannot react to the logout, so a dialog is shown whose
        // single button finishes it and kills the process.
        if (null != loginListener) {
            AppHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loginListener.onLogout();
                }
            });
        } else {
            String msg = ResourceUtils.getString(AppHelper.getContext(), "my_switch_account_fail");
            String btn = ResourceUtils.getString(AppHelper.getContext(), "my_exit_game");
            DialogManager.getInstance().showDialog(AppHelper.getContext(), null, msg,
                    null, null, btn,
                    new DialogManager.DialogCallback() {
                        @Override
                        public void onAction(Activity activity) {
                            activity.finish();
                            forceExit(AppHelper.getContext());
                        }
                    });
        }
    }

    /**
     * When no user is logged in, logout is reported immediately with no server call. Otherwise a
     * loading UI covers the asynchronous server logout.
     */
    public void switchAccount(final Context ctx) {
        if (!DataManager.getInstance().isUserLogin(ctx)) {
            callbackLogout();
            return;
        }

        // Loading is shown on the UI thread because switchAccount may be called from any thread.
        AppHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ctx instanceof Activity) {
                    LoadingManager.getInstance().show((Activity) ctx);
                } else {
                    LoadingManager.getInstance().startLoadingActivity(ctx);
                }
                AccountHelper.logout(ctx, new ResultCallback<Void>() {
                    @Override
                    public void onSuccess(Void data) {
                        if (ctx instanceof Activity) {
                            LoadingManager.getInstance().hide();
                        } else {
                            LoadingManager.getInstance().hideLoadingActivity(ctx);
                        }
                        callbackLogout();
                    }

                    // A failed server logout only shows the error message. The user stays logged
                    // in and the host gets no callback.
                    @Override
                    public void onError(int code, String message) {
                        if (ctx instanceof Activity) {
                            LoadingManager.getInstance().hide();
                        } else {
                            LoadingManager.getInstance().hideLoadingActivity(ctx);
                        }
                        ToastUtils.showToast(ctx, message);
                    }
                });
            }
        });
    }

    /**
     * Role data sent before init finishes is dropped without any callback. The submission result
     * is not observed either.
     */
    public void collectData(Context ctx, int dataType, String serverId, String roleName, String roleLevel, String roleM) {
        SdkLogger.debug(TAG, "collectData() called with: ctx = [" + ctx + "], dataType = [" + dataType + "], serverID = ["
                + serverId + "], roleName = [" + roleName + "], roleLevel = [" + roleLevel + "], extra = [" + roleM + "]");
        if (!isInitSuccess()) {
            return;
        }
        RoleData data = new RoleData();
        data.setType(dataType);
        data.setServerId(serverId);
        data.setRoleName(roleName);
        data.setRoleLevel(roleLevel);
        data.setExtra(roleM);
        AccountHelper.submitData(ctx, data, null);
    }

    public void go2UserCenter(Context context) {
        SdkLogger.debug(TAG, "go2UserCenter() called with: ctx = [" + context + "]");
        if (!isInitSuccess()) {
            ToastUtils.showToast(context, ResourceUtils.getString(context, "my_error_not_init"));
            return;
        }
        if (!DataManager.getInstance().isUserLogin(context)) {
            ToastUtils.showToast(context, ResourceUtils.getString(context, "my_error_not_login"));
            return;
        }
        UserCenterActivity.start(context);
    }

    /**
     * Reads the volatile flag, so a value set on another thread is seen at once.
     */
    private boolean isInitSuccess() {
        return initSuccess;
    }

    /**
     * Each refusal (not initialized, not logged in, or a payment already running) calls
     * listener.onFail on the UI thread and returns before the pay screen opens.
     */
    public void pay(final Context context, final String serverId, final String order,
                     final int price, final String desc, final MyPayListener listener) {
        SdkLogger.debug(TAG, "pay() called with: ctx = [" + context + "], serverId = [" + serverId
                + "], order = [" + order + "], price = [" + price + "], desc = [" + desc
                + "], listener = [" + listener + "]");
        if (context instanceof Activity) {
            SdkLogger.debug(TAG, "pay saveMainActivity: " + context);
            Activity a = (Activity) context;
            AppHelper.saveMainActivityName(a);
            currentActivity = a;
        }
        if (!isInitSuccess()) {
            ToastUtils.showToast(context, ResourceUtils.getString(context, "my_error_not_init"));
            //不进入到支付界面
            if (null != listener) {
                AppHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFail();
                    }
                });
            }
            return;
        }
        if (!DataManager.getInstance().isUserLogin(context)) {
            ToastUtils.showToast(context, ResourceUtils.getString(context, "my_error_not_login"));
            //不进入到支付界面
            if (null != listener) {
                AppHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFail();
                    }
                });
            }
            return;
        }
        //去重处理
        synchronized (payLock) {
            if (paying) {
                SdkLogger.warn(TAG, "pay: 正在支付, 请勿重复, 拦截: " + order);
                if (null != listener) {
                    AppHelper.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFail();
                        }
                    });
                }
                return;
            }
            paying = true;
        }

        // After 5 seconds a new payment can start even if the first has not returned a result.
        TaskExecutor.runDelayed(new Runnable() {
            @Override
            public void run() {
                if (paying) {
                    paying = false;
                }
            }
        }, 5 * 1000, true);

        this.payListener = listener;

        //重置 pay_no_callback 标记
        PrefsStore.getInstance(context).putBoolean("pay_no_callback", false);
        // The pay center opens only when the bind check invokes its callback. If it never does,
        // the payment stays pending until the timer releases the guard.
        VerifyManager.getInstance().checkBindRequirement(context, 2, new SimpleCallback<Void>() {
            @Override
            public void callback(Void data) {
                PayCenterActivity.launch(context, price, serverId, order, desc);
            }
        });
    }

    /**
     * Each pay result callback clears paying before notifying, so the host can start a new payment
     * from within its listener.
     */
    public void callbackPaySuccess() {
        SdkLogger.debug(TAG, "callbackPaySuccess() called: listener: " + payListener);
        paying = false;
        if (null != payListener) {
            AppHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    payListener.onSuccess();
                }
            });
        }
    }

    public void callbackPayCancel() {
        SdkLogger.debug(TAG, "callbackPayCancel() called: listener: " + payListener);
        paying = false;
        if (null != payListener) {
            AppHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    payListener.onCancel();
                }
            });
        }
    }

    /**
     * Package-private, so pay failures come from inside this package. It routes through
     * notifyPayFail with the current listener.
     */
    void callbackPayFail() {
        SdkLogger.debug(TAG, "callbackPayFail() called: listener: " + payListener);
        notifyPayFail(payListener);
    }

    /**
     * Takes the listener as a parameter so a caller can fail a specific listener rather than the
     * stored one.
     */
    private void notifyPayFail(final MyPayListener listener) {
        SdkLogger.debug(TAG, "callbackPayFail() called: listener: " + listener);
        paying = false;
        if (listener != null) {
            AppHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onFail();
                }
            });
        }
    }

    /**
     * The exit listener is stored before the init check, so even before init the host gets
     * exitByCp.
     */
    public void exit(Context context, MyExitListener listener) {
        SdkLogger.debug(TAG, "exit() called with: ctx = [" + context + "], listener = [" + listener + "]");
        this.exitListener = listener;
        if (!isInitSuccess()) {
            callbackExitByCp();
            return;
        }

        boolean flagAds = false;
        InitData initData = DataManager.getInstance().getInitData(context);
        // Only adsFlag 1 opens the SDK exit screen. For example adsFlag 0 or 2 hands exit back to
        // the host at once.
        if (initData.getAdsFlag() == 1) {
            flagAds = true;
        }
        if (flagAds) {
            // 广告退出
            ExitActivity.start(context);
        } else {
            // cp 退出
            callbackExitByCp();
        }
    }

    private void callbackExitByCp() {
        SdkLogger.debug(TAG, "callbackExitByCP() called");
        if (null != exitListener) {
            AppHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    exitListener.exitByCp();
                }
            });
        }
    }

    /**
     * Public so the exit screen can report that the SDK handled the exit.
     */
    public void callbackExitBySdk() {
        SdkLogger.debug(TAG, "callbackExitBySDK() called");
        if (null != exitListener) {
            AppHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    exitListener.exitBySDK();
                }
            });
        }
    }

    /**
     * The verification result is passed through unchanged but delivered on the UI thread. A null
     * callback discards it.
     */
    public void verify(Context context, final SimpleCallback<MyVerifyInfo> callback) {
        SdkLogger.debug(TAG, "verify() called with: ctx = ["
                + context + "], callback = [" + callback + "]");
        VerifyManager.getInstance().requestVerifyInfo(context, new SimpleCallback<MyVerifyInfo>() {
            @Override
            public void callback(final MyVerifyInfo data) {
                if (null != callback) {
                    AppHelper.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.callback(data);
                        }
                    });
                }
            }
        });
    }

    /**
     * The listener is stored before the checks, so a failure because init is unfinished or no user
     * is logged in reaches this same listener as onFail with a resource string.
     */
    public void checkBindReward(Activity activity, String superAppId, String roleName, String roleId, MyRewardListener listener) {
        SdkLogger.debug(TAG, "checkBindReward() called with: activity = [" + activity + "], superAppId = [" + superAppId + "], roleId = [" + roleName + "], serverId = [" + roleId + "], listener = [" + listener + "]");
        this.bindRewardListener = listener;
        if (!isInitSuccess()) {
            callbackBindRewardFail(ResourceUtils.getString(activity, "my_error_not_init"));
            return;
        }
        if (!DataManager.getInstance().isUserLogin(activity)) {
            callbackBindRewardFail(ResourceUtils.getString(activity, "my_error_not_login"));
            return;
        }
        RewardManager.getInstance().bindReward(activity, superAppId, roleName, roleId);
    }

    /**
     * Same checks as checkBindReward, but the result goes to the separate verify listener, so both
     * requests can be pending at once.
     */
    public void checkVerifyReward(Activity activity, String superAppId, String roleName, String roleId, MyRewardListener listener) {
        SdkLogger.debug(TAG, "checkVerifyReward() called with: activity = [" + activity + "], superAppId = [" + superAppId + "], roleId = [" + roleName + "], serverId = [" + roleId + "], listener = [" + listener + "]");
        this.verifyRewardListener = listener;
        if (!isInitSuccess()) {
            callbackVerifyRewardFail(ResourceUtils.getString(activity, "my_error_not_init"));
            return;
        }
        if (!DataManager.getInstance().isUserLogin(activity)) {
            callbackVerifyRewardFail(ResourceUtils.getString(activity, "my_error_not_login"));
            return;
        }
        RewardManager.getInstance().bindVerify(activity, superAppId, roleName, roleId);
    }

    /**
     * Reward callbacks are package-private and do nothing when no listener has been stored.
     */
    void callbackBindRewardComplete() {
        SdkLogger.debug(TAG, "callbackBindRewardComplete: ");
        if (bindRewardListener != null) {
            AppHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bindRewardListener.onCompleted();
                }
            });
        }
    }

    void callbackBindRewardFail(final String msg) {
        SdkLogger.warn(TAG, "callbackBindRewardFail: msg: " + msg);
        if (bindRewardListener != null) {
            AppHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bindRewardListener.onFail(msg);
                }
            });
        }
    }

    void callbackVerifyRewardComplete() {
        SdkLogger.debug(TAG, "callbackVerifyRewardComplete: ");
        if (verifyRewardListener != null) {
            AppHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    verifyRewardListener.onCompleted();
                }
            });
        }
    }

    void callbackVerifyRewardFail(final String msg) {
        SdkLogger.warn(TAG, "callbackVerifyRewardFail: msg: " + msg);
        if (verifyRewardListener != null) {
            AppHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    verifyRewardListener.onFail(msg);
                }
            });
        }
    }

    /**
     * 获取OAID
     *
     * @param context Context
     * @return OAID
     */
    public String getOAID(Context context) {
        return AppHelper.getOAID(context);
    }

    /**
     * Clears only the init and pay guards. loggingIn and initSuccess keep their values, so the SDK
     * still counts as initialized after this.
     */
    public void destroy(Context context) {
        SdkLogger.debug(TAG, "destroy() called with: ctx = [" + context + "]");
        FloatManager.getInstance().destroy();
        initing = false;
        paying = false;
    }

    // 上报错误日志
    public void reportErrorLogs(Context context, String msg) {
        SdkLogger.debug(TAG, "reportErrorLogs() called with: ctx = [" + context + "], logs = [" + msg + "]");
        ReportManager.sendErrorReport(context, 0, msg, null);
    }

    /**
     * Ignored unless init is done and a user is logged in. The menu is then shown on
     * currentActivity rather than on the passed context.
     */
    public void onFloatClick(final Context context) {
        SdkLogger.debug(TAG, "onFloatClick() called with: ctx = [" + context + "]");

        if (!isFloatAvailable(context)) {
            SdkLogger.warn(TAG, "onFloatClick: unavailable");
            return;
        }
        ReportManager.sendReportType4(context, true);

        // 点击悬浮按钮, 然后将之前设置的 mark 重置
        DataManager.getInstance().getGlobalData(context).setRemoveFloatMark(true);

        FloatWindowStatus status = FloatResManager.getFloatWindowStatus(context);
        FloatManager.getInstance().show(currentActivity, status);
    }

    /**
     * Recomputes the float status with the item at this position marked, then shows the float on
     * currentActivity.
     */
    public void updateFloatItem(final Context context, final int position) {
        SdkLogger.debug(TAG, "updateFloatItem() called with: ctx = [" + context + "], itemId = [" + position + "]");
        new Thread(new Runnable() {
            @Override
            public void run() {
                FloatWindowStatus status = FloatResManager.updateItemMark(context, position);
                FloatManager.getInstance().show(currentActivity, status);
            }
        }).run();
    }

    //重置浮点标记
    public void refreshFloatItems() {
        FloatResManager.resetMarks();
    }


    public void onFloatItemClick(final Context context, final int position) {
        SdkLogger.debug(TAG, "onFloatItemClick() called with: ctx = ["
                + context + "], itemId = [" + position + "]");
        // A null context is rejected before isFloatAvailable, which would otherwise pass it on to
        // the login check.
        if (null == context) {
            return;
        }
        if (!isFloatAvailable(context)) {
            SdkLogger.warn(TAG, "onFloatItemClick: unavailable");
            return;
        }
        // Positions 0 to 2 open the user center at that entrance, 3 opens the voucher screen and 5
        // the help screen. Position 4 and any other value do nothing.
        switch (position) {
            case 0:
                ReportManager.sendReportType6(context, true);
                UserCenterActivity.startWithEntrance(context, 0);
                break;
            case 1:
                ReportManager.sendReportType1(context, true);
                UserCenterActivity.startWithEntrance(context, 1);
                break;
            case 2:
                ReportManager.sendReportType2(context, true);
                UserCenterActivity.startWithEntrance(context, 2);
                break;
            case 3:
                ReportManager.sendReportType3(context, true);
                QueryVoucherActivity.launch(context);
                break;
            case 5:
                ReportManager.sendReportType5(context, true);
                HelpActivity.start(context);
                break;
        }
    }

    /**
     * The float is destroyed when it is unavailable, when the activity is not alive, or when the
     * config's Bh mode is enabled. Otherwise a null status hides it and a non-null status shows
     * it.
     */
    private void refreshFloatVisibility(Activity activity) {
        if (!isFloatAvailable(activity) ||
                !AppHelper.isActivityAlive(activity) ||
                SDKConfigs.loadInstance().isEnableBhMode()) {
            FloatManager.getInstance().destroy();
            return;
        }

        FloatWindowStatus status = FloatResManager.getFloatWindowStatus(activity);
        if (null != status) {
            FloatManager.getInstance().show(activity, status);
        } else {
            FloatManager.getInstance().hide();
        }
    }

    private void hideFloat() {
        FloatManager.getInstance().hide();
    }

    /**
     * The login check runs twice, once for the result and again for the log line.
     */
    private boolean isFloatAvailable(Context context) {
        boolean available = isInitSuccess() && DataManager.getInstance().isUserLogin(context);
        SdkLogger.debug(TAG, "isFloatAvailable ctx: %s, available: %b, isInitSuccess: %b, isLogin: %b",
                context, available, isInitSuccess(), DataManager.getInstance().isUserLogin(context));
        return available;
    }

    /**
     * Resets the data manager, then writes a fresh global config and saves it to cache, so values
     * from an earlier init do not persist.
     */
    private void saveInitConfig(Context context, String appId, String signKey, String packetId,
                                int gameKeepScreenOn, String superAppId, boolean superEnableFCM, int superChannelId) {
        DataManager.getInstance().resetWithPluginMode(context, false);

        GlobalData data = DataManager.getInstance().getGlobalData(context);
        data.setVersionInfo(buildSdkInfo(context));
        data.setAppId(appId);
        data.setSignKey(signKey);
        // A packet id read from assets overrides the argument. For example, an assets value of
        // "77" wins over a passed "12", and an empty assets value keeps "12".
        String packetId2 = AppHelper.readPackageIdFromAssets(context);
        if (TextUtils.isEmpty(packetId2)) {
            data.setPacketId(packetId);
        } else {
            data.setPacketId(packetId2);
        }

        // The debug flag is set only when gameKeepScreenOn is 0.
        data.setDebug(gameKeepScreenOn == 0);
        data.setSuperAppId(superAppId);
        data.setSuperChannelId(superChannelId);
        data.setSuperEnableFCM(superEnableFCM);
        data.setScreenOrientation(AppHelper.getScreenOrientation(context));
        // Auto-login is re-enabled on every init, so a disable set during an earlier session does
        // not carry over.
        data.setDisableAutoLogin(false);
        DataManager.getInstance().saveCache(context);

        // The account helper's in-progress marker is cleared so a new login is not blocked by one
        // left from before re-init.
        AccountHelper.setLoginInProgress(false);
    }

    private SdkInfo buildSdkInfo(Context context) {
        SdkInfo info = new SdkInfo();
        info.setAppVersionCode(DeviceInfo.getVersionCode(context));
        info.setAppVersionName(DeviceInfo.getVersionName(context));
        // The host and plugin version numbers are fixed constants, not read from the package.
        // getSdkVersion returns the same host code.
        info.setHostVersionCode(565);
        info.setHostVersionName("5.6.5");
        info.setHostSubVersionCode(265);
        info.setPluginVersionCode(265);
        info.setHostPackageName(context.getPackageName());
        info.setHostApplicationName(AppUtil.getAppName(context));
        return info;
    }

    /**
     * Runs destroy so the float and guards are cleared, then ends the process.
     */
    public void forceExit(Context context) {
        SdkLogger.debug(TAG, "forceExit() called with: ctx = [" + context + "]");
        destroy(context);
        AppUtil.killProcess(context);
    }

    /**
     * Host hook: it makes the resumed activity the float's target and re-evaluates whether the
     * float should be visible.
     */
    public void onResume(Activity activity) {
        currentActivity = activity;
        refreshFloatVisibility(activity);
    }

    /**
     * Only hides the float, so the next onResume can show it again without a rebuild.
     */
    public void onPause(Activity activity) {
        hideFloat();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        //恢复数据
        if (AppHelper.isMainActivity(activity)) {
            // Restores state only for the main activity, and only when the saved bundle holds the
            // init key. A cold start with a null bundle leaves initSuccess false.
            if (savedInstanceState != null && savedInstanceState.containsKey("MY_IS_INIT_SUCCESS")) {
                initSuccess = savedInstanceState.getBoolean("MY_IS_INIT_SUCCESS");

                boolean isFloatHidden = savedInstanceState.getBoolean("MY_IS_FLOAT_HIDDEN");
                FloatManager.getInstance().setHidden(isFloatHidden);

                SdkLogger.debug(TAG, "restore state: isInitSuccess = %b, isFloatHidden = %b, activity: %s",
                        initSuccess, isFloatHidden, activity);
            }
        }

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // State is written only after a successful init, so a false init flag is never saved and
        // restore cannot reset it.
        if (initSuccess && AppHelper.isMainActivity(activity)) {
            outState.putBoolean("MY_IS_INIT_SUCCESS", initSuccess);
            outState.putBoolean("MY_IS_FLOAT_HIDDEN", FloatManager.getInstance().isHidden());
            SdkLogger.debug(TAG, "save state: isInitSuccess = %b, isFloatHidden = %b, activity: %s",
                    initSuccess, FloatManager.getInstance().isHidden(), activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Only account states 1 and 2 count as notice states.
     */
    private boolean isLoginNoticeState(int accountState) {
        return accountState == 1 || accountState == 2;
    }

    /**
     * Ignores the context and returns the fixed host version code also set in buildSdkInfo.
     */
    int getSdkVersion(Context context) {
        return 565;
    }

}
