package com.rensavex.core.gates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.rensavex.core.activity.BindPhoneActivity;
import com.rensavex.core.activity.VerifyIdActivity;
import com.rensavex.core.data.DataManager;
import com.rensavex.core.manager.Entrance;
import com.rensavex.open.MyPayListener;
import com.rensavex.testutil.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The bind-phone gate the user's flags send a login or a pay through. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneGateTest {
    /**
     * The SMS code the server sends is looked up by this number, so the typed phone and the lookup
     * must match.
     */
    private static final String PHONE = "13800138000";
    private Activity game;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        server = StandIn.start(game);
        // Every test here starts with an initialised SDK and no user logged in.
        StandIn.initSdk(game);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Flags of a user who must bind a phone at login: real-name gate on (auth 0), phone-first (sf 1). */
    private StandIn.Login loginToTheGate(int auth) {
        // With auth 0 the gate cannot be skipped and back cancels the login; with auth 2 a skip
        // button shows and back is ignored, as the tests below rely on.
        server.setUserField("player01", "auth", auth);
        server.setUserField("player01", "sf", 1);
        return Gates.startLogin(game, "player01");
    }

    private void getCode(Activity screen) {
        StandIn.type(screen, "my_phone_et", PHONE);
        StandIn.click(screen, "my_code_btn");
        // The code request is asynchronous, and callers read the code next, so wait until the
        // server has issued one for this phone.
        StandIn.await(() -> server.smsCode(PHONE) != null);
        StandIn.await(() -> ShadowToast.getTextOfLatestToast() != null); // and its reply (its toast) has come before what follows
    }

    @Test
    public void loginBindsThePhoneAndGoesOn() {
        StandIn.Login login = loginToTheGate(0);
        BindPhoneActivity screen = StandIn.started(BindPhoneActivity.class);
        getCode(screen);
        StandIn.type(screen, "my_code_et", server.smsCode(PHONE));
        StandIn.click(screen, "my_submit_btn");

        StandIn.await(() -> login.user != null);
        assertTrue(screen.isFinishing());
        assertTrue(DataManager.getInstance().getUserData(game).getBoundPhone());
        assertEquals(PHONE, DataManager.getInstance().getUserData(game).getPhone());
    }

    @Test
    public void wrongCodeKeepsTheGateOpen() {
        StandIn.Login login = loginToTheGate(0);
        BindPhoneActivity screen = StandIn.started(BindPhoneActivity.class);
        getCode(screen);
        // A leading "x" gives a code the server cannot match.
        StandIn.type(screen, "my_code_et", "x" + server.smsCode(PHONE));
        StandIn.click(screen, "my_submit_btn");

        StandIn.await(() -> "wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        // The login callback fires only once the gate closes, so a refused code leaves it
        // uncalled.
        assertNull(login.user);
        assertFalse(DataManager.getInstance().getUserData(game).getBoundPhone());
    }

    @Test
    public void backCancelsTheLoginWhenTheFlagsForbidSkipping() {
        StandIn.Login login = loginToTheGate(0);
        BindPhoneActivity screen = StandIn.started(BindPhoneActivity.class);
        screen.onBackPressed();

        // Exactly one cancel; a repeated callback would make this 2 and never match.
        StandIn.await(() -> login.cancels == 1);
        assertTrue(screen.isFinishing());
        assertFalse(DataManager.getInstance().isUserLogin(game));
    }

    @Test
    public void skipLetsTheLoginGoOnWhenTheFlagsAllowIt() {
        StandIn.Login login = loginToTheGate(2);
        BindPhoneActivity screen = StandIn.started(BindPhoneActivity.class);
        screen.onBackPressed(); // back does nothing on a gate that can be skipped
        assertFalse(screen.isFinishing());
        StandIn.click(screen, "my_title_bar_right_tv");

        StandIn.await(() -> login.user != null);
        assertFalse(DataManager.getInstance().getUserData(game).getBoundPhone());
    }

    @Test
    public void aSkippedBindGateLeadsToTheVerifyGateWhenBothAreAsked() {
        // No sf here; bv 1 adds the verify gate, which comes up only after the bind gate is
        // skipped.
        server.setUserField("player01", "auth", 0);
        server.setUserField("player01", "bv", 1);
        StandIn.Login login = Gates.startLogin(game, "player01");
        StandIn.click(StandIn.started(BindPhoneActivity.class), "my_title_bar_right_tv");
        VerifyIdActivity verify = StandIn.started(VerifyIdActivity.class);
        StandIn.type(verify, "my_name_et", "Zhang San");
        StandIn.type(verify, "my_id_et", "11010519491231002X");
        StandIn.click(verify, "my_submit_btn");

        StandIn.await(() -> login.user != null);
        assertTrue(login.user.isAuth());
    }

    @Test
    public void backCancelsThePayWhenThePayFlagsAskForAPhone() {
        server.setUserField("player01", "payauth", 1);
        server.setUserField("player01", "sf", 1);
        // payauth 1 with sf 1 sends the pay to the bind gate; VerifyIdTest shows payauth alone
        // sending it to the verify gate.
        StandIn.login(game, "player01", "secret+1");
        // A one-element array, because the anonymous listener cannot assign a local.
        final int[] cancels = new int[1];
        Entrance.getInstance().pay(game, 6, "order-1", "gems", "", new MyPayListener() {
            public void onSuccess() {
            }

            public void onFail() {
            }

            public void onCancel() {
                cancels[0]++;
            }
        });
        BindPhoneActivity screen = StandIn.started(BindPhoneActivity.class);
        screen.onBackPressed();

        StandIn.await(() -> cancels[0] == 1);
        assertTrue(screen.isFinishing());
    }
}
