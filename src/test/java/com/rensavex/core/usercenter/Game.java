package com.rensavex.core.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rensavex.core.activity.LoginActivity;
import com.rensavex.core.api.ResultCallback;
import com.rensavex.core.api.SdkApi;
import com.rensavex.core.bean.UserData;
import com.rensavex.core.floatwindow.FloatManager;
import com.rensavex.core.manager.Entrance;
import com.rensavex.core.manager.SdkCore;
import com.rensavex.core.util.ClickUtil;
import com.rensavex.core.util.ResourceUtils;
import com.rensavex.core.view.SDKDialog;
import com.rensavex.open.MyInitListener;
import com.rensavex.open.MyLoginListener;
import com.rensavex.open.MyUserInfo;
import com.rensavex.testutil.StandIn;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.HashSet;
import java.util.Set;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.StandInServer;

/** The game side of the user-centre tests: a game activity, Entrance.init, and a login the way the SDK's auto-login does. */
final class Game {
    /**
     * The activity is created and resumed as soon as the Game is constructed, before the
     * constructor body runs.
     */
    final ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
    final Activity activity = controller.get();
    final StandInServer server;
    /**
     * Keeps each screen's controller so back() can drive its lifecycle.
     */
    final Map<Activity, ActivityController<? extends Activity>> screens = new HashMap<>();
    private final Set<String> registered = new HashSet<>();
    boolean initDone;
    MyUserInfo user;
    boolean loggedOut;

    Game() throws Exception {
        // Must run first, before anything below touches the SDK.
        StandIn.resetSdk(); // the SDK's singletons outlive a test: start afresh
        SdkCore.getInstance().refreshFloatItems(); // and the float menu's read marks
        FloatManager.getInstance().destroy();
        // a device on Wi-Fi (Robolectric's default network has no type name, which no real one lacks)
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        // A fixed ANDROID_ID makes device-bound values such as the bridge's sign the same on every
        // run.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "5f1e2d3c4b5a6978");
        server = StandIn.start(activity);
        // Set before any login, so every login answer carries it.
        server.setLoginField("auth", 1); // no real-name gate after login
    }

    /** Entrance.init as a game calls it, awaited. */
    Game init() {
        Entrance.getInstance().init(activity, StandIn.APP_ID, StandIn.SIGN_KEY, "", 1, "", false, 0,
                new MyInitListener() {
                    @Override
                    public void onSuccess() {
                        initDone = true;
                    }
                });
        await(new Callable<Boolean>() {
            public Boolean call() {
                return initDone;
            }
        });
        return this;
    }

    /** Registers `username` on the stand-in (100002), as the SDK's account register does. */
    Game register(String username) {
        final StandIn.Result<UserData> reg = new StandIn.Result<>();
        // Every account gets the password "secret+1"; login() and the password test depend on it.
        SdkApi.registerAccount(activity, username, "secret+1", reg); // 100002: account register
        await(new Callable<Boolean>() {
            public Boolean call() {
                return reg.calls > 0;
            }
        });
        // Only accounts registered through this Game are known; a new Game registers again.
        registered.add(username);
        return this;
    }

