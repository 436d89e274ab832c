/*
 * Decides whether the package named by AppHelper.getFirstPackageName must be downloaded, and then
 * drives the install flow through a loading indicator, an optional permission request, a server
 * query, a download dialog and PackageInstaller. checkAndInstall checks the installed version
 * first. It then asks for permission when needed, requestInstallInfo fetches the download data,
 * and showInstallDialog passes the downloaded file to PackageInstaller.install. The other outcomes
 * reach the InstallListener through notifyInstalled or notifyFailed, which post to the UI thread.
 * queryAppUrl is a separate query for an agreement URL that also hides the loading indicator
 * before it delivers on the UI thread.
 */
package com.rensavex.core.manager;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.rensavex.core.api.ResultCallback;
import com.rensavex.core.api.SdkApi;
import com.rensavex.core.bean.PopupData;
import com.rensavex.core.callback.DownloadCallback;
import com.rensavex.core.helper.AppHelper;
import com.rensavex.core.helper.LoadingManager;
import com.rensavex.core.helper.PackageInstaller;
import com.rensavex.core.util.AppTargetUtil;
import com.rensavex.core.util.AppUtil;
import com.rensavex.core.util.SdkLogger;
import com.rensavex.core.util.ResourceUtils;
import com.rensavex.core.util.ToastUtils;
import com.rensavex.core.view.DownloadAppDialog;
import com.rensavex.open.SimpleCallback;

import java.io.File;

/**
 * <p>应用Manager</p>
 */
public class AppManager {

    private final static String TAG = SdkLogger.makeTag("EwAppManager");
    /**
     * Process-wide flag, written only through setAppUpdating; FloatResManager reads it to keep the
     * float tip hidden while it is true.
     */
    private static boolean appUpdating = false;

    public static boolean isAppUpdating() {
        return appUpdating;
    }

    public static void setAppUpdating(boolean appUpdating) {
        AppManager.appUpdating = appUpdating;
    }

    /**
     * 查询游戏协议URL
     */
    public static void queryAppUrl(final Activity activity, final ResultCallback<String> callback) {
        // Shown before the query; both callback branches hide it again, so the indicator is
        // removed on success and on error alike.
        LoadingManager.getInstance().show(activity);
        SdkApi.queryAgreement(activity, new ResultCallback<String>() {
            @Override
            public void onSuccess(String url) {
                handleResult(url);
            }

            // Hides the loading indicator on whatever thread the result arrives on, then posts the
            // URL to the UI thread only when a callback was given.
            public void handleResult(final String url) {
                LoadingManager.getInstance().hide();
                if (callback != null) {
                    AppHelper.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(url);
                        }
                    });
                }
            }

