package cn.mibetia.supersdk.core2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.rensavex.core.activity.RegisterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Lifecycle calls reach the channel (rensavex's float window follows onResume / onPause); the crash handler. */
@RunWith(RobolectricTestRunner.class)
public class SuperLifecycleTest {
    private SuperGame game;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        game = new SuperGame();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        game.stop();
    }

    @Test
    public void resumeAndPauseShowAndHideTheChannelsFloatWindow() throws Exception {
        game.server.setInitField("qreg", 1); // quick register: the register screen offers a made-up account
        game.server.setLoginField("auth", 1); // no real-name step after login
        SuperCore.getInstance().init(activity, SuperGame.initInfo(), game.initListener());
        game.await("init ok");
        SuperCore.getInstance().login(activity, game.loginListener());
        Intent register = null;
        // Up to 100 rounds of 50 ms (about 5 s). Idling runs the posted start of the register
        // screen.
        for (int i = 0; i < 100 && register == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            register = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(50);
        }
        assertNotNull(register);
        // Robolectric records a started activity but does not run it, so the screen is built from
        // the captured intent.
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class, register).setup().get();
        // Submitting the quick-register screen completes the channel login.
        screen.findViewById(screen.getResources().getIdentifier("my_submit_btn", "id", screen.getPackageName()))
                .performClick();
        game.await("login ok");

        // The float window is looked for only after login has finished.
        SuperCore.getInstance().onResume(activity);
        View floatView = awaitFloat(View.VISIBLE);
        SuperCore.getInstance().onPause(activity);
        // Idling runs the hide that onPause posts, before the visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, floatView.getVisibility());
    }

    /**
     * Scans every window the activity's window manager holds for one containing the float image
     * with this visibility. Tries 100 times 50 ms, then fails.
     */
    private View awaitFloat(int visibility) throws InterruptedException {
        int id = activity.getResources().getIdentifier("my_host_float_main_iv", "id", activity.getPackageName());
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            ShadowWindowManagerImpl wm = Shadow.extract(activity.getWindowManager());
            for (View v : wm.getViews()) {
                if (v.findViewById(id) != null && v.getVisibility() == visibility) {
                    return v;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no float window");
    }

    @Test
    public void onCreateInstallsTheCrashHandler() {
        // The default handler is restored in finally, so the crash handler does not stay installed
        // for later tests in the same JVM.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        try {
            SuperCore.getInstance().onCreate(activity);
            assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
