package com.rensavex.core.manager;

import android.content.Context;

import com.rensavex.core.api.ResultCallback;
import com.rensavex.core.api.SdkApi;
import com.rensavex.core.bean.ActivationData;
import com.rensavex.core.bean.InitData;
import com.rensavex.core.helper.AppHelper;
import com.rensavex.core.util.SdkLogger;

/**
 * 初始化流程：先激活设备（100001，已激活则跳过），激活结束后再请求初始化配置（400008）。
 */
public class InitManager {

    private static final String TAG = SdkLogger.makeTag("InitManager");

    /**
     * True from the start of activation until its result arrives; read and written only under the
     * class lock.
     */
    private static boolean activating;
    private static Runnable pendingInit;

    /**
     * 激活设备
     */
    public static void init(Context context, final ResultCallback<ActivationData> callback) {
        // When already activated nothing is requested and activating stays false, so loadInitData
        // sends its request at once.
        if (AppHelper.hasActivation(context)) {
            SdkLogger.info(TAG, "init: 设备已激活");
            return;
        }
        synchronized (InitManager.class) {
            activating = true;
        }
        SdkApi.activate(context, new ResultCallback<ActivationData>() {
            @Override
            public void onSuccess(ActivationData data) {
                // Ends activation before the caller's callback, so a waiting init request is sent
                // even if that callback throws.
                onActivationEnd();
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onError(int code, String message) {
                SdkLogger.error(TAG, "activate failed, code=%d, msg=%s", code, message);
                // Failure also ends activation, so a waiting init request is still sent after a
                // failed activation.
                onActivationEnd();
                if (callback != null) {
                    callback.onError(code, message);
                }
            }
        });
    }

    /**
     * 请求初始化配置；若激活尚未结束，则等激活结束后再请求
     */
    public static void loadInitData(final Context context, final ResultCallback<InitData> callback) {
        Runnable request = new Runnable() {
            @Override
            public void run() {
                SdkApi.initialize(context, callback);
            }
        };
        synchronized (InitManager.class) {
            if (activating) {
                // Only one request waits; a second call during activation replaces the first.
                pendingInit = request;
                return;
            }
        }
        // Sent outside the lock so a slow or reentrant request cannot block onActivationEnd.
        request.run();
    }

    private static void onActivationEnd() {
        Runnable request;
        // Clears the flag and takes the waiting request in one step, so a loadInitData racing with
        // this either queues before the take or runs directly, never both.
        synchronized (InitManager.class) {
            activating = false;
            request = pendingInit;
            pendingInit = null;
        }
        if (request != null) {
            // Runs outside the lock, on whatever thread delivered the activation result.
            request.run();
        }
    }
}