            @Override
            public void onError(final int errorCode, final String errorMsg) {
                LoadingManager.getInstance().hide();
                if (callback != null) {
                    AppHelper.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(errorCode, errorMsg);
                        }
                    });
                }
            }
        });
    }

    /**
     * 检查安装包下载流程
     */
    public static void checkAndInstall(final Activity activity, final int type, final PackageInstaller.InstallListener listener) {
        // An empty name skips the installed check, so the flow goes straight to downloading with
        // oldVersionFlag still false.
        final String packageName = AppHelper.getFirstPackageName(activity);
        boolean oldVersionFlag = false;
        if (!TextUtils.isEmpty(packageName) && AppUtil.isAppInstalled(activity, packageName)) {
            PackageInfo appInfo = AppUtil.getPackageInfo(activity, packageName);
            SdkLogger.debug(TAG, "installApp: appInfo: " + appInfo);
            // 已安装且版本足够新时无需下载
            if (appInfo == null || appInfo.versionCode >= 4100) {
                // A null PackageInfo is treated like an up-to-date install. Example: versionCode
                // 4100 returns here, while 4099 falls through and marks the install as old.
                notifyInstalled(listener, packageName);
                return;
            }
            // Reached only for an installed package below 4100; the flag later makes the dialog
            // use the local update-needed text instead of the server message.
            oldVersionFlag = true;
        }
        // Copy needed because the anonymous callback below can only capture effectively final
        // locals.
        final boolean finalOldVersionFlag = oldVersionFlag;
        // Only when AppTargetUtil.isTargetSdkAtLeast23 reports true is the permission request
        // made; otherwise the install info is queried at once.
        if (AppTargetUtil.isTargetSdkAtLeast23(activity)) {
            PermissionManager.requestPermissionWithTips(activity, false, true, false, new SimpleCallback<Boolean>() {
                @Override
                public void callback(Boolean hasPermission) {
                    onPermissionResult(hasPermission);
                }

                public void onPermissionResult(Boolean hasPermission) {
                    // A refused permission ends the flow with onInstallFailed, and no download
                    // info is requested.
                    if (!hasPermission) {
                        notifyFailed(listener);
                        return;
                    }
                    requestInstallInfo(activity, type, finalOldVersionFlag, listener);
                }
            });
        } else {
            requestInstallInfo(activity, type, oldVersionFlag, listener);
        }
    }

    /**
     * 请求更新信息
     */
    private static void requestInstallInfo(final Activity activity, int type, final boolean oldVersionFlag, final PackageInstaller.InstallListener listener) {
        // type is passed unchanged to SdkApi.queryPopup; the indicator is hidden first in both
        // result branches.
        LoadingManager.getInstance().show(activity);
        SdkApi.queryPopup(activity, type, new ResultCallback<PopupData>() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                LoadingManager.getInstance().hide();
                // The server message is toasted only when it is non-empty, but the listener is
                // told of the failure either way.
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtils.showToast(activity, errorMsg);
                }
                notifyFailed(listener);
            }

            @Override
            public void onSuccess(PopupData popupData) {
                LoadingManager.getInstance().hide();
                // Without a download URL the dialog cannot start, so a missing PopupData or an
                // empty URL is reported as a parse error and ends the flow.
                if (popupData == null || TextUtils.isEmpty(popupData.getUrl())) {
                    ToastUtils.showToast(activity, ResourceUtils.getString(activity, "my_string_error_json_parse"));
                    notifyFailed(listener);
                    return;
                }
                showInstallDialog(activity, popupData.getUrl(), popupData.getMessage(), popupData.getSign(), oldVersionFlag, listener);
            }
        });
    }

    /**
     * The URL and sign always come from the server data; only the message switches to the local
     * update-needed string for an installed but old version.
     */
    private static void showInstallDialog(final Activity activity, String downloadUrl, String msg, String sign,
                                          final boolean oldVersionFlag, final PackageInstaller.InstallListener listener) {
        String message;
        if (oldVersionFlag) {
            message = ResourceUtils.getString(activity, "my_install_app_need_update");
        } else {
            message = msg;
        }

        DownloadAppDialog.create(activity)
                .setUrl(downloadUrl)
                .setMessage(message)
                .setSign(sign)
                .setCallback(new DownloadCallback() {
                    @Override
                    public void onFileReady(File file) {
                        // The install result reaches the listener from PackageInstaller, so this
                        // path calls neither notifyInstalled nor notifyFailed.
                        PackageInstaller.getInstance().install(activity, file, listener);
                    }

                    @Override
                    public void onCancel() {
                        // Closing the dialog by cancel counts as a failed install for the
                        // listener.
                        notifyFailed(listener);
                    }
                })
                .showDialog();
    }

    /**
     * Both notify helpers accept a null listener and post to the UI thread, so they can be called
     * from any callback thread.
     */
    private static void notifyInstalled(final PackageInstaller.InstallListener listener, final String packageName) {
        if (listener != null) {
            AppHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onInstalled(packageName);
                }
            });
        }
    }

    private static void notifyFailed(final PackageInstaller.InstallListener listener) {
        if (listener != null) {
            AppHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onInstallFailed();
                }
            });
        }
    }
}
