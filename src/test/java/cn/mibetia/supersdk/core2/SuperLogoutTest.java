package cn.mibetia.supersdk.core2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.TextView;

import com.rensavex.core.activity.ExitActivity;
import com.rensavex.core.util.ResourceUtils;
import com.rensavex.testutil.StandIn;

import cn.mibetia.supersdk.open.SuperLogoutListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Logout asks the channel (rensavex) how the game exits; exit ends the super session. */
@RunWith(RobolectricTestRunner.class)
public class SuperLogoutTest {
    private SuperGame game;
    private Activity activity;
    /**
     * Synchronized because the callbacks may land on another thread than the test that reads the
     * list.
     */
    private final List<String> exits = Collections.synchronizedList(new ArrayList<String>());
    private final SuperLogoutListener listener = new SuperLogoutListener() {
        @Override
        public void onGamePopExitDialog() {
            exits.add("game dialog");
        }

        @Override
        public void onGameExit() {
            exits.add("exit");
        }
    };

    @Before
    public void setUp() throws Exception {
        game = SuperMore.freshGame();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        SuperMore.stop(game);
    }

    @Test
    public void withoutAChannelExitScreenTheGameShowsItsOwnDialog() throws Exception {
        SuperCore.getInstance().init(activity, SuperGame.initInfo(), game.initListener());
        game.await("init ok");
        // Without "es" in the init, the channel shows no exit screen and the game is asked to show
        // its own dialog.
        SuperCore.getInstance().logout(activity, listener);

        StandIn.await(() -> !exits.isEmpty());
        // Exactly one call: the game's dialog, and no exit.
        assertEquals("[game dialog]", exits.toString());
    }

    @Test
    public void theChannelsExitScreenConfirmsAndTheGameExits() throws Exception {
        game.server.setInitField("es", 1); // rensavex shows its exit screen
        SuperCore.getInstance().init(activity, SuperGame.initInfo(), game.initListener());
        game.await("init ok");
        SuperCore.getInstance().logout(activity, listener);

        ExitActivity screen = StandIn.started(ExitActivity.class);
        String sure = ResourceUtils.getString(screen, "my_sure");
        // The button reading "my_sure" may be on either side, so both are checked and only that
        // one is clicked.
        for (String button : new String[]{"my_left_btn", "my_right_btn"}) {
            TextView b = (TextView) ResourceUtils.findView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button);
            if (sure.equals(b.getText().toString())) {
                b.performClick();
            }
        }
        StandIn.await(() -> !exits.isEmpty());
        assertEquals("[exit]", exits.toString());
    }

    @Test
    public void exitStopsTheHeartbeatAndReportsTheLogout() throws Exception {
        SuperMore.initAndLogin(game, activity);
        // Read while still logged in, to match the logout report afterwards.
        final String userId = DataManager.getInstance().getUserData(activity).getUserId();
        SuperCore.getInstance().exit(activity);

        // Asserted without waiting: the heartbeat is already stopped when exit returns.
        assertFalse(FCMManager.getInstance().isRunning());
        StandIn.await(() -> {
            for (Map<String, String> r : game.superServer.reports()) {
                if ("303002".equals(r.get("protocol")) && userId.equals(r.get("userid"))) {
                    return true;
                }
            }
            return false;
        });
    }
}
