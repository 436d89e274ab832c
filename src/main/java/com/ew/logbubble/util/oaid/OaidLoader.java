/*
 * Looks up an OAID by reflection on a system class, on a new background thread, and hands the
 * result to the callback on that same thread.
 */
package com.ew.logbubble.util.oaid;

import android.content.Context;
import android.text.TextUtils;

import com.ew.logbubble.callback.Callback;
import com.ew.logbubble.model.OaidInfo;

import java.lang.reflect.Method;

/**
 * OAID加载器: 在子线程读取系统提供的OAID, 结果在子线程回调; 系统不支持时回调null
 */
public class OaidLoader {

    public void load(final Context context, final Callback<OaidInfo> callback) {
        // Each call starts its own thread and the callback runs there, so any UI work must be
        // posted back by the caller.
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onResult(loadFromSystem(context));
            }
        }).start();
    }

    // MIUI等系统内置的标识服务(com.android.id.impl.IdProviderImpl), 其他系统没有此类
    private OaidInfo loadFromSystem(Context context) {
        try {
            Class<?> clazz = Class.forName("com.android.id.impl.IdProviderImpl");
            Object provider = clazz.newInstance();
            Method getOaid = clazz.getMethod("getOAID", Context.class);
            String oaid = (String) getOaid.invoke(provider, context);
            // A missing class, any reflection failure or an empty string all yield null. Only the
            // first OaidInfo field is filled.
            if (TextUtils.isEmpty(oaid)) return null;
            return new OaidInfo(oaid, null, null, null);
        } catch (Throwable e) {
            return null;
        }
    }
}
