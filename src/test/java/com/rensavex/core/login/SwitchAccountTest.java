package com.rensavex.core.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.rensavex.core.api2.LogoutApi;
import com.rensavex.core.bean.UserData;
import com.rensavex.core.data.DataManager;
import com.rensavex.core.manager.Entrance;
import com.rensavex.testutil.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Entrance.switchAccount logs the player out on the server and tells the game through onLogout. */
@RunWith(RobolectricTestRunner.class)
public class SwitchAccountTest {
    private Activity game;
    private StandInServer server;
    private final StandIn.Login listener = new StandIn.Login();

    @Before
    public void setUp() throws Exception {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        server = StandIn.start(game);
        StandIn.initSdk(game);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loggedInPlayerIsLoggedOutOnTheServer() {
        StandIn.login(game, "player01", "secret+1", listener);
        UserData session = DataManager.getInstance().getUserData(game);

        Entrance.getInstance().switchAccount(game);
        // onLogout comes through the listener, and its count reaching 1 marks the end of the
        // switch.
        StandIn.await(() -> listener.logouts == 1);

        assertFalse(DataManager.getInstance().isUserLogin(game));
        // the old session no longer counts on the server
        DataManager.getInstance().getGlobalData(game).setUserData(session);
        // The old session, put back in place, is refused by the server with ERR_SESSION.
        StandIn.Result<Void> reuse = new StandIn.Result<>();
        new LogoutApi(game, 100013, reuse).request(StandIn.params("protocol", "100013"));
        assertEquals(StandInServer.ERR_SESSION, reuse.code);
    }

    @Test
    public void notLoggedInGivesOnLogoutAtOnce() {
        Entrance.getInstance().login(game, listener);
        // Closes the register screen without logging in, so no one is logged in when switchAccount
        // runs.
        StandIn.started(com.rensavex.core.activity.RegisterActivity.class).finish();
        server.stop(); // nothing may be asked of the server

        Entrance.getInstance().switchAccount(game);
        StandIn.await(() -> listener.logouts == 1);

        // Even with no one logged in, switchAccount reports onLogout and not onCancel.
        assertEquals(0, listener.cancels);
    }
}
