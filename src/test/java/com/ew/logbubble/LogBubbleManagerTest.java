package com.ew.logbubble;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LogBubbleManagerTest {

    private static List<View> windowViews(Activity activity) {
        // Views attached through the activity's window manager, where the bubble is added.
        return ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
    }

    @Test
    public void bubbleIsAttachedOnResumeAndDetachedOnPause() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        // Installed after create but before resume, and the bubble is attached only on resume.
        LogBubbleManager.install(controller.get());
        View bubble = LogBubbleManager.instance.bubbleLayout;

        controller.start().resume();
        assertTrue(windowViews(controller.get()).contains(bubble));
        controller.pause();
        assertFalse(windowViews(controller.get()).contains(bubble));

        controller.resume();
        // A second install replaces the instance. After the next pause and resume only the new
        // bubble is attached, and the old one stays off the window.
        LogBubbleManager.install(controller.get()); // by the game while its activity runs
        controller.pause();
        controller.resume();
        assertTrue(windowViews(controller.get()).contains(LogBubbleManager.instance.bubbleLayout));
        assertFalse(windowViews(controller.get()).contains(bubble));
    }
}
