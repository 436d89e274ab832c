package com.rensavex.core.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.rensavex.core.activity.MyDialogActivity;
import com.rensavex.core.api.ApiConfig;
import com.rensavex.core.data.DataManager;
import com.rensavex.core.helper.AppHelper;
import com.rensavex.core.helper.LoadingManager;
import com.rensavex.core.helper.TaskExecutor;
import com.rensavex.core.manager.Entrance;
import com.rensavex.core.util.ClickUtil;
import com.rensavex.core.util.ResourceUtils;
import com.rensavex.open.MyInitListener;
import com.rensavex.testutil.StandIn;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Init through Entrance, as a game calls it; OAID, SDK version, packet-id file, destroy. */
@RunWith(RobolectricTestRunner.class)
public class InitTest {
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
        server.stop();
    }

    static class Init implements MyInitListener {
        volatile int successes;

        @Override
        public void onSuccess() {
            successes++;
        }
    }

    static void init(Activity game, Init listener) {
        Entrance.getInstance().init(game, StandIn.APP_ID, StandIn.SIGN_KEY, "", 1, "", false, 0, listener);
    }

    @Test
    public void initActivatesInitialisesFetchesPayTypesAndCallsOnSuccess() {
        Init listener = new Init();
        init(game, listener);

        StandIn.await(() -> listener.successes == 1);
        assertTrue(AppHelper.hasActivation(game));
        assertEquals(16, DataManager.getInstance().getInitData(game).getProtocolKey().length());
        assertEquals(server.baseUrl() + "/ew/api/" + StandIn.APP_ID + "/login", ApiConfig.getValueByCode(game, 100003));
        StandIn.await(() -> DataManager.getInstance().getGlobalData(game).getPayListData().getPayTypes().size() == 3);
        assertNull("no update, no notice", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theLoadingShownAndHiddenFromAGameThreadIsGoneOnceTheScreenRuns() throws Exception {
        Thread gameThread = new Thread(() -> { // an engine calls in on its own thread
            LoadingManager.getInstance().show(game);
            LoadingManager.getInstance().hide(); // before the main thread ran the show
        });
        gameThread.start();
        gameThread.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void refusedInitOffersRetryAndExitAndRetrySucceedsOnceTheServerAnswers() {
        server.setRefuseInit(true);
        Init listener = new Init();
        init(game, listener);

        MyDialogActivity screen = StandIn.started(MyDialogActivity.class);
        Robolectric.buildActivity(MyDialogActivity.class, screen.getIntent()).setup().recreate(); // the phone turns
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(ResourceUtils.getString(game, "my_exit_game"), text(dialog, "my_left_btn"));
        assertEquals(ResourceUtils.getString(game, "my_init_retry"), text(dialog, "my_right_btn"));
        assertEquals(0, listener.successes);

        server.setRefuseInit(false);
        ClickUtil.resetTimer();
        ResourceUtils.findView(dialog, "my_right_btn").performClick();
        StandIn.await(() -> listener.successes == 1);
    }

    @Test
    public void loginBeforeInitShowsTheNotInitialisedMessage() {
        StandIn.Login login = new StandIn.Login();
        Entrance.getInstance().login(game, login);

        StandIn.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(ResourceUtils.getString(game, "my_error_not_init"), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void housekeepingEntryPoints() {
        Entrance entrance = Entrance.getInstance();
        assertEquals(565, entrance.getSdkVersion(game));
        assertEquals("rensavex_pk_id.txt", entrance.getPacketIdFileName());
        assertEquals("", entrance.getOAID(game)); // no OAID provider in the game: nothing saved

        // after the first init's onSuccess and destroy2, the next init goes through
        Init first = new Init();
        init(game, first);
        StandIn.await(() -> first.successes == 1);
        entrance.destroy2(game);
        Init next = new Init();
        init(game, next);
        StandIn.await(() -> next.successes == 1);
    }

    /** Waits (without running the main looper) until the SDK's task thread has run what was handed to it. */
    static void sdkThreadDone() {
        AtomicBoolean ran = new AtomicBoolean();
        TaskExecutor.getInstance().execute(() -> ran.set(true));
        long end = System.currentTimeMillis() + 10000;
        while (!ran.get() && System.currentTimeMillis() < end) {
            Thread.yield();
        }
        assertTrue(ran.get());
    }

    private static String text(View root, String name) {
        return ((android.widget.TextView) ResourceUtils.findView(root, name)).getText().toString();
    }
}
