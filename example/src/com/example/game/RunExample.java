/*
 * Runs the example game end to end under Robolectric against a local server. It registers the
 * game's id and key, starts the activity and waits for SDK init. It then logs in through the
 * register screen, sends role data, logs out and exits, and prints everything the activity
 * recorded. Each wait is a bounded loop that idles the main looper, so posted callbacks run, and
 * sleeps 50 ms between checks; the server is stopped in finally whether or not a step throws.
 */
package com.example.game;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.rensavex.core.activity.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;
import standin.SuperStandIn;

/** Starts the example game under Robolectric and prints what happened: `mvn -q test -Dtest=RunExample`. */
@RunWith(RobolectricTestRunner.class)
public class RunExample {
    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start(StandInServer.DEFAULT_PORT); // the manifest's EW_SERVER_BASE
        SuperStandIn.attach(server).addApp(ExampleGameActivity.APP_ID, ExampleGameActivity.SIGN_KEY);
        server.setInitField("qreg", 1); // rensavex's register screen offers a made-up account
        server.setLoginField("auth", 1); // no real-name step
        try {
            // setup drives create, start and resume, so onCreate has run and init has been
            // requested before the next line.
            ActivityController<ExampleGameActivity> game = Robolectric.buildActivity(ExampleGameActivity.class).setup();
            ExampleGameActivity activity = game.get();
            System.out.println("example game started: " + activity.getClass().getSimpleName());
            System.out.println("asset " + ExampleGameActivity.ASSET + ": "
                    + (activity.asset == null ? "missing" : new String(activity.asset)));
            // Up to 300 rounds of 50 ms, about 15 seconds, for initResult to leave null; if it
            // never does, the line below prints null.
            for (int i = 0; i < 300 && activity.initResult == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            System.out.println("SDK init: " + activity.initResult);

            activity.login.performClick(); // the player takes the offered account on rensavex's register screen
            Intent register = null;
            // The login click should start another activity. This loop takes the next started
            // intent, again for up to about 15 seconds.
            for (int i = 0; i < 300 && register == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                register = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                Thread.sleep(50);
            }
            RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class, register).setup().get();
            // The submit button's id is looked up by name through the screen's resources at run
            // time.
            screen.findViewById(screen.getResources().getIdentifier("my_submit_btn", "id", screen.getPackageName()))
                    .performClick();
            // Waits for the first result, the login callback that follows the register screen's
            // submit.
            for (int i = 0; i < 300 && activity.results.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            activity.collect.performClick();
            activity.logout.performClick();
            // Collect adds its entry at once. The loop then waits up to 100 × 50 ms = 5 seconds
            // for the logout callback to bring the count to three.
            for (int i = 0; i < 100 && activity.results.size() < 3; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            activity.exit.performClick();
            for (String result : activity.results) {
                System.out.println(result);
            }
            // Runs the remaining lifecycle steps so the activity is torn down before the server
            // stops.
            game.pause().stop().destroy();
        } finally {
            server.stop();
        }
    }
}
