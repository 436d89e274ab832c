package com.rensavex.core.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rensavex.core.activity.FindPswActivity;
import com.rensavex.core.activity.LoginActivity;
import com.rensavex.core.api2.LoginApi;
import com.rensavex.core.bean.SendCodeResult;
import com.rensavex.core.bean.UserData;
import com.rensavex.core.data.DataManager;
import com.rensavex.core.manager.AccountHelper;
import com.rensavex.core.manager.Entrance;
import com.rensavex.core.util.ResourceUtils;
import com.rensavex.testutil.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.StandInServer;

/** Forgotten password from the login screen: SMS check, new password, back to login with it. */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordTest {
    private static final String PHONE = "13700137000";
    private Activity game;
    private StandInServer server;
    private final StandIn.Login listener = new StandIn.Login();
    private FindPswActivity find;

    @Before
    public void setUp() throws Exception {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        server = StandIn.start(game);
        StandIn.initSdk(game);
        // a player who once logged in with this phone, then logged out
        StandIn.Result<SendCodeResult> sent = new StandIn.Result<SendCodeResult>();
        // The phone account must exist before a password can be reset for it.
        AccountHelper.requestSmsCode(game, 0L, "", "", PHONE, 6, sent);
        StandIn.await(() -> sent.calls > 0);
        StandIn.Result<UserData> first = new StandIn.Result<UserData>();
        AccountHelper.loginWithSmsCode(game, PHONE, server.smsCode(PHONE), first);
        StandIn.await(() -> first.calls > 0);
        // After this logout no user is logged in, and Entrance.login below opens the login screen.
        DataManager.getInstance().clearUserData(game);

        Entrance.getInstance().login(game, listener);
        StandIn.click(StandIn.started(LoginActivity.class), "my_forget_password_btn");
        find = StandIn.started(FindPswActivity.class);
        View page = StandIn.fragment(find, "FindPswFragment");
        // The code from the login above is still on record, so the wait below is for the code the
        // button requests.
        String oldCode = server.smsCode(PHONE);
        StandIn.type(page, "my_phone_et", PHONE);
        StandIn.click(page, "my_code_btn");
        StandIn.await(() -> !oldCode.equals(server.smsCode(PHONE)));
        StandIn.type(page, "my_code_et", server.smsCode(PHONE));
        StandIn.click(page, "my_submit_btn");
        // The reset page appears only after the code is accepted.
        StandIn.await(() -> find.getFragmentManager().findFragmentByTag("ResetPswFragment") != null);
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61)); // the code count-down is global: let it end
        server.stop();
    }

    @Test
    public void newPasswordIsSetAndTheLoginScreenLogsInWithIt() {
        View page = StandIn.fragment(find, "ResetPswFragment");
        StandIn.type(page, "my_new_et", "fresh+pw1");
        StandIn.type(page, "my_confirm_et", "fresh+pw1");
        StandIn.click(page, "my_submit_btn");

        LoginActivity login = StandIn.started(LoginActivity.class);
        // The account field comes back filled with the phone number.
        assertEquals(PHONE, ((TextView) ResourceUtils.findView(login, "my_account_et")).getText().toString());
        // Nothing is typed: the login succeeds with what the screen was filled with.
        StandIn.click(login, "my_submit_btn");
        StandIn.await(() -> listener.user != null);

        assertEquals(PHONE, DataManager.getInstance().getUserData(game).getPhone());
        StandIn.Result<UserData> again = new StandIn.Result<>();
        // A direct request confirms the server now accepts the new password; a code of 0 means
        // success.
        new LoginApi(game, 100003, false, again).request(
                StandIn.params("protocol", "100003", "username", PHONE, "password", "fresh+pw1"));
        assertEquals(0, again.code);
    }

    @Test
    public void differentConfirmationShowsItsErrorAndSendsNothing() {
        View page = StandIn.fragment(find, "ResetPswFragment");
        StandIn.type(page, "my_new_et", "fresh+pw1");
        StandIn.type(page, "my_confirm_et", "fresh+pw2");
        StandIn.click(page, "my_submit_btn");

        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(tip.isShowing());
        assertEquals(ResourceUtils.getString(game, "my_input_error_psw_not_same"),
                ((TextView) tip.getContentView()).getText().toString());
        // No screen was started after the mismatch.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        StandIn.Result<UserData> again = new StandIn.Result<>();
        new LoginApi(game, 100003, false, again).request(
                StandIn.params("protocol", "100003", "username", PHONE, "password", "fresh+pw1"));
        // The password was never changed, so the new one is refused.
        assertTrue(again.code != 0);
    }
}
