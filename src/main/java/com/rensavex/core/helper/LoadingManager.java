/*
 * Shows and hides a progress dialog over a given activity, and tracks whether a separate loading
 * screen has been dismissed. All dialog work is posted through AppHelper.runOnUiThread, and the
 * single loadingDialog field is read and replaced only inside those posted tasks. Hiding the
 * loading screen sets a volatile flag, then either calls the registered callback or broadcasts
 * EXIT_ACTION, which receivers can match with getExitFilter.
 */
package com.rensavex.core.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.rensavex.core.activity.LoadingActivity;
import com.rensavex.core.util.SdkLogger;
import com.rensavex.core.view.LoadingDialog;

/**
 * 以下功能都为了简化LoadingActivity的使用
 * <p>
 * loadingHidden：LoadingActivity是否已隐藏；
 */
public class LoadingManager {
    private static final String TAG = SdkLogger.makeTag("LoadingUtils");
    public static final String EXIT_ACTION = "ExitLoadingActivity";
    private volatile static LoadingManager instance;
    private LoadingCallback callback;

    private LoadingDialog loadingDialog;

    private volatile boolean loadingHidden;

    private LoadingManager() {
    }

    /**
     * Double-checked locking: the volatile instance field keeps other threads from seeing a partly
     * built object.
     */
    public static LoadingManager getInstance() {
        if (instance == null) {
            synchronized (LoadingManager.class) {
                if (instance == null) {
                    instance = new LoadingManager();
                }
            }
        }
        return instance;
    }

    public static IntentFilter getExitFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(EXIT_ACTION);
        return filter;
    }

    public void show(Activity activity) {
        showInternal(activity, null);
    }

    public void show(Activity activity, String message) {
        showInternal(activity, message);
    }

    private void showInternal(final Activity activity, final String message) {
        // The hide is queued before the activity check, so any previous dialog is dismissed even
        // when the new activity is null or finishing.
        hide();

        if (activity == null || activity.isFinishing()) {
            return;
        }

        AppHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The message is null when called through show(Activity), and is passed to the
                // builder as it is.
                loadingDialog = new LoadingDialog.LoadingDialogBuilder(activity)
                        .setMessage(message)
                        .build();
                loadingDialog.show();
            }
        });
    }

    public void hide() {
        AppHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // The field is cleared even when the dialog was not showing, so a later hide
                    // finds nothing to dismiss.
                    loadingDialog = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void startLoadingActivity(Context context) {
        // The flag is reset before starting, so isLoadingHidden reports false for the new screen.
        loadingHidden = false;
        LoadingActivity.start(context);
    }

    /**
     * 隐藏 LoadingActivity。有回调时通知回调，否则发送退出广播。
     *
     * @param context 用于发送广播的上下文
     */
    public void hideLoadingActivity(Context context) {
        SdkLogger.debug(TAG, "hideLoadingActivity");
        loadingHidden = true;
        // The callback takes priority; the broadcast is sent only when no callback is set, and
        // only then is context used.
        if (callback != null) {
            callback.onLoadingDismissed();
        } else {
            Intent intent = new Intent();
            intent.setAction(EXIT_ACTION);
            context.sendBroadcast(intent);
        }
    }

    public void setCallback(LoadingCallback callback) {
        // Passing null makes hideLoadingActivity fall back to the exit broadcast.
        this.callback = callback;
    }

    public boolean isLoadingHidden() {
        return loadingHidden;
    }

    public interface LoadingCallback {
        void onLoadingDismissed();
    }
}
