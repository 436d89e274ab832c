/*
 * Shows a full-screen loading view that the user cannot dismiss. It closes in any of three ways:
 * on an "ExitLoadingActivity" broadcast matching LoadingManager's filter, when LoadingManager
 * calls onLoadingDismissed, or in onResume if LoadingManager already reports the loading as
 * hidden. The last check covers a hide that arrives before the screen is shown.
 */
package com.rensavex.core.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.rensavex.core.helper.AppHelper;
import com.rensavex.core.helper.LoadingManager;
import com.rensavex.core.util.SdkLogger;

public class LoadingActivity extends BaseActivity implements LoadingManager.LoadingCallback {

    private static final String TAG = SdkLogger.makeTag("LoadingActivity");
    
    /**
     * Finishes only for the "ExitLoadingActivity" action; any other intent that passes the filter
     * is ignored.
     */
    protected BroadcastReceiver exitReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "ExitLoadingActivity".equals(intent.getAction())) {
                SdkLogger.debug(TAG, "onReceive: hideCwLoading");
                finishActivity();
            }
        }
    };

    public static void start(Context ctx) {
        AppHelper.startActivity(ctx, LoadingActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId("my_activity_loading"));
        // Registered here and unregistered in onDestroy, so the pair must stay in these two
        // callbacks.
        registerReceiver(exitReceiver, LoadingManager.getExitFilter());
        LoadingManager.getInstance().setCallback(this);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Catches a hide request issued before this screen resumed, which the callback or
        // broadcast alone would miss.
        if (LoadingManager.getInstance().isLoadingHidden()) {
            finishActivity();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(exitReceiver);
    }

    @Override
    public void onLoadingDismissed() {
        SdkLogger.debug(TAG, "hideCwLoading");
        finishActivity();
    }

    /**
     * Loading界面禁用返回键
     */
    @Override
    public void onBackPressed() {
        
    }
}
