package com.rensavex.core.manager;

import android.content.Context;

import com.rensavex.core.bean.DeviceId;
import com.rensavex.core.helper.AppHelper;
import com.rensavex.core.util.SdkLogger;
import com.rensavex.open.SimpleCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 读取 OAID：游戏带有移动安全联盟 MSA SDK（com.bun.miitmdid）时通过反射向它查询，否则得到空的 OAID。
 * 无论成功与否都只在主线程回调一次；MSA 超过 {@link #TIMEOUT_MS} 未回应时按空 OAID 回调。
 */
public class OaidLoader {

    private static final String TAG = SdkLogger.makeTag("OaidLoader");
    private static final long TIMEOUT_MS = 2000;

    public static void load(Context context, final SimpleCallback<DeviceId> callback) {
        // Prefers the application context, falling back to the given one when
        // getApplicationContext returns null.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Shared by the listener, the timeout and the catch block so the callback fires only once.
        final Delivery delivery = new Delivery(callback);
        try {
            // Any class or method missing, or InitSdk throwing, lands in the catch below and
            // yields an empty OAID.
            Class<?> helper = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            Class<?> listenerClass = Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
            Object listener = Proxy.newProxyInstance(listenerClass.getClassLoader(), new Class<?>[]{listenerClass},
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            // Both spellings of the listener method are accepted; calls to any
                            // other method return null and deliver nothing.
                            if ("OnSupport".equals(method.getName()) || "onSupport".equals(method.getName())) {
                                // The supplier is the second argument; when absent the OAID is
                                // delivered as empty.
                                Object supplier = args != null && args.length > 1 ? args[1] : null;
                                String oaid = null;
                                if (supplier != null) {
                                    // If this throws, nothing is delivered here and the timeout
                                    // delivers an empty OAID instead.
                                    oaid = (String) supplier.getClass().getMethod("getOAID").invoke(supplier);
                                }
                                delivery.deliver(oaid);
                            }
                            return null;
                        }
                    });
            helper.getMethod("InitSdk", Context.class, boolean.class, listenerClass)
                    .invoke(null, appContext, true, listener);
            // Armed only after InitSdk returned; whichever of this and the listener comes first
            // wins.
            AppHelper.postDelayed(new Runnable() {
                @Override
                public void run() {
                    delivery.deliver(null);
                }
            }, TIMEOUT_MS);
        } catch (Throwable e) {
            SdkLogger.debug(TAG, "MSA SDK unavailable: %s", e.toString());
            delivery.deliver(null);
        }
    }

    private static class Delivery {
        private final SimpleCallback<DeviceId> callback;
        private boolean done;

        Delivery(SimpleCallback<DeviceId> callback) {
            this.callback = callback;
        }

        void deliver(String oaid) {
            // The check and set happen under one lock so the listener and timeout racing still
            // deliver once.
            synchronized (this) {
                if (done) {
                    return;
                }
                done = true;
            }
            final DeviceId deviceId = new DeviceId();
            // Null becomes an empty string, so callers never see a null OAID.
            deviceId.setOaid(oaid == null ? "" : oaid);
            AppHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.callback(deviceId);
                    }
                }
            });
        }
    }
}