    /** Logs in (registering first if needed) through Entrance.login and the login screen, as a player does. */
    Game login(String username) {
        if (!registered.contains(username)) {
            register(username);
        }
        Entrance.getInstance().login(activity, new MyLoginListener() {
            @Override
            public void onSuccess(MyUserInfo info) {
                // Set only on success. A cancel leaves it null, and the await below times out.
                user = info;
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onLogout() {
                // Never reset, so it stays true once any logout happened.
                loggedOut = true;
            }
        });
        LoginActivity login = next(LoginActivity.class);
        type(login, "my_account_et", username);
        type(login, "my_password_et", "secret+1");
        click(login, "my_submit_btn");
        await(new Callable<Boolean>() {
            public Boolean call() {
                return user != null;
            }
        });
        return this;
    }

    /** The next activity the SDK starts (awaited), set up. */
    <T extends Activity> T next(Class<T> type) {
        final Intent[] started = new Intent[1];
        await(new Callable<Boolean>() {
            public Boolean call() {
                // Each call consumes a started intent. An earlier start not yet taken is returned
                // first and fails the class check below.
                started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return started[0] != null;
            }
        });
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        // The screen is built from the SDK's own intent, so it sees the extras the SDK put in.
        ActivityController<T> screen = Robolectric.buildActivity(type, started[0]).setup();
        screens.put(screen.get(), screen);
        return screen.get();
    }

    /** The player comes back to a screen (after another one over it closed). */
    void back(Activity screen) {
        // Works only for screens obtained through next(); any other screen throws here.
        screens.get(screen).pause().resume();
    }

    /** Whether the SDK screen shows the fragment with this tag. */
    static boolean shown(Activity screen, String tag) {
        android.app.Fragment f = screen.getFragmentManager().findFragmentByTag(tag);
        // False for a fragment that is added but hidden.
        return f != null && f.isVisible();
    }

    /** A player's click (the SDK ignores clicks within 500 ms of the last one). */
    static void click(View view) {
        ClickUtil.resetTimer();
        // False when the view has no click listener, which catches a dead button.
        assertTrue(view.performClick());
    }

    static void click(Activity screen, String name) {
        click(ResourceUtils.findView(screen, name));
    }

    static void type(Activity screen, String name, String text) {
        ((EditText) ResourceUtils.findView(screen, name)).setText(text);
    }

    static String text(Activity screen, String name) {
        return ((TextView) ResourceUtils.findView(screen, name)).getText().toString();
    }

    /** The SDK dialog on screen (SDKDialog: my_content_tv, my_left_btn, my_right_btn). */
    static Dialog dialog() {
        final Dialog[] found = new Dialog[1];
        await(new Callable<Boolean>() {
            public Boolean call() {
                // Keeps the last showing SDK dialog when several are up.
                for (Dialog d : ShadowDialog.getShownDialogs()) {
                    if (d instanceof SDKDialog && d.isShowing()) {
                        found[0] = d;
                    }
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    static String dialogText() {
        return ((TextView) ResourceUtils.findView(dialog().getWindow().getDecorView(), "my_content_tv")).getText().toString();
    }

    static void clickDialog(String button) {
        click(ResourceUtils.findView(dialog().getWindow().getDecorView(), button));
        // Idles so what the button's handler posted has run before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a toast with this text (shown since the last wait). */
    static void awaitToast(final String text) {
        long end = System.currentTimeMillis() + 10000;
        // Only the latest toast is compared; a toast shown after the awaited one hides it.
        while (!text.equals(ShadowToast.getTextOfLatestToast())) {
            if (System.currentTimeMillis() > end) {
                List<String> shown = new ArrayList<>();
                for (android.widget.Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
                    shown.add(String.valueOf((Object) ReflectionHelpers.getField(shadowOf(t), "text")));
                }
                throw new AssertionError("no toast " + text + "; shown: " + shown);
            }
            idleFor(10);
        }
        ShadowToast.reset(); // the next wait is for a new toast, even one with the same text
    }

    void stop() {
        FloatManager.getInstance().destroy(); // a float shown late must not outlive the test
        idleFor(50);
        server.stop();
    }

    /**
     * Lets the SDK's threads and the main looper run for a while (for a result that shows as nothing changing);
     * the looper is idled at least once, however late this thread gets to run, so what was posted before has run.
     */
    static boolean idleFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        // A do-while, so even a wait of 0 ms idles the looper once.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
        return true;
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    static void await(Callable<Boolean> condition) {
        // The condition is checked before any idling, so a true one returns at once.
        long end = System.currentTimeMillis() + 10000;
        try {
            // The timeout AssertionError is not an Exception, so it passes through unwrapped.
            // Exceptions from the condition or the sleep are wrapped instead.
            while (!condition.call()) {
                assertTrue("timed out", System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
