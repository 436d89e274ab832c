package cn.mibetia.supersdk.core2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.rensavex.testutil.StandIn;

import cn.mibetia.supersdk.open.CollectInfo;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Role data from the game goes to the super server and then to the channel (rensavex). */
@RunWith(RobolectricTestRunner.class)
public class SuperRoleDataTest {
    private SuperGame game;
    private Activity activity;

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
    public void roleDataReachesTheSuperServerAndTheChannel() throws Exception {
        SuperMore.initAndLogin(game, activity);
        CollectInfo info = new CollectInfo();
        info.setDataType(3);
        info.setServerId("S1");
        info.setRoleId("r1");
        info.setRoleName("Hero");
        info.setRoleLevel(12);
        info.setExtend("guild=7");
        SuperCore.getInstance().collectData(activity, info);

        // This is the channel's DataManager (com.rensavex). The openId below comes from SuperSDK's
        // own DataManager in this package.
        final String channelUser = com.rensavex.core.data.DataManager.getInstance().getUserData(activity).getUsername();
        // Role data reaches the super server first and then the channel, so waiting for the
        // channel's copy covers both.
        StandIn.await(() -> !game.server.roleData(channelUser).isEmpty());
        List<Map<String, String>> roles = game.superServer.roles(DataManager.getInstance().getOpenId(activity));
        assertEquals(1, roles.size());
        // The super server keeps roleid, and the channel's copy below has no roleid key.
        assertEquals("{dataflag=3, serverid=S1, roleid=r1, rolename=Hero, level=12, extend=guild=7}",
                roles.get(0).toString());
        assertEquals("{dataflag=3, serverid=S1, rolename=Hero, level=12, extend=guild=7}",
                game.server.roleData(channelUser).get(0).toString());
        // SuperCore keeps the role id from the last reported data.
        assertEquals("r1", SuperCore.getInstance().getRoleId());
    }

    @Test
    public void beforeInitNothingIsSent() throws Exception {
        CollectInfo info = new CollectInfo();
        info.setRoleId("r1");
        SuperCore.getInstance().collectData(activity, info);
        // Nothing is expected to arrive, so a fixed wait is used instead of polling for an event.
        Thread.sleep(300);
        assertTrue(game.superServer.roles("").isEmpty());
    }
}
