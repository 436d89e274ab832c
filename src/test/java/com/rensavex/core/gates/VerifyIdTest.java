package com.rensavex.core.gates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.rensavex.core.activity.PayCenterActivity;
import com.rensavex.core.activity.UserCenterActivity;
import com.rensavex.core.activity.VerifyIdActivity;
import com.rensavex.core.bean.AccountRecord;
import com.rensavex.core.bean.UserData;
import com.rensavex.core.data.DataManager;
import com.rensavex.core.manager.AccountHelper;
import com.rensavex.core.manager.Entrance;
import com.rensavex.open.MyUserInfo;
import com.rensavex.open.MyVerifyInfo;
import com.rensavex.testutil.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Real-name verification from Entrance.verify, the login and pay gates and the user centre. */
@RunWith(RobolectricTestRunner.class)
public class VerifyIdTest {
    /** A valid ID number (check digit X) of someone born on 1949-12-31. */
    private static final String ID = "11010519491231002X";
    private Activity game;
    private StandInServer server;
    private MyVerifyInfo info;
    /**
     * Counts callbacks, so "not called" can be told apart from "called with null info".
     */
    private int calls;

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

    private void verify() {
        Entrance.getInstance().verify(game, data -> {
            info = data;
            calls++;
        });
    }

    private static void fillIn(Activity screen, String name, String id) {
        StandIn.type(screen, "my_name_et", name);
        StandIn.type(screen, "my_id_et", id);
        StandIn.click(screen, "my_submit_btn");
    }

    @Test
    public void verifyGivesTheBirthdayTheServerReadsFromTheId() {
        MyUserInfo user = StandIn.login(game, "player01", "secret+1");
        verify();
        fillIn(StandIn.started(VerifyIdActivity.class), "Zhang San", ID);

        StandIn.await(() -> calls == 1);
        // The birthday is read from the ID: 1949-12-31 becomes "19491231".
        assertEquals("19491231", info.getBirthday());
        assertTrue(info.isAuth());
        assertEquals(user.getOpenId(), info.getOpenId());
    }

    @Test
    public void anAlreadyVerifiedUserGetsTheInfoAtOnce() {
        server.setUserField("player01", "fatigue", 1);
        // This birthday differs from the one in ID, so it can only come from the login data.
        server.setUserField("player01", "birthday", "20000101");
        StandIn.login(game, "player01", "secret+1");
        verify();

        StandIn.await(() -> calls == 1);
        assertEquals("20000101", info.getBirthday());
        // No screen is started; the info comes from what the login saved.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void backGivesNoInfo() {
        StandIn.login(game, "player01", "secret+1");
        verify();
        VerifyIdActivity screen = StandIn.started(VerifyIdActivity.class);
        screen.onBackPressed();

        // Back still calls back once, but with null info.
        StandIn.await(() -> calls == 1);
        assertNull(info);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anEmptyNameOrIdShowsItsError() {
        StandIn.login(game, "player01", "secret+1");
        verify();
        VerifyIdActivity screen = StandIn.started(VerifyIdActivity.class);
        fillIn(screen, "", ID);
        // Empty fields are caught on the client and shown in a popup window, not a dialog or
        // toast. The second fillIn works only because the first error keeps the screen open.
        assertEquals("请输入真实姓名", popupText());
        fillIn(screen, "Zhang San", "");
        assertEquals("请输入身份证号", popupText());
        assertFalse(DataManager.getInstance().getUserData(game).isAuth());
    }

    private static String popupText() {
        return ((TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView())
                .getText().toString();
    }

    @Test
    public void aRefusedIdShowsTheServersMessage() {
        StandIn.login(game, "player01", "secret+1");
        verify();
        VerifyIdActivity screen = StandIn.started(VerifyIdActivity.class);
        // This number differs from ID only in its last character. The server refuses it, its
        // message shows in a dialog, the screen stays open and no callback is made.
        fillIn(screen, "Zhang San", "110105194912310021");

        Gates.dialogWith("name or ID number invalid");
        assertFalse(screen.isFinishing());
        assertEquals(0, calls);
    }

    @Test
    public void aGuestWhoVerifiesIsShownTheAccount() {
        // The guest logs in through the saved-account path, not the account screen.
        AccountRecord guest = AccountRecord.createTourist(game);
        StandIn.Result<UserData> login = new StandIn.Result<>();
        AccountHelper.loginWithSavedAccount(game, guest, false, login);
        StandIn.await(() -> login.calls == 1);
        verify();
        fillIn(StandIn.started(VerifyIdActivity.class), "Zhang San", ID);

        // After verifying, a guest is shown its user name and password, and the callback waits
        // until the dialog is confirmed.
        Dialog dialog = Gates.dialogWith("游客账号：" + guest.getUsername() + " 密码：" + guest.getPassword());
        assertEquals(0, calls);
        Gates.click(dialog, "确定");
        StandIn.await(() -> calls == 1);
        // After confirming, the account no longer counts as a tourist.
        assertFalse(DataManager.getInstance().getUserData(game).isTourist());
    }

    @Test
    public void theLoginGateVerifiesAndTheLoginGoesOn() {
        server.setUserField("player01", "auth", 0);
        StandIn.Login login = Gates.startLogin(game, "player01");
        fillIn(StandIn.started(VerifyIdActivity.class), "Zhang San", ID);

        StandIn.await(() -> login.user != null);
        assertTrue(login.user.isAuth());
        assertEquals("19491231", login.user.getBirthday());
    }

    @Test
    public void thePayGateVerifiesAndThePayGoesOn() {
        server.setUserField("player01", "payauth", 1);
        StandIn.login(game, "player01", "secret+1");
        // A null listener; this test only checks that the pay centre opens once the user is
        // verified.
        Entrance.getInstance().pay(game, 6, "order-1", "gems", "", null);
        fillIn(StandIn.started(VerifyIdActivity.class), "Zhang San", ID);

        StandIn.started(PayCenterActivity.class);
    }

    @Test
    public void theUserCentreOpensTheScreen() {
        StandIn.login(game, "player01", "secret+1");
        Entrance.getInstance().go2UserCenter(game);
        StandIn.click(StandIn.started(UserCenterActivity.class), "my_verify_btn");
        VerifyIdActivity screen = StandIn.started(VerifyIdActivity.class);
        fillIn(screen, "Zhang San", ID);

        // The user-centre path has no callback, so the screen closing is the only sign of success.
        StandIn.await(screen::isFinishing);
        assertTrue(DataManager.getInstance().getUserData(game).isAuth());
    }
}
