package com.rensavex.core.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.rensavex.core.activity.ExitActivity;
import com.rensavex.core.manager.Entrance;
import com.rensavex.core.util.ResourceUtils;
import com.rensavex.open.MyExitListener;
import com.rensavex.testutil.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** Entrance.exit leaves the exit to the game, or asks in ExitActivity when the init reply says so. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {
    private Activity game;
    private StandInServer server;
    /**
     * One count per listener callback, so each test can tell which path the exit took.
     */
    private int byCp, bySdk;
    private final MyExitListener listener = new MyExitListener() {
        @Override
        public void exitByCp() {
            byCp++;
        }

        @Override
        public void exitBySDK() {
            bySdk++;
        }
    };

    @Before
    public void setUp() throws Exception {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        server = StandIn.start(game);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The exit screen's dialog: clicks the button reading the string of this name. */
    private void press(ExitActivity screen, String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Buttons are matched by their label, not by their side, so the press works whichever side
        // holds the string.
        for (String button : new String[]{"my_left_btn", "my_right_btn"}) {
            TextView b = (TextView) ResourceUtils.findView(dialog.getWindow().getDecorView(), button);
            if (ResourceUtils.getString(screen, name).equals(b.getText().toString())) {
                b.performClick();
            }
        }
        // Runs what the click queued, so finishing and the callbacks show up before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theGameExitsItselfBeforeInitAndWhenTheInitReplyDoesNotAsk() {
        // Before init there is no init reply, so the game is told to exit by itself.
        StandIn.resetSdk();
        Entrance.getInstance().exit(game, listener);
        StandIn.await(() -> byCp == 1);
        StandIn.initSdk(game);
        Entrance.getInstance().exit(game, listener);
        StandIn.await(() -> byCp == 2);
        assertEquals(0, bySdk);
    }

    @Test
    public void whenTheInitReplyAsksTheExitScreenConfirmsOrStays() {
        // es at 1 in the init reply makes exit open ExitActivity instead of calling exitByCp.
        server.setInitField("es", 1);
        StandIn.initSdk(game);
        Entrance.getInstance().exit(game, listener);
        ExitActivity screen = StandIn.started(ExitActivity.class);
        press(screen, "my_cancel");
        // Cancelling closes the screen without calling either callback.
        assertTrue(screen.isFinishing());
        assertEquals(0, byCp + bySdk);

        Entrance.getInstance().exit(game, listener);
        screen = StandIn.started(ExitActivity.class);
        // Confirming reports exitBySDK, never exitByCp.
        press(screen, "my_sure");
        assertEquals(1, bySdk);
        assertEquals(0, byCp);
        assertTrue(screen.isFinishing());
    }
}
