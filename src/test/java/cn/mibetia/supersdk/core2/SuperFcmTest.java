package cn.mibetia.supersdk.core2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.rensavex.core.activity.PayCenterActivity;
import com.rensavex.core.activity.VerifyIdActivity;
import com.rensavex.testutil.StandIn;

import cn.mibetia.supersdk.activity.AntiAddictionActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The anti-addiction heartbeat, its limit screen, the channel's ID verification from it, the pay check. */
@RunWith(RobolectricTestRunner.class)
public class SuperFcmTest {
    /**
     * Used where verification must succeed as an adult, after which paying is not restricted.
     */
    private static final String ADULT_ID = "11010519491231002X";
    /** A valid ID number of someone born on 2015-01-01. */
    private static final String MINOR_ID = "110105201501010025";
    private SuperGame game;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Each test starts from a fresh game and must release it in tearDown.
        game = SuperMore.freshGame();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        SuperMore.stop(game);
    }

    @Test
    public void theHeartbeatRunsAtTheServersIntervalAndStopsOnExit() throws Exception {
        game.superServer.setInterval(1);
        SuperMore.initAndLogin(game, activity);
        // About three beats are expected in 3.3 s; 2 to 5 allows for timing jitter and a beat at
        // login.
        Thread.sleep(3300);
        int beats = game.superServer.heartbeats();
        assertTrue("heartbeats in 3.3 s at 1 s: " + beats, beats >= 2 && beats <= 5);

        SuperCore.getInstance().exit(activity);
        // Lets an in-flight beat land before the baseline; the 2 s that follow must add none.
        Thread.sleep(300);
        beats = game.superServer.heartbeats();
        Thread.sleep(2000);
        assertEquals(beats, game.superServer.heartbeats());
    }

    @Test
    public void theHeartbeatStopsWhenTheChannelLogsOut() throws Exception {
        game.superServer.setInterval(1);
        SuperMore.initAndLogin(game, activity);
        SuperCore.getInstance().switchAccount(activity);
        // The game's switch event marks the channel logout; the heartbeat must stop from there.
        game.await("switch");
        int beats = game.superServer.heartbeats();
        Thread.sleep(2000);
        assertEquals(beats, game.superServer.heartbeats());
    }

    @Test
    public void aVerifiedMinorOverThePlayTimeGetsTheCountDownToExit() throws Exception {
        game.superServer.setFcm(true);
        game.superServer.setInterval(1);
        // With zero allowed seconds a verified minor is over the limit at the first beat after
        // verifying.
        game.superServer.setMinorSeconds(0);
        SuperMore.initAndLogin(game, activity);
        AntiAddictionActivity verifyFirst = Robolectric.buildActivity(AntiAddictionActivity.class,
                SuperMore.next(AntiAddictionActivity.class.getName())).setup().get();
        verifyOn(verifyFirst, MINOR_ID);
        // Verification finishes the limit screen it was started from.
        StandIn.await(verifyFirst::isFinishing);

        Intent intent;
        do { // past any verify screen a heartbeat started before the verification
            intent = SuperMore.next(AntiAddictionActivity.class.getName());
        } while (!intent.getStringExtra("Msg").contains("play time"));
        ActivityController<AntiAddictionActivity> limit = Robolectric.buildActivity(AntiAddictionActivity.class, intent).setup();
        AntiAddictionActivity screen = limit.get();
        assertEquals("Today's play time is used up.", text(screen, "super_aa_msg"));
        assertEquals(View.GONE, view(screen, "super_aa_verify").getVisibility());
        // The first tick shows 10; three more seconds bring it to 7.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getResString("super_exit_game_count_down", "10"), text(screen, "super_aa_exit"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(screen.getResString("super_exit_game_count_down", "7"), text(screen, "super_aa_exit"));
        // Destroyed so the countdown stops ticking once the test is done.
        limit.pause().stop().destroy();
    }

    @Test
    public void aLimitedAccountVerifiesOnTheLimitScreenAndMayPayThen() throws Exception {
        game.superServer.setFcm(true);
        SuperMore.initAndLogin(game, activity);
        AntiAddictionActivity limit = Robolectric.buildActivity(AntiAddictionActivity.class,
                SuperMore.next(AntiAddictionActivity.class.getName())).setup().get();
        assertEquals("Please verify your identity to keep playing.", text(limit, "super_aa_msg"));
        assertEquals(View.VISIBLE, view(limit, "super_aa_verify").getVisibility());

        verifyOn(limit, ADULT_ID);
        StandIn.await(limit::isFinishing);

        SuperCore.getInstance().pay(activity, SuperGame.payInfo(10), game.payListener());
        // Reaching the pay center proves the pay was not blocked after verification.
        SuperMore.next(PayCenterActivity.class.getName());
    }

    @Test
    public void aPayTheServerLimitsOpensTheLimitScreenAndAFailedVerificationFailsThePay() throws Exception {
        game.superServer.setFcm(true);
        SuperMore.initAndLogin(game, activity);
        // The login heartbeat's limit screen is taken first, so the next one is the pay's.
        SuperMore.next(AntiAddictionActivity.class.getName()); // the heartbeat's
        SuperCore.getInstance().pay(activity, SuperGame.payInfo(10), game.payListener());
        AntiAddictionActivity limit = Robolectric.buildActivity(AntiAddictionActivity.class,
                SuperMore.next(AntiAddictionActivity.class.getName())).setup().get();
        assertEquals("Please verify your identity before paying.", text(limit, "super_aa_msg"));

        view(limit, "super_aa_verify").performClick();
        // Leaving verification without submitting fails it: the pay fails and the same text is
        // toasted.
        StandIn.started(VerifyIdActivity.class).onBackPressed();
        assertEquals("pay fail " + limit.getResString("super_verify_fail"), game.await("pay"));
        assertEquals(limit.getResString("super_verify_fail"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPayWaitingOnTheLimitScreenGoesOnAfterTheVerification() throws Exception {
        game.superServer.setFcm(true);
        SuperMore.initAndLogin(game, activity);
        SuperMore.next(AntiAddictionActivity.class.getName()); // the heartbeat's
        SuperCore.getInstance().pay(activity, SuperGame.payInfo(10), game.payListener());
        AntiAddictionActivity limit = Robolectric.buildActivity(AntiAddictionActivity.class,
                SuperMore.next(AntiAddictionActivity.class.getName())).setup().get();
        verifyOn(limit, ADULT_ID);
        // The waiting pay goes on to the pay center without another pay call.
        SuperMore.next(PayCenterActivity.class.getName());
        assertTrue(limit.isFinishing());
    }

    @Test
    public void aPayOverAMinorsLimitFailsWithTheServersMessage() throws Exception {
        game.superServer.setFcm(true);
        SuperMore.initAndLogin(game, activity);
        AntiAddictionActivity limit = Robolectric.buildActivity(AntiAddictionActivity.class,
                SuperMore.next(AntiAddictionActivity.class.getName())).setup().get();
        verifyOn(limit, MINOR_ID);
        StandIn.await(limit::isFinishing);
        SuperCore.getInstance().pay(activity, SuperGame.payInfo(100), game.payListener());
        // A price of 100 is refused, and the server's message is passed through unchanged.
        assertEquals("pay fail Minors may pay at most 50 yuan at once.", game.await("pay"));
    }

    /** The limit screen's verify button, then the channel's ID verification with this ID number. */
    private static void verifyOn(AntiAddictionActivity limit, String id) {
        view(limit, "super_aa_verify").performClick();
        // The verify button opens the channel's verification screen; the name and ID are typed and
        // submitted there.
        VerifyIdActivity verify = StandIn.started(VerifyIdActivity.class);
        StandIn.type(verify, "my_name_et", "Zhang San");
        StandIn.type(verify, "my_id_et", id);
        StandIn.click(verify, "my_submit_btn");
    }

    static View view(Activity screen, String name) {
        return screen.findViewById(screen.getResources().getIdentifier(name, "id", screen.getPackageName()));
    }

    private static String text(Activity screen, String name) {
        return ((TextView) view(screen, name)).getText().toString();
    }
}
