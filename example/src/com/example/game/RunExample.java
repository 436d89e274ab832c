package com.example.game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Starts the example game under Robolectric and prints what happened: `mvn -q test -Dtest=RunExample`. */
@RunWith(RobolectricTestRunner.class)
public class RunExample {
    @Test
    public void start() {
        ActivityController<ExampleGameActivity> game = Robolectric.buildActivity(ExampleGameActivity.class).setup();
        ExampleGameActivity activity = game.get();
        System.out.println("example game started: " + activity.getClass().getSimpleName());
        System.out.println("asset " + ExampleGameActivity.ASSET + ": "
                + (activity.asset == null ? "missing" : new String(activity.asset)));
        game.pause().stop().destroy();
    }
}
