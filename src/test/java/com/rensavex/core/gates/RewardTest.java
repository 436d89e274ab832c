package com.rensavex.core.gates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.rensavex.core.activity.BindPhoneActivity;
import com.rensavex.core.activity.VerifyIdActivity;
import com.rensavex.core.api.SdkApi;
import com.rensavex.core.bean.RealNameResult;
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

/** Entrance.checkBindReward / checkVerifyReward, through the gates to the claim (100020). */
@RunWith(RobolectricTestRunner.class)
public class RewardTest {
    private static final String PHONE = "13800138000";
    private static final String ID = "11010519491231002X";
    private Activity game;
    private StandInServer server;
    private final Gates.Reward reward = new Gates.Reward();

    @Before
    public void setUp() throws Exception {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        server = StandIn.start(game);
        // Only resets; the first test needs an SDK that is not yet initialised, and the others
        // init in login().
        StandIn.resetSdk();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void login() {
        StandIn.initSdk(game);
        StandIn.login(game, "player01", "secret+1");
    }

    @Test
    public void withoutInitOrLoginTheClaimFails() {
        // The three strings reach the claim as said, roleid and serverid (see the assertion
        // below).
        Entrance.getInstance().checkBindReward(game, "sa1", "role9", "s3", reward);
        // A claim before init fails with the not-initialised message.
        StandIn.await(() -> "SDK未初始化".equals(reward.fail));
        StandIn.initSdk(game);
        Entrance.getInstance().checkVerifyReward(game, "sa1", "role9", "s3", reward);
        // Once initialised but with no user logged in, the failure message changes.
        StandIn.await(() -> "用户未登录".equals(reward.fail));
    }

    @Test
    public void aUserWithoutAPhoneBindsItThenClaims() {
        login();
        Entrance.getInstance().checkBindReward(game, "sa1", "role9", "s3", reward);
        BindPhoneActivity screen = StandIn.started(BindPhoneActivity.class);
        StandIn.type(screen, "my_phone_et", PHONE);
        StandIn.click(screen, "my_code_btn");
        StandIn.await(() -> server.smsCode(PHONE) != null);
        StandIn.type(screen, "my_code_et", server.smsCode(PHONE));
        StandIn.click(screen, "my_submit_btn");
        // The claim is made only after the success dialog is dismissed.
        Gates.click(Gates.dialogWith("绑定成功"), "我知道了");

        StandIn.await(() -> reward.completed == 1);
        List<Map<String, String>> rewards = server.rewards();
        assertEquals(1, rewards.size());
        // type 1 marks the bind reward; the verify reward sends 2.
        assertEquals("{username=player01, type=1, said=sa1, roleid=role9, serverid=s3}", rewards.get(0).toString());
    }

    @Test
    public void skippingTheBindGateFailsTheClaim() {
        login();
        Entrance.getInstance().checkBindReward(game, "sa1", "role9", "s3", reward);
        StandIn.click(StandIn.started(BindPhoneActivity.class), "my_title_bar_right_tv");

        // Skipping counts as a cancel, reported through onFail, and no claim reaches the server.
        StandIn.await(() -> "用户取消".equals(reward.fail));
        assertTrue(server.rewards().isEmpty());
    }

    @Test
    public void anUnverifiedUserVerifiesThenClaims() {
        login();
        Entrance.getInstance().checkVerifyReward(game, "sa1", "role9", "s3", reward);
        VerifyIdActivity screen = StandIn.started(VerifyIdActivity.class);
        StandIn.type(screen, "my_name_et", "Zhang San");
        StandIn.type(screen, "my_id_et", ID);
        StandIn.click(screen, "my_submit_btn");
        Gates.click(Gates.dialogWith("实名认证成功"), "我知道了");

        StandIn.await(() -> reward.completed == 1);
        assertEquals("2", server.rewards().get(0).get("type"));
    }

    @Test
    public void backOnTheVerifyGateFailsTheClaim() {
        login();
        Entrance.getInstance().checkVerifyReward(game, "sa1", "role9", "s3", reward);
        VerifyIdActivity screen = StandIn.started(VerifyIdActivity.class);
        screen.onBackPressed();

        StandIn.await(() -> "用户取消".equals(reward.fail));
        assertTrue(screen.isFinishing());
    }

    /** The client thinks the user verified (fatigue 1); the server, which holds no ID for them, refuses. */
    private Dialog refusedVerifyClaim() {
        server.setUserField("player01", "fatigue", 1);
        login();
        Entrance.getInstance().checkVerifyReward(game, "sa1", "role9", "s3", reward);
        return Gates.dialogWith("not verified");
    }

    @Test
    public void cancelOnARefusedClaimFails() {
        Gates.click(refusedVerifyClaim(), "取消");

        StandIn.await(() -> "用户取消".equals(reward.fail));
        assertTrue(server.rewards().isEmpty());
    }

    @Test
    public void aRefusedClaimCanBeSubmittedAgain() {
        Dialog retry = refusedVerifyClaim();
        // Verifying directly gives the server an ID for the user, so the resubmit below is
        // accepted.
        StandIn.Result<RealNameResult> verified = new StandIn.Result<>();
        SdkApi.verifyRealName(game, "Zhang San", ID, verified);
        StandIn.await(() -> verified.calls == 1);
        Gates.click(retry, "重新提交");
        Gates.click(Gates.dialogWith("实名认证成功"), "我知道了");

        StandIn.await(() -> reward.completed == 1);
        // One claim only; the refused attempt records nothing.
        assertEquals(1, server.rewards().size());
    }
}
