package com.rensavex.core.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rensavex.core.activity.RegisterActivity;
import com.rensavex.core.activity.SetPswActivity;
import com.rensavex.core.api2.LoginApi;
import com.rensavex.core.bean.UserData;
import com.rensavex.core.helper.PrefsStore;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.StandInServer;

/** Phone register + set password (and account name), quick account register and the silent auto-register. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private static final String PHONE = "13900139000";
    private Activity game;
    private StandInServer server;
    private final StandIn.Login listener = new StandIn.Login();

    @Before
    public void setUp() throws Exception {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        server = StandIn.start(game);
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61)); // the code count-down is global: let it end
        server.stop();
    }

    /** The server knows this name and password (a fresh 100003 login). */
    private void assertServerLogsIn(String name, String password) {
        StandIn.Result<UserData> result = new StandIn.Result<>();
        // A fresh login call made outside the screens, so it checks what the server stored under
        // this name and password.
        new LoginApi(game, 100003, false, result).request(
                StandIn.params("protocol", "100003", "username", name, "password", password));
        assertEquals(0, result.code);
    }

    @Test
    public void phoneRegisterThenPasswordAndAccountNameLogIn() {
        StandIn.initSdk(game);
        Entrance.getInstance().login(game, listener);
        View page = StandIn.fragment(StandIn.started(RegisterActivity.class), "PhoneRegisterFragment");
        StandIn.type(page, "my_phone_et", PHONE);
        StandIn.click(page, "my_code_btn");
        StandIn.await(() -> server.smsCode(PHONE) != null);
        StandIn.type(page, "my_code_et", server.smsCode(PHONE));
        StandIn.click(page, "my_submit_btn"); // the user agreement comes ticked (init uaflag defaults to 1)

        SetPswActivity setPsw = StandIn.started(SetPswActivity.class);
        StandIn.click(setPsw, "my_edit_account_btn");
        // The account name is set and confirmed in its dialog before the password is submitted, so
        // the login afterwards carries that name.
        AlertDialog nameDialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(nameDialog).getView()).setText("hero2024");
        nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the main looper run what the positive click queued before the password is typed.
        shadowOf(Looper.getMainLooper()).idle();
        StandIn.type(setPsw, "my_password_et", "secret+7");
        StandIn.click(setPsw, "my_submit_btn");
        StandIn.await(() -> listener.user != null);

        assertEquals("hero2024", listener.user.getUsername());
        assertEquals(2, listener.user.getAccountState());
        assertServerLogsIn("hero2024", "secret+7");
    }

    @Test
    public void quickRegisterTakesThePrefilledAccountOnceTheAgreementIsTicked() {
        // With qreg at 1 the register screen offers AccountRegisterFragment; uaflag at 0 leaves
        // the agreement unticked, so the first submit is refused with a tip.
        server.setInitField("qreg", 1);
        server.setInitField("uaflag", 0);
        StandIn.initSdk(game);
        Entrance.getInstance().login(game, listener);
        RegisterActivity screen = StandIn.started(RegisterActivity.class);
        View page = StandIn.fragment(screen, "AccountRegisterFragment");
        // The page comes with an account and a password already filled in; they are read here to
        // match what the server and PrefsStore end up with.
        String account = ((TextView) ResourceUtils.findView(page, "my_account_et")).getText().toString();
        String password = ((TextView) ResourceUtils.findView(page, "my_password_et")).getText().toString();
        StandIn.click(page, "my_submit_btn");
        assertEquals(ResourceUtils.getString(game, "my_user_agreement_tip"), ShadowToast.getTextOfLatestToast());
        assertNull(listener.user);

        // Ticking the agreement image lets the same submit go through.
        StandIn.click(page, "my_ua_iv");
        StandIn.click(page, "my_submit_btn");
        StandIn.await(() -> listener.user != null);

        assertEquals(account, listener.user.getUsername());
        assertEquals(1, listener.user.getAccountState());
        // The quick account's password is kept in PrefsStore under "password".
        assertEquals(password, PrefsStore.getInstance(game).getString("password", ""));
        assertServerLogsIn(account, password);
    }

    @Test
    public void autoRegisterAllowedBySettingsLogsInWithoutAScreen() {
        // Sets EW_ENABLE_AUTO_REGISTER in the app's meta-data; together with qreg at 1, login then
        // needs no screen at all.
        ApplicationInfo info = shadowOf(game.getPackageManager())
                .getInternalMutablePackageInfo(game.getPackageName()).applicationInfo;
        info.metaData.putBoolean("EW_ENABLE_AUTO_REGISTER", true);
        server.setInitField("qreg", 1);
        StandIn.initSdk(game);

        Entrance.getInstance().login(game, listener);
        StandIn.await(() -> listener.user != null);

        assertEquals(1, listener.user.getAccountState());
        // No activity was started, so the register happened without any screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The password the silent register made is read back from PrefsStore.
        assertServerLogsIn(listener.user.getUsername(), PrefsStore.getInstance(game).getString("password", ""));
    }
}
