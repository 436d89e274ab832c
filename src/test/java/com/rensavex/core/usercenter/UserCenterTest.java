package com.rensavex.core.usercenter;

import static com.rensavex.core.usercenter.Game.awaitToast;
import static com.rensavex.core.usercenter.Game.click;
import static com.rensavex.core.usercenter.Game.clickDialog;
import static com.rensavex.core.usercenter.Game.dialogText;
import static com.rensavex.core.usercenter.Game.text;
import static com.rensavex.core.usercenter.Game.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.rensavex.core.activity.BindCenterActivity;
import com.rensavex.core.activity.ChangePswActivity;
import com.rensavex.core.activity.UnbindActivity;
import com.rensavex.core.activity.UserCenterActivity;
import com.rensavex.core.bean.UserData;
import com.rensavex.core.data.DataManager;
import com.rensavex.core.api.SdkApi;
import com.rensavex.core.manager.Entrance;
import com.rensavex.testutil.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
    private static final String PHONE = "13800138000";
    private Game game;

    @Before
    public void setUp() throws Exception {
        game = new Game();
    }

    @After
    public void tearDown() {
        game.stop();
    }

    private UserCenterActivity openCenter() {
        Entrance.getInstance().go2UserCenter(game.activity);
        return game.next(UserCenterActivity.class);
    }

    @Test
    public void accountTabShowsTheUserAndTheServersVoucherCount() {
        game.init().login("player01");
        game.server.giveVoucher("player01", 5);
        game.server.giveVoucher("player01", 10);

        final UserCenterActivity center = openCenter();

        assertEquals("player01", text(center, "my_account_tv"));
        assertEquals("未绑定手机", text(center, "my_phone_tv"));
        Game.await(new Callable<Boolean>() {
            public Boolean call() {
                return text(center, "my_voucher_count_tv").equals("2");
            }
        });
    }

    @Test
    public void userCentreNeedsInitThenLogin() {
        Entrance.getInstance().go2UserCenter(game.activity);
        assertEquals("SDK未初始化", ShadowToast.getTextOfLatestToast());

        game.init();
        Entrance.getInstance().go2UserCenter(game.activity);
        assertEquals("用户未登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(game.activity).getNextStartedActivity());
    }

    /** Binds PHONE from the account tab as a player does. */
    private void bindPhone(UserCenterActivity center) {
        click(center, "my_bind_btn");
        BindCenterActivity bind = game.next(BindCenterActivity.class);
        type(bind, "my_phone_et", PHONE);
        click(bind, "my_code_btn");
        awaitToast("验证码已发送至138****8000");
        type(bind, "my_code_et", game.server.smsCode(PHONE));
        click(bind, "my_submit_btn");
        assertEquals("账号player01已成功绑定手机13800138000", dialogText());
        clickDialog("my_right_btn");
        assertTrue(bind.isFinishing());
    }

    @Test
    public void bindPhoneFromTheAccountTab() {
        game.init().login("player01");
        UserCenterActivity center = openCenter();

        bindPhone(center);

        // the server holds the phone: a login by phone number works
        StandIn.Result<UserData> byPhone = new StandIn.Result<>();
        SdkApi.loginAccount(game.activity, PHONE, "secret+1", false, byPhone);
        Game.await(() -> byPhone.calls > 0);
        assertEquals("player01", byPhone.value.getUsername());
    }

    @Test
    public void unbindPhoneWithTheCodeSentToIt() {
        game.init().login("player01");
        UserCenterActivity center = openCenter();
        bindPhone(center);
        game.back(center);
        assertEquals("138****8000", text(center, "my_phone_tv"));

        click(center, "my_bind_btn");
        BindCenterActivity bound = game.next(BindCenterActivity.class);
        assertEquals("138****8000", text(bound, "my_phone_tv"));
        click(bound, "my_unbind_btn");
        clickDialog("my_left_btn");
        UnbindActivity unbind = game.next(UnbindActivity.class);
        click(unbind, "my_code_btn");
        awaitToast("验证码已发送至138****8000");

        type(unbind, "my_code_et", "000000".equals(game.server.smsCode(PHONE)) ? "111111" : "000000");
        click(unbind, "my_submit_btn");
        awaitToast("wrong verification code");

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61)); // the submit button's pause after a failure
        type(unbind, "my_code_et", game.server.smsCode(PHONE));
        click(unbind, "my_submit_btn");
        Game.await(() -> Game.shown(unbind, "UnbindSuccessFragment"));
        assertFalse(DataManager.getInstance().getUserData(game.activity).getBoundPhone());
    }
}
