package com.rensavex.core.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.rensavex.core.activity.RegisterActivity;
import com.rensavex.core.bean.AccountRecord;
import com.rensavex.core.manager.Entrance;
import com.rensavex.core.util.ResourceUtils;
import com.rensavex.testutil.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Play as a guest from the register screen (a debug build of the game offers it). */
@RunWith(RobolectricTestRunner.class)
public class GuestLoginTest {
    private Activity game;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        server = StandIn.start(game);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void guestLinkPlaysAsATouristAndKeepsTheRecord() {
        // Set before initSdk so the init reply carries it.
        server.setInitField("uaflag", 0);
        StandIn.initSdk(game, true);
        StandIn.Login listener = new StandIn.Login();
        Entrance.getInstance().login(game, listener);
        RegisterActivity screen = StandIn.started(RegisterActivity.class);
        // The guest link sits on the phone-register page.
        StandIn.click(StandIn.fragment(screen, "PhoneRegisterFragment"), "my_goto_tourist_btn");
        View page = StandIn.fragment(screen, "TouristFragment");
        StandIn.click(page, "my_submit_btn");
        // Submitting without ticking the agreement is refused with a toast, and no login happens.
        assertEquals(ResourceUtils.getString(game, "my_user_agreement_tip"), ShadowToast.getTextOfLatestToast());
        assertNull(listener.user);

        // Ticking the agreement box lets the next submit go through.
        StandIn.click(page, "my_ua_iv");
        StandIn.click(page, "my_submit_btn");
        StandIn.await(() -> listener.user != null);

        assertTrue(listener.user.isTourist());
        assertEquals(6, listener.user.getAccountState());
        // The guest name matches the record kept on the device.
        assertEquals(AccountRecord.load(game).getUsername(), listener.user.getUsername());
    }

    @Test
    public void guestScreenComesFirstWhenTheServerAsksForIt() {
        server.setInitField("qreg", 2);
        StandIn.initSdk(game, true);
        Entrance.getInstance().login(game, new StandIn.Login());

        // The test depends on this lookup finding the guest page on the register screen right
        // away.
        StandIn.fragment(StandIn.started(RegisterActivity.class), "TouristFragment");
    }
}
