package cn.mibetia.supersdk.core2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.rensavex.testutil.StandIn;

import cn.mibetia.supersdk.callback.ApiConfig;
import cn.mibetia.supersdk.util.ResourceUtil;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Init from the game: activation, super init, the channel's (rensavex) init, then onSuccess; refusal → retry / exit. */
@RunWith(RobolectricTestRunner.class)
public class SuperInitTest {
    private SuperGame game;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        game = new SuperGame();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        game.stop();
    }

    @Test
    public void initRunsSuperInitThenTheChannelsInit() throws Exception {
        SuperCore.getInstance().init(activity, SuperGame.initInfo(), game.initListener());

        assertEquals("init ok", game.await("init"));
        // the activation (120030) runs on its own thread beside the init: init ok doesn't wait for it
        StandIn.await(() -> !activity.getSharedPreferences("super_sdk", 0).getString("activation", "").isEmpty());
        assertFalse(activity.getSharedPreferences("super_sdk", 0).getString("activation", "").isEmpty());
        assertEquals(game.server.baseUrl() + "/super/api/" + SuperGame.APP_ID,
                DataManager.getInstance().getInitData(activity).getInterfaceUrl());
        assertFalse(com.rensavex.core.data.DataManager.getInstance().getInitData(activity).getProtocolKey().isEmpty());
        assertTrue(SuperCore.getInstance().isChannelReady(activity));
    }

    @Test
    public void refusedSuperInitOffersRetryAndExit() throws Exception {
        game.superServer.setRefuseInit(true);
        SuperCore.getInstance().init(activity, SuperGame.initInfo(), game.initListener());

        AlertDialog dialog = null;
        for (int i = 0; i < 300 && dialog == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            Thread.sleep(50);
        }
        assertNotNull(dialog);
        assertEquals("init refused", shadowOf(dialog).getMessage().toString());
        assertEquals(ResourceUtil.getString(activity, "super_exit_game"),
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertTrue(game.events.isEmpty());

        game.superServer.setRefuseInit(false);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("init ok", game.await("init"));
    }

    @Test
    public void aReleaseBuildWithNoInterfaceAddressSendsNothingToTheDevelopmentServer() throws Exception {
        SuperMore.fresh(); // no init data
        SDKConfigs configs = SDKConfigs.getInstance(activity);
        Field serverUrl = SDKConfigs.class.getDeclaredField("serverUrl");
        serverUrl.setAccessible(true);
        Object base = serverUrl.get(configs);
        serverUrl.set(configs, null); // no EW_SERVER_BASE
        try {
            assertFalse(DataManager.getInstance().getGlobalData(activity).isDebug());
            assertNull(ApiConfig.getServerUrl(activity, 120032)); // the request fails instead
        } finally {
            serverUrl.set(configs, base);
        }
    }
}
