package cn.mibetia.supersdk.core2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.rensavex.core.activity.BindPhoneActivity;
import com.rensavex.core.activity.VerifyIdActivity;
import com.rensavex.testutil.StandIn;

import cn.mibetia.supersdk.open.SuperRewardListener;
import cn.mibetia.supersdk.open.SuperRewardVideoListener;
import cn.mibetia.supersdk.util.ResourceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Rewards: checkAuthReward / checkBindReward / enableReward through the channel (rensavex's reward gates). */
@RunWith(RobolectricTestRunner.class)
public class SuperRewardTest {
    private SuperGame game;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Each test starts with init done and a user logged in.
        game = SuperMore.freshGame();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SuperMore.initAndLogin(game, activity);
    }

    @After
    public void tearDown() {
        SuperMore.stop(game);
    }

    private SuperRewardListener rewardListener() {
        return new SuperRewardListener() {
            @Override
            public void onCompleted() {
                game.events.add("reward ok");
            }

            @Override
            public void onFail(String msg) {
                game.events.add("reward fail " + msg);
            }
        };
    }

    @Test
    public void anAuthRewardIsClaimedForTheRoleAfterTheChannelsVerification() throws Exception {
        // enableReward must be true here. The auth reward below then goes through the channel's
        // verification screen.
        assertTrue(SuperCore.getInstance().enableReward(activity));
        SuperCore.getInstance().checkAuthReward(activity, "role9", "s3", rewardListener());
        VerifyIdActivity screen = StandIn.started(VerifyIdActivity.class);
        StandIn.type(screen, "my_name_et", "Zhang San");
        StandIn.type(screen, "my_id_et", "11010519491231002X");
        StandIn.click(screen, "my_submit_btn");
        // The confirmation dialog appears only after the verification reply arrives, so the test
        // waits until it is showing and has the button with this text.
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "我知道了") != null);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "我知道了");

        assertEquals("reward ok", game.await("reward"));
        // The server records the reward with the channel username, type 2, the app id, and the
        // role and server given to checkAuthReward.
        assertEquals("{username=" + DataManager.getInstance().getUserData(activity).getUsername()
                + ", type=2, said=" + SuperGame.APP_ID + ", roleid=role9, serverid=s3}", game.server.rewards().get(0).toString());
    }

    @Test
    public void aSkippedPhoneBindingFailsTheBindReward() throws Exception {
        SuperCore.getInstance().checkBindReward(activity, "role9", "s3", rewardListener());
        // The title bar's right text skips phone binding. This must fail the reward with the
        // cancel message and record nothing on the server.
        StandIn.click(StandIn.started(BindPhoneActivity.class), "my_title_bar_right_tv");
        assertEquals("reward fail 用户取消", game.await("reward"));
        assertTrue(game.server.rewards().isEmpty());
    }

    @Test
    public void rewardVideosFailWithTheirMessageSinceNoChannelOffersOne() throws Exception {
        // The message is read from resources, so the test follows the string table and not a fixed
        // text.
        String message = ResourceUtil.getString(activity, "super_reward_video_not_supported");
        assertFalse(SuperCore.getInstance().isRewardVideoLoaded(activity, "ad1"));
        // Loading fails through the listener instead of throwing, and show fails with the same
        // message.
        SuperCore.getInstance().loadRewardVideo(activity, "ad1", false, videoListener("load"));
        assertEquals("load fail " + message, game.await("load"));
        SuperCore.getInstance().showRewardVideo(activity, "ad1", videoListener("show"));
        assertEquals("show fail " + message, game.await("show"));
    }

    /**
     * Each event is prefixed with its call, so "load" and "show" outcomes can be awaited
     * separately.
     */
    private SuperRewardVideoListener videoListener(final String call) {
        return new SuperRewardVideoListener() {
            @Override
            public void onLoaded() {
                game.events.add(call + " loaded");
            }

            @Override
            public void onShow() {
                game.events.add(call + " shown");
            }

            @Override
            public void onReward() {
                game.events.add(call + " reward");
            }

            @Override
            public void onClose() {
                game.events.add(call + " closed");
            }

            @Override
            public void onFail(String msg) {
                game.events.add(call + " fail " + msg);
            }
        };
    }

    private static void click(View view, String text) {
        Button button = find(view, text);
        // Fails with the button text in the message, so a wrong label can be found.
        assertNotNull("no button " + text, button);
        button.performClick();
    }

    /**
     * Depth-first search that returns the first Button whose whole text matches. contentEquals is
     * used because getText returns a CharSequence, which may not be a String.
     */
    private static Button find(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button b = find(((ViewGroup) view).getChildAt(i), text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }
}
