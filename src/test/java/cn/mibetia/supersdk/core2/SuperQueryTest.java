package cn.mibetia.supersdk.core2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.rensavex.core.helper.AppHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;

/** The queries, after init as the game does it; OAID, channel id and commonApi go to the channel (rensavex). */
@RunWith(RobolectricTestRunner.class)
public class SuperQueryTest {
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
    public void queriesAnswerFromTheSdkAndItsChannel() throws Exception {
        SuperCore core = SuperCore.getInstance();
        // Init must report "init ok" before the queries, because they read what init and the
        // channel set up.
        core.init(activity, SuperGame.initInfo(), game.initListener());
        game.await("init ok");
        // The OAID is stored after init, and getOAID is expected to return that stored value.
        AppHelper.saveOAID(activity, "oaid-from-msa");

        assertEquals("oaid-from-msa", core.getOAID(activity));
        assertEquals(SuperGame.APP_ID, core.getAppId(activity));
        assertEquals(300, core.getSDKVersion());
        // Parsing and formatting again gives back the same string only for a lowercase,
        // 36-character UUID, so this checks the form of the id.
        assertEquals(core.getSdkUUID(), UUID.fromString(core.getSdkUUID()).toString());
        assertEquals(core.getChannelSdk().getThirdPartnerId(), core.getTpUid());
        assertEquals(core.getTpUid(), core.getChannelId(activity));
        // The commonApi calls only have to return without throwing, and with this channel 3 and 5
        // return null.
        core.commonApi1("a");
        core.commonApi2("b");
        core.commonApi4(activity, null, "c");
        core.commonApi6(activity, null, "d");
        assertNull(core.commonApi3(activity, "e"));
        assertNull(core.commonApi5(activity, "f"));
    }
}
