package com.example.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
        try {
            ActivityController<ExampleGameActivity> game = Robolectric.buildActivity(ExampleGameActivity.class).setup();
            ExampleGameActivity activity = game.get();
            System.out.println("example game started: " + activity.getClass().getSimpleName());
            System.out.println("asset " + ExampleGameActivity.ASSET + ": "
                    + (activity.asset == null ? "missing" : new String(activity.asset)));
            for (int i = 0; i < 300 && activity.initResult == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            System.out.println("SDK init: " + activity.initResult);
            game.pause().stop().destroy();
        } finally {
            server.stop();
        }
    }
}
