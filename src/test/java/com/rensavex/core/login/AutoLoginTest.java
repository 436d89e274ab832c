package com.rensavex.core.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.rensavex.core.activity.AutoLoginActivity;
import com.rensavex.core.activity.LoginActivity;
import com.rensavex.core.api.ResultCallback;
import com.rensavex.core.bean.AccountRecord;
import com.rensavex.core.bean.SendCodeResult;
import com.rensavex.core.bean.UserData;
import com.rensavex.core.data.DataManager;
import com.rensavex.core.helper.PrefsStore;
import com.rensavex.core.manager.AccountHelper;
import com.rensavex.core.manager.Entrance;
import com.rensavex.open.MyUserInfo;
import com.rensavex.testutil.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** On the next start, Entrance.login logs in at once with what the last login saved (AutoLoginActivity). */
@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest {
    private Activity game;
    private StandInServer server;
    /**
     * Shared with restartAndLogin, so each test reads its result here.
     */
    private final StandIn.Login listener = new StandIn.Login();

    @Before
    public void setUp() throws Exception {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        server = StandIn.start(game);
        StandIn.initSdk(game);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The game starts again: init, then Entrance.login, which opens the auto-login screen. */
    private AutoLoginActivity restartAndLogin() {
        // Init runs again on the same activity before login, just as on a new start.
        StandIn.initSdk(game);
        Entrance.getInstance().login(game, listener);
        return StandIn.started(AutoLoginActivity.class);
    }

    private static <T> StandIn.Result<T> awaited(StandIn.Result<T> result) {
        // calls goes above zero once the callback has run.
        StandIn.await(() -> result.calls > 0);
        return result;
    }

    @Test
    public void savedAccountAndPasswordLogIn() {
        MyUserInfo first = StandIn.login(game, "player01", "secret+1");

        AutoLoginActivity screen = restartAndLogin();
        StandIn.await(() -> listener.user != null);

        assertEquals(first.getOpenId(), listener.user.getOpenId());
        assertEquals(0, listener.user.getAccountState());
        // The auto-login screen closes itself after a success.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void savedPhoneAndLoginTokenLogIn() {
        // A code must be requested before the server has one to read back for the login below.
        awaited(new StandIn.Result<SendCodeResult>() {
            { AccountHelper.requestSmsCode(game, 0L, "", "", "13800138000", 6, this); }
        });
        StandIn.Result<UserData> phone = awaited(new StandIn.Result<UserData>() {
            { AccountHelper.loginWithSmsCode(game, "13800138000", server.smsCode("13800138000"), this); }
        });

        restartAndLogin();
        StandIn.await(() -> listener.user != null);

        assertEquals(phone.value.getOpenId(), listener.user.getOpenId());
        assertEquals(5, listener.user.getAccountState());
    }

    @Test
    public void savedGuestRecordLogsIn() {
        // A new guest record; the login below saves it for the next start.
        AccountRecord guest = AccountRecord.createTourist(game);
        StandIn.Result<UserData> first = awaited(new StandIn.Result<UserData>() {
            { AccountHelper.loginWithSavedAccount(game, guest, false, this); }
        });

        restartAndLogin();
        StandIn.await(() -> listener.user != null);

        assertEquals(first.value.getOpenId(), listener.user.getOpenId());
        assertEquals(6, listener.user.getAccountState());
        assertTrue(listener.user.isTourist());
    }

    @Test
    public void failedAutoLoginFallsBackToTheLoginScreen() {
        StandIn.login(game, "player01", "secret+1");
        // Because the saved password no longer matches, the server refuses the auto-login.
        PrefsStore.getInstance(game).putString("password", "changed+1"); // e.g. changed on another device

        restartAndLogin();
        // After a failed auto-login the manual login screen opens.
        LoginActivity login = StandIn.started(LoginActivity.class);

        assertEquals("wrong password", ShadowToast.getTextOfLatestToast());
        assertNull(listener.user);
        login.finish();
    }

    @Test
    public void switchingToManualLoginDropsTheAutoLoginReply() throws Exception {
        StandIn.login(game, "player01", "secret+1");
        StandIn.login(game, "player02", "secret+2");

        StandIn.initSdk(game);
        LoginActivity login;
        synchronized (server) { // the stand-in answers nothing meanwhile: the auto-login of player02 is under way
            Entrance.getInstance().login(game, listener);
            // Backing out of the auto-login screen opens manual login while its request is still
            // waiting.
            StandIn.started(AutoLoginActivity.class).onBackPressed();
            login = StandIn.started(LoginActivity.class);
        }
        StandIn.type(login, "my_account_et", "player01");
        StandIn.type(login, "my_password_et", "secret+1");
        StandIn.click(login, "my_submit_btn");
        StandIn.await(() -> listener.user != null);
        // This gives the dropped player02 reply time to arrive and run on the main thread; it must
        // not overwrite player01.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("player01", listener.user.getUsername());
        // The stored user is checked as well as the callback.
        assertEquals("player01", DataManager.getInstance().getUserData(game).getUsername());
    }
}
