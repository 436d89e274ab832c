/*
 * Static helpers for the SDK that keep the host application passed to setApp and give out its
 * context, a main-looper Handler, and wrappers that start activities or run code on the UI thread.
 * The activity and intent starters add FLAG_ACTIVITY_NEW_TASK when the caller is not an Activity,
 * and when called off the main thread they hand the start to that same Handler. Other methods read
 * flags from DataManager's global and init data or from SDKConfigs. Small values such as the OAID,
 * update info, main activity name and tourist verification are kept in the PrefsStore singleton.
 * setApp must run before getContext or showTestModeToast, which dereference the stored
 * application.
 */
package com.rensavex.core.helper;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.rensavex.core.activity.BaseActivity;
import com.rensavex.core.bean.InitData;
import com.rensavex.core.bean.UpdateInfo;
import com.rensavex.core.data.Constants;
import com.rensavex.core.data.DataManager;
import com.rensavex.core.manager.SDKConfigs;
import com.rensavex.core.util.AppTargetUtil;
import com.rensavex.core.util.AppUtil;
import com.rensavex.core.util.DeviceInfo;
import com.rensavex.core.util.SdkLogger;
import com.rensavex.core.util.NetworkUtils;
import com.rensavex.core.util.ResourceUtils;
import com.rensavex.core.util.StringUtils;
import com.rensavex.core.util.ToastUtils;
import com.rensavex.core.util.WebUtils;
import com.rensavex.core.view.SDKDialog;
import com.rensavex.host.RensaVexApp;
import com.rensavex.open.SimpleCallback;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

/**
 * 应用级帮助类：上下文、主线程 Handler、Activity 启动、存储路径及若干持久化标记
 */
public class AppHelper {

    /**
     * Host application, null until setApp runs; getContext and showTestModeToast read it directly.
     */
    private static RensaVexApp app;

    public static void setApp(RensaVexApp host) {
        app = host;
    }

    public static Context getContext() {
        return app.getApplicationContext();
    }

    public static RensaVexApp getApp() {
        return app;
    }

    /*****************************handler********************************/

    private static Handler handler;

    /**
     * Created on first use and bound to the main looper, so anything posted through it runs on the
     * UI thread no matter which thread posts it.
     */
    public static Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /**
     * Relies on the zero-delay shortcut in postDelayed: on the main thread the runnable runs
     * synchronously before this returns, and from any other thread it is queued.
     */
    public static void runOnUiThread(Runnable r) {
        postDelayed(r, 0);
    }

    public static void postDelayed(Runnable run, long delayMills) {
        if (run == null) {
            return;
        }
        // Only an immediate request made on the main thread skips the queue; a non-zero delay is
        // always posted, e.g. postDelayed(r, 500) on the UI thread runs r half a second later.
        if (delayMills == 0 && AppUtil.isMainThread()) {
            run.run();
            return;
        }

        AppHelper.getHandler().postDelayed(run, delayMills);
    }

    /********************Service*******************************/

