package com.rensavex.core.usercenter;

import static com.rensavex.core.usercenter.Game.await;
import static com.rensavex.core.usercenter.Game.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.rensavex.core.activity.HelpActivity;
import com.rensavex.core.activity.QueryVoucherActivity;
import com.rensavex.core.activity.UserCenterActivity;
import com.rensavex.core.data.DataManager;
import com.rensavex.core.floatwindow.FloatManager;
import com.rensavex.core.manager.Entrance;
import com.rensavex.core.util.ResourceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The floating assistant button of the game's activity. */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest {
    private Game game;

    @Before
    public void setUp() throws Exception {
        game = new Game();
    }

    @After
    public void tearDown() {
        game.stop();
    }

    /** The float's ball in the game activity's window, or null. */
    private View ball() {
        // Looks at every window of the game activity. A root with no parent has been removed, so
        // it is skipped.
        for (View root : ((ShadowWindowManagerImpl) Shadow.extract(game.activity.getWindowManager())).getViews()) {
            View ball = ResourceUtils.findView(root, "my_host_float_main_iv");
            if (ball != null && root.getParent() != null) {
                return ball;
            }
        }
        return null;
    }

    private boolean ballShown() {
        // Visibility is read from the float window's root view, not from the ball itself.
        View root = ball() == null ? null : ball().getRootView();
        return root != null && root.getVisibility() == View.VISIBLE;
    }

    /** Clicks the ball and returns the menu's list. */
    private ListView openMenu() {
        click(ball());
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        return ResourceUtils.findView(menu.getContentView(), "my_host_float_list_view");
    }

    @Test
    public void shownAfterLoginHiddenOnPauseShownOnResume() {
        game.init();
        Entrance.getInstance().onResume(game.activity);
        // Init alone is not enough; the ball waits for a login.
        assertFalse(ballShown()); // not logged in yet

        game.login("player01");
        await(this::ballShown);

        Entrance.getInstance().onPause(game.activity);
        assertFalse(ballShown());
        Entrance.getInstance().onResume(game.activity);
        assertTrue(ballShown());
    }

    @Test
    public void menuItemsOpenTheirScreens() {
        game.init().login("player01");
        await(this::ballShown);
        ListView list = openMenu();
        assertEquals(5, list.getAdapter().getCount()); // account, messages, gift, vouchers, help

        // Each row gives the screen a menu item opens and its "entrance" extra; -1 means the extra
        // is not checked. The first three items open the user centre on tabs 0, 1 and 2.
        Object[][] expected = {{UserCenterActivity.class, 0}, {UserCenterActivity.class, 1},
                {UserCenterActivity.class, 2}, {QueryVoucherActivity.class, -1}, {HelpActivity.class, -1}};
        for (int i = 0; i < expected.length; i++) {
            // The menu is opened afresh for each item.
            list = openMenu();
            // getChildAt needs all five rows laid out as children.
            list.performItemClick(list.getChildAt(i), i, i);
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(((Class<?>) expected[i][0]).getName(), started.getComponent().getClassName());
            if ((int) expected[i][1] >= 0) {
                assertEquals(expected[i][1], started.getIntExtra("entrance", -1));
            }
        }
    }

    @Test
    public void unreadMessageMarksTheMessageItemUntilTheMessagesAreOpened() {
        game.init().login("player01");
        await(this::ballShown);
        // The message is added after the ball shows. The float learns of it only when the user
        // centre asks for the unread count.
        game.server.addMessage("player01", "1");
        ListView menu = openMenu();
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        // Leaving the game activity and coming back, with the centre closed in between.
        Entrance.getInstance().onPause(game.activity);
        game.next(UserCenterActivity.class).finish(); // the centre asks for the unread count
        await(() -> DataManager.getInstance().getUserData(game.activity).getMsgNum() == 1);
        Entrance.getInstance().onResume(game.activity);
        await(this::ballShown);

        ListView list = openMenu();
        // Row 1 is the message item.
        assertEquals(View.VISIBLE, ResourceUtils.findView(list.getAdapter().getView(1, null, list),
                "my_host_item_mark_iv").getVisibility());

        // Opening messages from the float leads to the centre's message tab.
        list.performItemClick(list.getChildAt(1), 1, 1);
        game.next(UserCenterActivity.class); // its message tab clears the item's mark
        list = openMenu();
        assertEquals(View.GONE, ResourceUtils.findView(list.getAdapter().getView(1, null, list),
                "my_host_item_mark_iv").getVisibility());
    }

    @Test
    public void draggingTheBallOntoTheHideAreaHidesIt() {
        // Added before init, so the SDK finds an accelerometer when it sets up.
        shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Activity.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)); // the phone can be flipped
        game.init().login("player01");
        await(this::ballShown);
        View ball = ball();
        long t = SystemClock.uptimeMillis();
        // The first move, 20 px from the down, starts the drag.
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 20, 20, 0));
        Game.idleFor(100); // the hide area shows up
        int[] area = new int[2];
        hideArea().getLocationOnScreen(area);
        // Half a ball inside the hide area's corner, in screen coordinates.
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, area[0] + 30, area[1] + 30, 0));
        Game.idleFor(100); // the ball is drawn over it
        // A second move over the area, after it was drawn there, with the release at the same
        // spot.
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_MOVE, area[0] + 31, area[1] + 31, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, area[0] + 31, area[1] + 31, 0));

        assertTrue(FloatManager.getInstance().isHidden());
        assertFalse(ballShown());
        Entrance.getInstance().onPause(game.activity);
        Entrance.getInstance().onResume(game.activity);
        assertFalse(ballShown()); // stays hidden until the phone is flipped
    }

    /** The hide area's window (shown while the ball is dragged). */
    private View hideArea() {
        // The hide area is the only attached, visible window that is neither the activity's
        // content nor the ball's.
        for (View root : ((ShadowWindowManagerImpl) Shadow.extract(game.activity.getWindowManager())).getViews()) {
            if (root.getParent() != null && root.getVisibility() == View.VISIBLE
                    && root.findViewById(android.R.id.content) == null
                    && ResourceUtils.findView(root, "my_host_float_main_iv") == null) {
                return root;
            }
        }
        // Throws when no such window is attached.
        throw new AssertionError("no hide area shown");
    }
}
