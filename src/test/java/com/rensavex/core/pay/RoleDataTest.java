package com.rensavex.core.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.rensavex.core.manager.Entrance;
import com.rensavex.testutil.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import standin.StandInServer;

/** Entrance.collectData sends the role fields (120029) once the SDK is initialised. */
@RunWith(RobolectricTestRunner.class)
public class RoleDataTest {
    private Activity game;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        server = StandIn.start(game);
        StandIn.initSdk(game);
        StandIn.login(game, "role01", "secret+1");
    }

    @After
    public void tearDown() {
        // Runs queued main-looper work before destroy2 takes the float window away.
        shadowOf(Looper.getMainLooper()).idle();
        Entrance.getInstance().destroy2(game); // the float window shown after login goes with the game
        server.stop();
    }

    @Test
    public void roleFieldsReachTheServerOnlyOnceInitialised() {
        StandIn.resetSdk(); // the player is still logged in, the SDK is no longer initialised
        // Sent while the SDK is not initialised, so this call must never reach the server.
        Entrance.getInstance().collectData(game, 1, "S1", "Hero", "12", "guild=7");
        StandIn.initSdk(game);
        // Logs in again after the fresh init, before the second call.
        StandIn.login(game, "role01", "secret+1");
        Entrance.getInstance().collectData(game, 2, "S1", "Hero", "13", "guild=7");
        // A single entry with dataflag 2 and level 13 shows that only the second call arrived.
        StandIn.await(() -> !server.roleData("role01").isEmpty());

        List<Map<String, String>> roles = server.roleData("role01");
        assertEquals(1, roles.size());
        assertEquals("2", roles.get(0).get("dataflag"));
        assertEquals("S1", roles.get(0).get("serverid"));
        assertEquals("Hero", roles.get(0).get("rolename"));
        assertEquals("13", roles.get(0).get("level"));
        assertEquals("guild=7", roles.get(0).get("extend"));
    }
}