    private static boolean isServiceRunning(Context context, String className) {
        boolean isRunning = false;
        // Scans the services that ActivityManager reports as running and matches the exact fully
        // qualified class name; an empty list or no match gives false.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = manager.getRunningServices(Integer.MAX_VALUE);
        if (serviceList.size() <= 0) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    private static void queryServices(Context context, Intent intent, SimpleCallback<Intent> callback) {
        PackageManager manager = context.getPackageManager();
        // Each service that resolves the intent gets its own copy of the intent, made explicit
        // with that service's package and class, and the callback receives it once; with no
        // matches the callback is never called.
        List<ResolveInfo> resolveInfos = manager.queryIntentServices(intent, 0);
        for (ResolveInfo info : resolveInfos) {
            String packageName = info.serviceInfo.packageName;
            String serviceName = info.serviceInfo.name;
            ComponentName identity = new ComponentName(packageName, serviceName);
            Intent respIntent = new Intent(intent);
            respIntent.setComponent(identity);
            if (callback != null) {
                callback.callback(respIntent);
            }
        }
    }

    public static void openLink(Context context, String url) {
        // The link is opened only when DeviceInfo reports a ready SIM; otherwise a toast shows the
        // my_no_sim string resource.
        if (DeviceInfo.isSimReady(context.getApplicationContext())) {
            WebUtils.openLink(context.getApplicationContext(), url);
        } else {
            ToastUtils.showToast(context.getApplicationContext(), ResourceUtils.getString(context, "my_no_sim"));
        }
    }

    public static void saveLabelAndOpen(Context ctx, String label, String code) {
        // A null or empty label is copied as an empty string, under the name ewlabel passed to
        // StringUtils.copyToClipboard; the code is only shown as a toast, and only when non-empty.
        StringUtils.copyToClipboard(ctx.getApplicationContext(), "ewlabel", TextUtils.isEmpty(label) ? "" : label);
        if (!TextUtils.isEmpty(code)) {
            ToastUtils.showToast(ctx.getApplicationContext(), code);
        }
    }

    public static void downloadWithDataWarning(final Activity activity, final String url) {
        // A null or finishing activity gets neither the dialog nor the download, because the
        // dialog needs a live window.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // 移动网络下先弹窗确认再下载
        if (NetworkUtils.isMobileNetwork(activity)) {
            // Only the confirming button starts the download, and the cancel button just
            // dismisses, so on mobile data nothing downloads without a tap.
            String okButton = ResourceUtils.getString(activity, "my_download_by_mobile_network");
            String sureButton = ResourceUtils.getString(activity, "my_sure");
            String cancelButton = ResourceUtils.getString(activity, "my_cancel");
            SDKDialog.showTwoButtons(activity, okButton, sureButton,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppUtil.startDownload(activity, url);
                            dialog.dismiss();
                        }
                    },
                    cancelButton,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        } else {
            // Off mobile networks the download starts at once with no prompt.
            AppUtil.startDownload(activity, url);
        }
    }

    public static void startActivity(final Context context, final Class<?> clz) {
        startActivityWithFlags(context, clz, false);
    }

