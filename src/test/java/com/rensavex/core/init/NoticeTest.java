package com.rensavex.core.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.rensavex.core.activity.LoginActivity;
import com.rensavex.core.activity.NoticeActivity;
import com.rensavex.core.activity.RegisterActivity;
import com.rensavex.core.data.DataManager;
import com.rensavex.core.floatwindow.FloatManager;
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

import java.lang.reflect.Field;
import java.util.Map;

import standin.StandInServer;

/** The init and login notices the init reply's nflag/nurl ask for, and the message pop-up after login. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
    private StandInServer server;
    private Activity game;

    @Before
    public void setUp() throws Exception {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        server = StandIn.start(game);
        StandIn.resetSdk();
    }

    @After
    public void tearDown() {
        Entrance.getInstance().destroy2(game); // the float window shown after login would outlive the test
        server.stop();
    }

    @Test
    public void initNoticeIsShownAndClosingItLetsInitGoOn() {
        // nflag picks the notice: 1 at init, 2 at login, 3 the pre-download notice, as the tests
        // here use them.
        server.setInitField("nflag", 1);
        InitTest.Init listener = new InitTest.Init();
        InitTest.init(game, listener);

        NoticeActivity notice = StandIn.started(NoticeActivity.class);
        View page = StandIn.fragment(notice, "NoticeFragment");
        assertEquals(server.baseUrl() + "/ew/web/notice", loaded(page));
        // onSuccess is held back until the notice is closed.
        assertEquals(0, listener.successes);

        StandIn.click(page, "my_close_btn");
        assertTrue(notice.isFinishing());
        StandIn.await(() -> listener.successes == 1);
    }

    @Test
    public void preDownloadNoticeCanBeClosedOnlyInPacket10000() {
        server.setInitField("nflag", 3);
        InitTest.Init listener = new InitTest.Init();
        // Packet id "10000" is the only one in this test whose notice shows a close button.
        Entrance.getInstance().init(game, StandIn.APP_ID, StandIn.SIGN_KEY, "10000", 1, "", false, 0, listener);

        NoticeActivity notice = StandIn.started(NoticeActivity.class);
        View page = StandIn.fragment(notice, "PreDownloadNoticeFragment");
        assertEquals(View.VISIBLE, ResourceUtils.findView(page, "my_close_btn").getVisibility());
        StandIn.click(page, "my_close_btn");
        StandIn.await(() -> listener.successes == 1);

        // Reset so that init runs again, this time under packet "20001". The listener is reused,
        // with successes already at 1.
        StandIn.resetSdk();
        Entrance.getInstance().init(game, StandIn.APP_ID, StandIn.SIGN_KEY, "20001", 1, "", false, 0, listener);
        page = StandIn.fragment(StandIn.started(NoticeActivity.class), "PreDownloadNoticeFragment");
        assertEquals(View.GONE, ResourceUtils.findView(page, "my_close_btn").getVisibility());
    }

    @Test
    public void loginNoticeIsShownAfterRegisteringAndClosingItCompletesTheLogin() throws Exception {
        server.setInitField("nflag", 2);
        server.setInitField("qreg", 1); // the account register screen
        StandIn.initSdk(game);
        StandIn.Login login = new StandIn.Login();
        Entrance.getInstance().login(game, login);

        View register = StandIn.fragment(StandIn.started(RegisterActivity.class), "AccountRegisterFragment");
        StandIn.type(register, "my_account_et", "newplayer1");
        StandIn.type(register, "my_password_et", "secret123");
        StandIn.click(register, "my_submit_btn");
        NoticeActivity notice = StandIn.started(NoticeActivity.class);
        View page = StandIn.fragment(notice, "NoticeFragment");
        assertEquals(server.baseUrl() + "/ew/web/notice", loaded(page));
        // The login callback waits until the notice is closed.
        assertNull(login.user);

        StandIn.click(page, "my_close_btn");
        StandIn.await(() -> login.user != null);
        assertEquals("newplayer1", login.user.getUsername());
        // Waits for the float window so that tearDown's destroy2 removes it.
        floatShown();
    }

    @Test
    public void unreadMessagePopsUpAfterLoginAndItsTipButtonMarksItRead() throws Exception {
        StandIn.initSdk(game);
        StandIn.login(game, "reader01", "secret123");
        String msgId = server.addMessage("reader01", "1");

        StandIn.Login login = new StandIn.Login();
        Entrance.getInstance().login(game, login);
        StandIn.click(StandIn.started(LoginActivity.class), "my_submit_btn"); // the saved account is filled in
        NoticeActivity popup = StandIn.started(NoticeActivity.class);
        View page = StandIn.fragment(popup, "MessageFragment");
        assertEquals(server.baseUrl() + "/ew/web/msg?id=" + msgId, loaded(page));
        StandIn.await(() -> DataManager.getInstance().getUserData(game).getMsgNum() == 1); // the unread count (400007), asked on its own thread
        assertNull(login.user);

        StandIn.click(page, "my_tips_btn");
        StandIn.await(() -> login.user != null);
        // The read report (400005) goes out on its own, so it is waited for after the login
        // callback.
        StandIn.await(() -> markedRead(msgId));
        floatShown();
    }

    /** Waits for the float window a login shows, so that tearDown's destroy2 removes it instead of a later test. */
    static void floatShown() throws Exception {
        // Reads the private field floatView by name; renaming it makes getDeclaredField throw
        // NoSuchFieldException.
        Field view = FloatManager.class.getDeclaredField("floatView");
        view.setAccessible(true);
        StandIn.await(() -> {
            try {
                return view.get(FloatManager.getInstance()) != null;
            } catch (IllegalAccessException e) {
                // The lambda cannot throw a checked exception, so it is rethrown as an
                // AssertionError.
                throw new AssertionError(e);
            }
        });
    }

    private boolean markedRead(String msgId) {
        for (Map<String, String> r : server.reports()) {
            // A report counts only if both the protocol and this message id match.
            if ("400005".equals(r.get("protocol")) && msgId.equals(r.get("msgid"))) {
                return true;
            }
        }
        return false;
    }

    private static String loaded(View page) {
        return shadowOf((WebView) ResourceUtils.findView(page, "my_web_view")).getLastLoadedUrl();
    }
}
