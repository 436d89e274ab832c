package cn.mibetia.supersdk.core2;

import android.content.Context;

import cn.mibetia.supersdk.open.SimpleCallback;

import com.bangcle.andJni.JniLib1589366039;

public class LaunchManager {
    static SimpleCallback<Void> callback;

    private static final int STATE_IDLE = 0;
    private static final int STATE_RUNNING = 1;

    private static LaunchManager instance;

    private LaunchManager() {
    }

    private void runStep(Context context, int val1, SimpleCallback<Void> callback) {
        JniLib1589366039.cV(new Object[]{this, context, val1, callback, 974});
    }

    private boolean isStepDone(Context context, int val1) {
        return (boolean) JniLib1589366039.cZ(new Object[]{this, context, val1, 975});
    }

    public static LaunchManager getInstance() {
        return (LaunchManager) JniLib1589366039.cL(new Object[]{976});
    }

    private void markStepDone(Context context, int val1) {
        JniLib1589366039.cV(new Object[]{this, context, val1, 977});
    }

    public void start(Context context, SimpleCallback<Void> callback) {
        JniLib1589366039.cV(new Object[]{this, context, callback, 971});
    }

    public void restart(Context context, SimpleCallback<Void> callback) {
        JniLib1589366039.cV(new Object[]{this, context, callback, 972});
    }

    public void onFinish() {
        JniLib1589366039.cV(new Object[]{this, 973});
    }
}