    public static void startActivityWithFlags(final Context context, final Class<?> clz, boolean forceNewTask) {
        final Intent intent = new Intent(context, clz);
        // A non-Activity context has no task to launch into, so NEW_TASK is added; forceNewTask
        // adds it even when the context is an Activity.
        if (forceNewTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Off the main thread the start is posted, so this method returns before the launch;
        // failures from startActivity are not caught here, unlike in startIntentWithFlags.
        if (AppUtil.isMainThread()) {
            context.startActivity(intent);
        } else {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    context.startActivity(intent);
                }
            });
        }
    }

    public static void startIntent(final Context context, final Intent intent) {
        startIntentWithFlags(context, intent, false);
    }

    public static void startIntentWithFlags(final Context context, final Intent intent, boolean forceNewTask) {
        // The flag is added to the caller's own Intent object, so that Intent still carries
        // NEW_TASK if it is reused later.
        if (forceNewTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (AppUtil.isMainThread()) {
            // Any exception from startActivity, such as no matching activity, is caught and
            // printed, so the caller never learns that the launch failed.
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public static void startActivityForResult(final Activity activity, final Intent intent, final int requestCode) {
        // No NEW_TASK flag is added here, so the result comes back to this activity; the call is
        // posted to the main thread when made from another thread.
        if (AppUtil.isMainThread()) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    activity.startActivityForResult(intent, requestCode);
                }
            });
        }
    }

    public static boolean isAgreed(Context context) {
        // Reads the check flag from the init data inside DataManager's global data.
        return DataManager.getInstance().getGlobalData(context).getInitData().getCheckUa();
    }

    public static boolean isPortraitConfigured(Context context) {
        int screenDir = DataManager.getInstance().getGlobalData(context).getScreenOrientation();
        // 2 matches the portrait code that getScreenOrientation returns; any other stored value
        // counts as not portrait.
        return screenDir == 2;
    }

    public static String readPackageIdFromAssets(Context context) {
        String result="";
        try {
            InputStreamReader input = new InputStreamReader(context.getResources().getAssets().open("rensavex_pk_id.txt"));
            BufferedReader reader = new BufferedReader(input);
            String strLine;
            while ((strLine = reader.readLine()) != null) {
                result += strLine;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return result;
    }

    /**
     * @return 竖屏为 2，其余为 1
     */
    public static int getScreenOrientation(Context context) {
        // The match is a case-insensitive substring test, e.g. Portrait or sensorPortrait give 2
        // and landscape gives 1; a null or empty setting also gives 1.
        String orientation = SDKConfigs.loadInstance().getOrientation();
        int information = 1;
        if (TextUtils.isEmpty(orientation)) {
            return information;
        }
        if (orientation.toLowerCase().contains("portrait")) {
            information = 2;
        } else {
            information = 1;
        }
        return information;
    }

    public static boolean needsPackageUpdate(Context context) {
        InitData initData = DataManager.getInstance().getInitData(context);
        PrefsStore spUtil = PrefsStore.getInstance(context);
        // The stored id defaults to 0 when nothing has been saved, and is read through
        // PrefsStore's decoding getString.
        String storePackageId = spUtil.getString("app_packet_list_id", new String[]{"0"});
        String packageId = initData.getGiftId();
        // Example: stored 0 with gift id 12 gives true; a gift id equal to the stored one, an
        // empty gift id or a gift id of 0 gives false.
        boolean isNeedReset = !TextUtils.isEmpty(packageId)
                && !packageId.equals("0")
                && !storePackageId.equals(packageId);

        // A notice flag of 5 forces true whatever the id comparison says.
        return isNeedReset || initData.getNoticeFlag() == 5;
    }

    public static boolean isNetworkAllowed() {
        // True when account records are disabled in SDKConfigs or BhMode is enabled; only records
        // on together with BhMode off returns false.
        boolean onlyTest = !SDKConfigs.loadInstance().isEnableAccountRecords();
        boolean isDeBug = SDKConfigs.loadInstance().isEnableBhMode();
        return onlyTest || isDeBug;
    }

    public static boolean isActivityAlive(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (activity.isFinishing()) {
            return false;
        }
        // isDestroyed exists only from API 17, so on older releases a non-finishing activity is
        // treated as alive.
        if (AppTargetUtil.isAtLeastJellyBeanMr1()) {
            return !activity.isDestroyed();
        }
        return true;
    }

    public static boolean showTestModeToast() {
        // Returns true unconditionally after the toast is shown.
        ToastUtils.showToast(getContext(), "Ew数据测试模式,切记关掉!");
        return true;
    }

    private static String buildDirPath(Context context, String childName, String defaultValue) {
        // From Android Q onward the path sits under the app-specific external files directory,
        // e.g. <files dir>/rensavex/images; before Q, or when that directory is unavailable, the
        // Constants default is returned. childName is appended directly, so it must start with a
        // slash.
        if (AppTargetUtil.isAtLeastQ()) {
            File cacheDir = context.getExternalFilesDir(null);
            if (cacheDir != null) {
                return cacheDir.getAbsolutePath() + "/rensavex" + childName;
            }
        }
        return defaultValue;
    }

    public static String getImagesDir(Context context) {
        return buildDirPath(context, "/images", Constants.DirPaths.IMAGES_PATH);
    }

    public static String getDownloadDir(Context context) {
        return buildDirPath(context, "/down", Constants.DirPaths.DOWN_PATH);
    }

    public static String getCrashDir(Context context) {
        return buildDirPath(context, "/crash", Constants.DirPaths.CRASH_PATH);
    }

    public static void saveUpdateInfo(Context context, String apkFilePath) {
        if (context == null || TextUtils.isEmpty(apkFilePath)) {
            return;
        }
        // From here on only the application context is passed to AppUtil and PrefsStore.
        context = context.getApplicationContext();

        try {
            File apkFile = new File(apkFilePath);
            if (!apkFile.exists()) {
                return;
            }
            // A missing file or unreadable package info returns early, and errors are caught and
            // logged below; in both cases the previously saved update_info is left in place.
            AppUtil.AppInfo appInfo = AppUtil.getApkInfo(context, apkFile.getAbsolutePath());
            SdkLogger.debug(UpdateInfo.TAG, "saveUpdateInfo: AppInfo: " + appInfo);
            if (appInfo == null) {
                return;
            }
            UpdateInfo updateInfo = new UpdateInfo(appInfo.getVersionCode(), apkFile.getAbsolutePath());
            String updateInfoJson = updateInfo.toJson();
            // putString encodes the JSON with Base64Codec and commits it synchronously.
            PrefsStore.getInstance(context).putString("update_info", updateInfoJson);
            SdkLogger.debug(UpdateInfo.TAG, "saveUpdateInfo: UpdateInfo: " + updateInfoJson);
        } catch (Exception e) {
            SdkLogger.error(UpdateInfo.TAG, "saveUpdateInfo: error: ", e);
        }
    }

    public static UpdateInfo getUpdateInfo(Context context) {
        // getString decodes the stored value and yields an empty string when nothing was saved;
        // that string is passed to UpdateInfo.fromJson as is.
        String json = PrefsStore.getInstance(context).getString("update_info");
        return UpdateInfo.fromJson(json);
    }


    public static String getOAID(Context context) {
        // Gives an empty string when no OAID has been saved.
        return PrefsStore.getInstance(context).getString("OAID");
    }


    public static void saveOAID(Context context, String oaid) {
        PrefsStore.getInstance(context).putString("OAID", oaid);
    }

    public static boolean hasActivation(Context context) {
        // Any non-empty stored value counts as activated; its content is not checked.
        String activation = PrefsStore.getInstance(context).getString("activation", "");
        return !TextUtils.isEmpty(activation);
    }

    public static boolean isPackageInstalled(Context context) {
        final String packageName = getFirstPackageName(context);
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        return AppUtil.isAppInstalled(context, packageName);
    }

    public static String getFirstPackageName(Context context) {
        final InitData initData = DataManager.getInstance().getInitData(context);
        // Only the first entry of the comma-separated list is used, e.g. a.b,c.d gives a.b, while
        // a leading comma as in ,c.d gives an empty string, which isPackageInstalled treats as not
        // installed.
        final String packages = initData.getAppPackageName();
        if (TextUtils.isEmpty(packages)) {
            return "";
        }
        String[] names = packages.split("\\,");
        if (!TextUtils.isEmpty(names[0])) {
            return names[0];
        }
        return "";
    }

    public static boolean isBaseActivity(Activity activity) {
        if (activity == null) {
            return false;
        }
        return activity instanceof BaseActivity
                || activity.getClass().getName().startsWith("cn.mibetia.supersdk");
    }

    public static void saveMainActivityName(Activity activity) {
        if (activity == null) {
            return;
        }
        // Stores the class name under MainActivityName; getMainActivityName uses it only when
        // SDKConfigs has no name set.
        PrefsStore.getInstance(activity).putString("MainActivityName", activity.getClass().getName());
    }

    public static String getMainActivityName(Context context) {
        // A name set in SDKConfigs takes precedence over the one saved by saveMainActivityName.
        String mainActivityName = SDKConfigs.loadInstance().getMainActivityName();
        if (!TextUtils.isEmpty(mainActivityName)) {
            return mainActivityName;
        }
        return PrefsStore.getInstance(context).getString("MainActivityName");
    }

    public static boolean isMainActivity(Activity activity) {
        if (activity == null) {
            return false;
        }
        String mainActivityName = getMainActivityName(activity);
        String activityName = activity.getClass().getName();
        // Fully qualified class names are compared exactly; when neither source has a name, the
        // empty string never equals a class name, so the result is false.
        return TextUtils.equals(mainActivityName, activityName);
    }

    public static boolean isTouristVerified(Context context) {
        // False until setTouristVerified stores a value.
        return PrefsStore.getInstance(context).getBoolean("TouristVerified");
    }

    public static void setTouristVerified(Context context, boolean verified) {
        PrefsStore.getInstance(context).putBoolean("TouristVerified", verified);
    }

    public static boolean isDebugData(Context context) {
        // Taken from DataManager's global data, not from SDKConfigs as in isNetworkAllowed.
        return DataManager.getInstance().getGlobalData(context).isDebug();
    }

    public static String getSdkVersion(Context context){
        // Returns a fixed string; the context is not used.
        return "V5.6.5";
    }
}
