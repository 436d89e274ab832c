package com.rensavex.testutil;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.rensavex.core.api.ResultCallback;
import com.rensavex.core.api2.InitApi;
import com.rensavex.core.bean.InitData;
import com.rensavex.core.data.DataManager;
import com.rensavex.core.data.GlobalData;
import com.rensavex.core.util.CryptoUtils;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import standin.StandInServer;

/** Test side of the stand-in server: starts one, points the SDK's EW_SERVER_BASE at it and runs init as the SDK does. */
public final class StandIn {
    public static final String APP_ID = "10086";
    public static final String SIGN_KEY = "stand-in-sign-key";

    private StandIn() {
    }

    /** A fresh server on a free port with the test app, the setting pointed at it, and fresh SDK data. */
    public static StandInServer start(Context context) throws IOException {
        StandInServer server = StandInServer.start(0);
        server.addApp(APP_ID, SIGN_KEY);
        ApplicationInfo info = shadowOf(context.getPackageManager())
                .getInternalMutablePackageInfo(context.getPackageName()).applicationInfo;
        if (info.metaData == null) {
            info.metaData = new Bundle();
        }
        info.metaData.putString("EW_SERVER_BASE", server.baseUrl());
        DataManager.getInstance().clearCache(context);
        GlobalData data = DataManager.getInstance().getGlobalData(context);
        data.setAppId(APP_ID);
        data.setSignKey(SIGN_KEY);
        return server;
    }

    /** Runs the init request (400008) with the params and sign SdkApi.initialize gives it. */
    public static Result<InitData> init(Context context) {
        Result<InitData> result = new Result<>();
        new InitApi(context, 400008, result).request(params("protocol", "400008", "appid", APP_ID,
                "sign", CryptoUtils.digest(APP_ID + "|" + SIGN_KEY)));
        return result;
    }

    public static Map<String, String> params(String... kv) {
        Map<String, String> map = new TreeMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        return map;
    }

    /** Records what a request hands its callback. */
    public static class Result<T> implements ResultCallback<T> {
        public T value;
        public int code;
        public String message;
        public int calls;

        @Override
        public void onSuccess(T result) {
            value = result;
            calls++;
        }

        @Override
        public void onError(int code, String message) {
            this.code = code;
            this.message = message;
            calls++;
        }
    }
}
