package com.ew.logbubble;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LogBubbleTest {

    @Before
    public void noBubbleYet() {
        // instance is static, so a bubble from an earlier test would otherwise be seen here.
        LogBubble.instance = null;
    }

    private static List<View> overlayViews() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        // The overlay goes on the application's window manager, not on an activity's.
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    private static void touch(LogBubble bubble, int action, float x, float y) {
        // Arguments are downTime, eventTime, action, x, y, metaState, with both times set to 0.
        bubble.bubbleIcon.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showAsksForOverlayPermissionThenShowsBubbleAfterTheResult() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowSettings.setCanDrawOverlays(false);
        LogBubble.show(activity);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.getAction());
        // The settings screen is opened for the test host's package.
        assertEquals("package:com.rensavex.host", request.intent.getDataString());
        // No bubble exists until the permission result comes back.
        assertEquals(null, LogBubble.instance);

        ShadowSettings.setCanDrawOverlays(true);
        // onActivityResult returns true for its own request code and then shows the bubble.
        assertTrue(LogBubble.onActivityResult(activity, request.requestCode, Activity.RESULT_OK, null));
        assertTrue(overlayViews().contains(LogBubble.instance.bubbleView));
        assertEquals(View.VISIBLE, LogBubble.instance.bubbleIcon.getVisibility());
    }

    @Test
    public void panelFiltersClearsTrimsKeepsOnDesktopHidesAndExits() {
        ShadowSettings.setCanDrawOverlays(true);
        LogBubble.show(Robolectric.buildActivity(Activity.class).setup().get());
        LogBubble bubble = LogBubble.instance;
        LogMonitorView panel = bubble.monitorView;

        // A down and an up at the same point count as a tap. The panel opens through a posted
        // task, so the looper is idled.
        touch(bubble, MotionEvent.ACTION_DOWN, 10, 10); // tap
        touch(bubble, MotionEvent.ACTION_UP, 10, 10);
        idle();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.GONE, bubble.bubbleIcon.getVisibility());
        assertTrue(panel.adapter.getLines().contains("===== 开始监听日志 ====="));

        panel.adapter.addLine("12-10 10:00:00.100  10  10 D ew_Pay: order ok");
        panel.adapter.addLine("12-10 10:00:00.200  10  10 D Other: noise");
        int last = panel.adapter.getCount() - 1;
        // The filter is split on '|' and matched without regard to case, so "ew_pay" matches
        // "ew_Pay".
        panel.filterEdit.setText("ew_pay|adjust");
        assertEquals(View.VISIBLE, panel.adapter.getView(last - 1, null, panel.logList).getVisibility());
        assertEquals(View.GONE, panel.adapter.getView(last, null, panel.logList).getVisibility());
        // Delete empties the filter, so the hidden row shows again.
        panel.deleteButton.performClick();
        assertEquals(View.VISIBLE, panel.adapter.getView(last, null, panel.logList).getVisibility());

        // Listening is stopped first so no new log line arrives after the clear.
        panel.playButton.performClick(); // stop listening before counting lines
        idle();
        panel.clearButton.performClick();
        assertEquals(0, panel.adapter.getCount());

        List<String> many = new ArrayList<>();
        // Of 50003 lines, only the last 3 remain once the app comes to the front, because the
        // first 50000 are dropped.
        for (int i = 0; i < 50003; i++) many.add("line " + i);
        panel.adapter.setLines(many);
        ActivityController<Activity> other = Robolectric.buildActivity(Activity.class).setup(); // app comes to the front
        assertEquals(Arrays.asList("line 50000", "line 50001", "line 50002"), panel.adapter.getLines());

        // With "keep on desktop" checked, the bubble stays visible while the app is in the
        // background. Unchecked, it is hidden.
        panel.scrollCheckBox.setChecked(true);
        other.pause().stop(); // app goes to the background
        assertEquals(View.VISIBLE, bubble.bubbleView.getVisibility());
        panel.scrollCheckBox.setChecked(false);
        assertEquals(View.GONE, bubble.bubbleView.getVisibility());

        panel.hideButton.performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, bubble.bubbleIcon.getVisibility());
        // A long click on hide exits and removes the overlay entirely.
        panel.hideButton.performLongClick();
        assertFalse(overlayViews().contains(bubble.bubbleView));
    }

    @Test
    public void draggingMovesTheBubbleWithinTheScreenWithoutOpeningThePanel() {
        ShadowSettings.setCanDrawOverlays(true);
        LogBubble.show(Robolectric.buildActivity(Activity.class).setup().get());
        LogBubble bubble = LogBubble.instance;

        touch(bubble, MotionEvent.ACTION_DOWN, 100, 100);
        // A move from (100,100) to (150,130) shifts the bubble by (50,30) from its start at (0,0).
        touch(bubble, MotionEvent.ACTION_MOVE, 150, 130);
        assertEquals(50, bubble.layoutParams.x);
        assertEquals(30, bubble.layoutParams.y);
        // x = 0 would move the bubble to -100, which is clamped to the screen edge at 0.
        touch(bubble, MotionEvent.ACTION_MOVE, 0, 130);
        assertEquals(0, bubble.layoutParams.x);
        touch(bubble, MotionEvent.ACTION_UP, 0, 130);
        idle();
        // A drag that ends with an up must not be taken as a tap.
        assertEquals(View.GONE, bubble.monitorView.getVisibility());
    }
}
