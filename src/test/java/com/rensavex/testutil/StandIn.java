package com.rensavex.testutil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.rensavex.core.api.ResultCallback;
import com.rensavex.core.api2.AccountRegisterApi;
import com.rensavex.core.api2.InitApi;
import com.rensavex.core.bean.InitData;
import com.rensavex.core.bean.UserData;
import com.rensavex.core.data.DataManager;
import com.rensavex.core.data.GlobalData;
import com.rensavex.core.helper.PrefsStore;
import com.rensavex.core.manager.Entrance;
import com.rensavex.core.manager.SDKConfigs;
import com.rensavex.core.manager.SdkCore;
import com.rensavex.core.manager.VerifyManager;
import com.rensavex.core.util.ClickUtil;
import com.rensavex.core.util.CryptoUtils;
import com.rensavex.core.util.ResourceUtils;
import com.rensavex.open.MyLoginListener;
import com.rensavex.open.MyUserInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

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

    /** Drops the SDK singletons that keep state from test to test (core, prefs store, settings, verify gates). */
    public static void resetSdk() {
        for (Class<?> c : new Class<?>[]{SdkCore.class, PrefsStore.class, SDKConfigs.class, VerifyManager.class}) {
            try {
                Field f = c.getDeclaredField("instance");
                f.setAccessible(true);
                f.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        PrefsStore.getInstance(RuntimeEnvironment.getApplication()); // bound to this test's app before SDK threads ask
    }

    /** Entrance.init on the host with this server's app (after resetSdk), waited for until MyInitListener.onSuccess. */
    public static void initSdk(Activity host) {
        initSdk(host, false);
    }

    /** initSdk as a debug build of the game (Entrance.init's 5th argument 0; e.g. the guest entry needs it). */
    public static void initSdk(Activity host, boolean debug) {
        resetSdk();
        final boolean[] done = {false};
        Entrance.getInstance().init(host, APP_ID, SIGN_KEY, "", debug ? 0 : 1, "", false, 0, () -> done[0] = true);
        await(() -> done[0]);
    }

    /**
     * A logged-in player as a game gets one (after initSdk): registers user/pass through 100002 unless the server has
     * the name, then Entrance.login on the host, types both on the account screen and submits; returns onSuccess's user.
     */
    public static MyUserInfo login(Activity host, String user, String pass) {
        return login(host, user, pass, new Login());
    }

    /** login with the game's own listener (it then gets onLogout / onCancel later on too). */
    public static MyUserInfo login(Activity host, String user, String pass, Login login) {
        new AccountRegisterApi(host, 100002, new Result<UserData>()).request(
                params("protocol", "100002", "username", user, "password", pass));
        DataManager.getInstance().clearUserData(host);
        Entrance.getInstance().login(host, login);
        Activity screen = started(com.rensavex.core.activity.LoginActivity.class);
        type(screen, "my_account_et", user);
        type(screen, "my_password_et", pass);
        click(screen, "my_submit_btn");
        await(() -> login.user != null);
        return login.user;
    }

    /** Waits for the next activity the SDK starts, checks its class and creates it (setup). */
    public static <T extends Activity> T started(Class<T> type) {
        final Intent[] next = {null};
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        if (!type.getName().equals(next[0].getComponent().getClassName())) {
            throw new AssertionError("started " + next[0].getComponent().getClassName() + ", not " + type.getName());
        }
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    /** Types into the EditText the screen looks up by this name. */
    public static void type(Activity screen, String viewName, String text) {
        ((EditText) ResourceUtils.findView(screen, viewName)).setText(text);
    }

    /** Clicks the view the screen looks up by this name (past the SDK's double-click guard) and runs what it posts. */
    public static void click(Activity screen, String viewName) {
        View view = ResourceUtils.findView(screen, viewName);
        ClickUtil.resetTimer();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of the fragment a screen shows under this tag (screens keep hidden fragments with the same view names). */
    public static View fragment(Activity screen, String tag) {
        android.app.Fragment f = screen.getFragmentManager().findFragmentByTag(tag);
        if (f == null || f.getView() == null || f.isHidden()) {
            throw new AssertionError(tag + " is not shown");
        }
        return f.getView();
    }

    /** Types into the EditText of this name under root (e.g. a fragment's view). */
    public static void type(View root, String viewName, String text) {
        ((EditText) ResourceUtils.findView(root, viewName)).setText(text);
    }

    /** Clicks the view of this name under root (past the double-click guard) and runs what it posts. */
    public static void click(View root, String viewName) {
        View view = ResourceUtils.findView(root, viewName);
        ClickUtil.resetTimer();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds (the SDK's own threads answer meanwhile); fails after 10 s. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Records what the SDK hands a game's MyLoginListener. */
    public static class Login implements MyLoginListener {
        public volatile MyUserInfo user;
        public volatile int cancels, logouts;

        @Override
        public void onSuccess(MyUserInfo userInfo) {
            user = userInfo;
        }

        @Override
        public void onCancel() {
            cancels++;
        }

        @Override
        public void onLogout() {
            logouts++;
        }
    }

    /** Records what a request hands its callback (on the request's thread: the fields are volatile). */
    public static class Result<T> implements ResultCallback<T> {
        public volatile T value;
        public volatile int code;
        public volatile String message;
        public volatile int calls;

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
