/*
 * Launches installation of an APK file and reports back through an InstallListener on the UI
 * thread. install records the listener, reads the APK's package name, registers a receiver for
 * package-added broadcasts and hands the file to AppUtil.installApk. The success callback is
 * posted as soon as the installer is launched, while onInstalled follows only when the system
 * broadcasts a package whose name matches the APK. Listener, receiver and target package are
 * single fields of the shared instance, so a later install replaces what an earlier one was
 * waiting for.
 */
package com.rensavex.core.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.rensavex.core.util.AppUtil;

import java.io.File;

public class PackageInstaller {
    private static PackageInstaller instance;
    private PackageAddedReceiver packageReceiver = null;
    private PackageInstaller.InstallListener installListener = null;
    private AppUtil.AppInfo installedPackage;

    /**
     * Lazy singleton; the synchronized method keeps concurrent first calls from creating two
     * instances.
     */
    public static synchronized PackageInstaller getInstance() {
        if (instance == null) {
            instance = new PackageInstaller();
        }
        return instance;
    }

    private void registerReceiver(Context context) {
        try {
            // Unregistering first means at most one receiver is registered by this object at a
            // time; errors are only printed.
            unregisterReceiver(context);
            packageReceiver = new PackageAddedReceiver();
            IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
            filter.addDataScheme("package");
            context.registerReceiver(packageReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unregisterReceiver(Context context) {
        try {
            if (packageReceiver != null) {
                context.unregisterReceiver(packageReceiver);
                packageReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 安装指定文件的APK包，并监听安装结果。
     * <p>
     * 如果文件存在，则启动安装并在UI线程回调 onInstallSuccess()；否则在UI线程回调 onInstallFailed()。
     * 新包被添加到系统后，通过 onInstalled() 通知包名。
     *
     * @param context 应用程序的上下文环境。
     * @param file    待安装的APK文件对象，可以为 null。
     * @param listener 监听安装结果的监听器，可以为 null。
     */
    public void install(Context context, File file, PackageInstaller.InstallListener listener) {
        installListener = listener;

        // A null or missing file reports failure without registering any receiver.
        if (file == null || !file.exists()) {
            if (listener != null) {
                AppHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onInstallFailed();
                    }
                });
            }
        } else {
            startInstall(context, file.getAbsolutePath());

            if (listener != null) {
                AppHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onInstallSuccess();
                    }
                });
            }
        }
    }

    private void startInstall(Context context, String pkg) {
        // pkg holds the APK's absolute path. Its package info is read before launching, so the
        // broadcast's package name has something to be compared with.
        installedPackage = AppUtil.getApkInfo(context, pkg);
        registerReceiver(context);
        AppUtil.installApk(context, new File(pkg));
    }

    /**
     * 监听包添加广播的BroadcastReceiver类。
     * <p>
     * 当系统有包被添加时，此接收器会被触发，它主要用于处理安装新包后的事件。
     */
    private class PackageAddedReceiver extends BroadcastReceiver {

        /**
         * The package-added data URI has the form package:name, so its scheme-specific part is the
         * package name. On a match the receiver unregisters itself, so one install leads to one
         * onInstalled.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // 检查intent和数据是否为空，防止空指针异常
            if (intent != null && intent.getData() != null) {
                // 获取添加的包的名称
                String pkg = intent.getData().getEncodedSchemeSpecificPart();
                // 如果添加的包名与之前安装的包名相同，表示安装成功
                if (TextUtils.equals(pkg, installedPackage.getPackageName())) {
                    // 解除广播接收器的注册
                    unregisterReceiver(context);

                    // 如果设置了安装监听器，则在UI线程中反馈安装成功
                    if (installListener != null) {
                        AppHelper.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // 回调安装监听器，通知安装已完成
                                installListener.onInstalled(pkg);
                            }
                        });
                    }
                }
            }
        }
    }

    public interface InstallListener {
        void onInstalled(String packageName);

        void onInstallSuccess();

        void onInstallFailed();
    }
}
