package cn.mibetia.supersdk.core2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.rensavex.core.activity.RegisterActivity;
import com.rensavex.testutil.StandIn;

import cn.mibetia.supersdk.channel.open.SuperUnionLoginListener;
import cn.mibetia.supersdk.open.SuperLogin;
import cn.mibetia.supersdk.open.SuperLoginListener;
import cn.mibetia.supersdk.util.ResourceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Login through the channel (rensavex's register screen) and the union login; switch account. */
@RunWith(RobolectricTestRunner.class)
public class SuperLoginTest {
    private SuperGame game;
    private Activity activity;
    /**
     * The listener writes this and the test thread reads it; volatile makes the write visible.
     */
    private volatile SuperLogin login;

    @Before
    public void setUp() throws Exception {
        // Singletons are dropped first, so a former test's init or login does not carry over.
        game = SuperMore.freshGame();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        game.server.setInitField("qreg", 1); // quick register: the register screen offers a made-up account
        game.server.setLoginField("auth", 1); // no real-name step after login
    }

    @After
    public void tearDown() {
        SuperMore.stop(game);
    }

    /** Init, then SuperCore.login with the game's listener (the SuperLogin of onLoginSuccess is kept); the channel's screen. */
    private static RegisterActivity openLogin(SuperGame game, Activity activity, SuperLoginListener listener) throws Exception {
        SuperCore.getInstance().init(activity, SuperGame.initInfo(), game.initListener());
        game.await("init ok");
        SuperCore.getInstance().login(activity, listener);
        Intent register = null;
        // Up to 200 rounds of 50 ms (about 10 s) for the register screen's intent.
        for (int i = 0; i < 200 && register == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            register = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(50);
        }
        assertNotNull(register);
        return Robolectric.buildActivity(RegisterActivity.class, register).setup().get();
    }

    private static void submit(RegisterActivity screen) {
        screen.findViewById(screen.getResources().getIdentifier("my_submit_btn", "id", screen.getPackageName()))
                .performClick();
    }

    /**
     * Stores only the SuperLogin of onLoginSuccess in `login`. Every callback is passed on
     * unchanged.
     */
    private SuperLoginListener keeping(final SuperLoginListener to) {
        return new SuperLoginListener() {
            @Override
            public void onLoginSuccess(SuperLogin l) {
                login = l;
                to.onLoginSuccess(l);
            }

            @Override
            public void onLoginFail(String msg) {
                to.onLoginFail(msg);
            }

            @Override
            public void onLoginCancel() {
                to.onLoginCancel();
            }

            @Override
            public void onNoticeGameToSwitchAccount() {
                to.onNoticeGameToSwitchAccount();
            }

            @Override
            public void onSwitchAccountSuccess(SuperLogin l) {
                to.onSwitchAccountSuccess(l);
            }
        };
    }

    /**
     * Returns the latest alert dialog once it is showing, after up to 300 rounds of 50 ms. The
     * failure names the events seen so far.
     */
    private AlertDialog awaitDialog() throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null && dialog.isShowing()) {
                return dialog;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog; events: " + game.events);
    }

    @Test
    public void loginGivesTheSuperServersOpenIdAndToken() throws Exception {
        submit(openLogin(game, activity, keeping(game.loginListener())));
        game.await("login ok");

        cn.mibetia.supersdk.bean.UserData user = DataManager.getInstance().getUserData(activity);
        // The game gets the super server's openid and token, as kept in the super DataManager.
        assertEquals(user.getOpenId(), login.getOpenid());
        assertEquals(user.getToken(), login.getToken());
        assertFalse(login.getUserId().isEmpty());
        // The openid differs from the channel's own, so the channel's identity is not passed
        // through.
        assertNotEquals(com.rensavex.core.data.DataManager.getInstance().getUserData(activity).getOpenId(),
                login.getOpenid());
        assertTrue(SuperCore.getInstance().isLoggedIn());
        StandIn.await(() -> FCMManager.getInstance().isRunning()); // the heartbeat thread sets it
    }

    @Test
    public void loginBeforeInitFailsWithItsMessage() throws Exception {
        // Puts the SDK back to not initialised, so this login has no init behind it.
        DataManager.getInstance().resetState(activity);
        SuperCore.getInstance().login(activity, game.loginListener());

        assertEquals("login fail " + ResourceUtil.getString(activity, "super_error_not_init"), game.await("login"));
        // The failure comes before any channel screen is started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aRefusedUnionLoginShowsItsMessageThenFails() throws Exception {
        game.server.setLoginField("token", "not-a-session"); // the channel hands on a token the super server refuses
        submit(openLogin(game, activity, game.loginListener()));

        AlertDialog dialog = awaitDialog();
        assertEquals("channel login not valid", shadowOf(dialog).getMessage().toString());
        // The game hears nothing while the dialog is up; only the init event exists yet.
        assertTrue(game.events.toString(), game.events.equals(java.util.Collections.singletonList("init ok")));
        // Dismissing the dialog is what delivers the login failure.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals("login fail " + ResourceUtil.getString(activity, "super_union_login_fail"), game.await("login"));
        assertFalse(SuperCore.getInstance().isLoggedIn());
    }

    @Test
    public void closingTheChannelsScreenCancels() throws Exception {
        RegisterActivity screen = openLogin(game, activity, game.loginListener());
        screen.onBackPressed();

        assertEquals("login cancel", game.await("login"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aSecondUnionLoginWhileOneRunsIsRefused() throws Exception {
        SuperMore.initAndLogin(game, activity);
        com.rensavex.core.bean.UserData channelUser = com.rensavex.core.data.DataManager.getInstance().getUserData(activity);
        // Carries the channel's own openid and token, as the channel would hand them to the union
        // login.
        SuperLogin channelLogin = new SuperLogin();
        channelLogin.setOpenid(channelUser.getOpenId());
        channelLogin.setToken(channelUser.getToken());
        // Slot 0 takes the first call's outcome and slot 1 the second's.
        final String[] results = new String[2];
        SuperCore.getInstance().unionLogin(activity, channelLogin, union(results, 0));
        // Issued while the first still runs, so it is refused with the concurrent-login message.
        SuperCore.getInstance().unionLogin(activity, channelLogin, union(results, 1));

        // Waits until both slots are filled, up to about 15 s.
        for (int i = 0; i < 300 && (results[0] == null || results[1] == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("ok " + DataManager.getInstance().getOpenId(activity), results[0]);
        assertEquals("fail " + ResourceUtil.getString(activity, "super_error_login_concurrent"), results[1]);
    }

    private static SuperUnionLoginListener union(final String[] results, final int i) {
        return new SuperUnionLoginListener() {
            @Override
            public void onSuccess(SuperLogin l) {
                results[i] = "ok " + l.getOpenid();
            }

            @Override
            public void onFail(String msg) {
                results[i] = "fail " + msg;
            }
        };
    }

    @Test
    public void switchAccountTellsTheGameAndEndsTheSuperSession() throws Exception {
        SuperMore.initAndLogin(game, activity);
        // The game is told to switch; the super session and its heartbeat end.
        SuperCore.getInstance().switchAccount(activity);

        game.await("switch");
        assertFalse(SuperCore.getInstance().isLoggedIn());
        assertFalse(FCMManager.getInstance().isRunning());
    }
}
