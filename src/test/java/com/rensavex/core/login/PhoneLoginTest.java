package com.rensavex.core.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.rensavex.core.activity.LoginActivity;
import com.rensavex.core.activity.RegisterActivity;
import com.rensavex.core.data.DataManager;
import com.rensavex.core.manager.Entrance;
import com.rensavex.core.util.ResourceUtils;
import com.rensavex.testutil.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.StandInServer;

/** Phone + SMS code login from the login screen's "phone login" link. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {
    private static final String PHONE = "13800138000";
    private Activity game;
    private StandInServer server;
    private final StandIn.Login listener = new StandIn.Login();
    private View page;

    /**
     * Every test starts on the phone login page with a code already requested for PHONE, so the
     * code button's count-down is running when each test body begins.
     */
    @Before
    public void setUp() throws Exception {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        server = StandIn.start(game);
        StandIn.initSdk(game);
        Entrance.getInstance().login(game, listener);
        // login() opens the register screen first; its "go to login" button leads on to the login
        // screen.
        StandIn.click(StandIn.started(RegisterActivity.class), "my_goto_login_btn");
        LoginActivity screen = StandIn.started(LoginActivity.class);
        StandIn.click(screen, "my_phone_login_btn");
        page = StandIn.fragment(screen, "PhoneLoginFragment");
        StandIn.type(page, "my_phone_et", PHONE);
        StandIn.click(page, "my_code_btn");
        // Waits until the server has issued the code, so the tests can read it through smsCode.
        StandIn.await(() -> server.smsCode(PHONE) != null);
    }

    @After
    public void tearDown() {
        // 61 seconds covers the 60-second count-down the code button starts from, with one second
        // to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61)); // the code count-down is global: let it end
        server.stop();
    }

    private String codeButton() {
        return ((TextView) ResourceUtils.findView(page, "my_code_btn")).getText().toString();
    }

    @Test
    public void smsCodeLogsIn() {
        StandIn.type(page, "my_code_et", server.smsCode(PHONE));
        StandIn.click(page, "my_submit_btn");
        StandIn.await(() -> listener.user != null);

        assertEquals(5, listener.user.getAccountState());
        assertEquals(DataManager.getInstance().getUserData(game).getOpenId(), listener.user.getOpenId());
        assertEquals(PHONE, DataManager.getInstance().getUserData(game).getPhone());
    }

    @Test
    public void codeButtonCountsDownThenOffersResend() {
        // The code request's toast comes first, so the count-down has started and the button reads
        // 60 here.
        StandIn.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(ResourceUtils.getFormattedString(game, "my_get_code_count_down_text", "60"), codeButton());

        // The main looper only moves on when idled: 10 seconds takes 60 to 50, and 50 more reach
        // the end and the resend text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(ResourceUtils.getFormattedString(game, "my_get_code_count_down_text", "50"), codeButton());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        assertEquals(ResourceUtils.getString(game, "my_get_code_resend"), codeButton());
    }

    @Test
    public void wrongCodeShowsTheServersMessage() {
        StandIn.await(() -> ShadowToast.getTextOfLatestToast() != null); // the code request's reply (its toast) comes first
        String code = server.smsCode(PHONE);
        // Any six digits other than the issued code, so this submit can never match.
        StandIn.type(page, "my_code_et", code.equals("000000") ? "111111" : "000000");
        StandIn.click(page, "my_submit_btn");
        StandIn.await(() -> "wrong verification code".equals(ShadowToast.getTextOfLatestToast()));

        assertNull(listener.user);
    }
}
