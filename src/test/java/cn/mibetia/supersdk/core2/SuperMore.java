package cn.mibetia.supersdk.core2;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.rensavex.core.activity.RegisterActivity;
import com.rensavex.testutil.StandIn;

import java.io.IOException;
import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test side of the super SDK's tests: fresh singletons, super init and a login through rensavex's register screen. */
final class SuperMore {
    private SuperMore() {
    }

    /** Drops the super and rensavex singletons a former test left (heartbeat stopped first). */
    static void fresh() throws ReflectiveOperationException {
        // Stopped before its instance is dropped, or the old heartbeat thread would run on with
        // nothing left to stop it.
        FCMManager.getInstance().stop();
        // Each class's static "instance" is set to null through reflection, so the next test does
        // not see the former one.
        for (Class<?> c : new Class<?>[]{SuperCore.class, FCMManager.class, UpdateManager.class, DataManager.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        Field context = AppUtils.class.getDeclaredField("appContext"); // the former test's application
        context.setAccessible(true);
        // Cleared as well, so the next test's application is taken up instead.
        context.set(null, null);
        StandIn.resetSdk();
    }

    /** fresh(), then the stand-in servers started anew. */
    static SuperGame freshGame() throws ReflectiveOperationException, IOException {
        fresh();
        return new SuperGame();
    }

    /** The heartbeat stopped, then the game's stand-in servers. */
    static void stop(SuperGame game) {
        FCMManager.getInstance().stop();
        game.stop();
    }

    /** SuperCore.init, then SuperCore.login with a quick-registered rensavex account (no real name). */
    static void initAndLogin(SuperGame game, Activity activity) throws InterruptedException {
        game.server.setInitField("qreg", 1);
        game.server.setLoginField("auth", 1);
        SuperCore.getInstance().init(activity, SuperGame.initInfo(), game.initListener());
        game.await("init ok");
        SuperCore.getInstance().login(activity, game.loginListener());
        // next(null) takes whichever activity the login starts first, here the register screen.
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class, next(null)).setup().get();
        StandIn.click(screen, "my_submit_btn");
        game.await("login ok");
    }

    /** The next activity the SDK starts (of this class name when given), waited for. */
    static Intent next(String className) throws InterruptedException {
        // Up to 200 rounds of 50 ms. Intents of other classes are consumed and dropped while
        // looking.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null && (className == null || className.equals(intent.getComponent().getClassName()))) {
                return intent;
            }
            Thread.sleep(50);
        }
        // Always fails here with the class name in the message; the return below is never reached.
        assertNotNull("no activity " + className + " started", null);
        return null;
    }
}
