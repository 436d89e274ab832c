package com.rensavex.core.usercenter;

import static com.rensavex.core.usercenter.Game.await;
import static com.rensavex.core.usercenter.Game.awaitToast;
import static com.rensavex.core.usercenter.Game.click;
import static com.rensavex.core.usercenter.Game.clickDialog;
import static com.rensavex.core.usercenter.Game.dialogText;
import static com.rensavex.core.usercenter.Game.shown;
import static com.rensavex.core.usercenter.Game.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.rensavex.core.activity.ChangePswActivity;
import com.rensavex.core.activity.QueryPayActivity;
import com.rensavex.core.activity.QueryVoucherActivity;
import com.rensavex.core.activity.UserCenterActivity;
import com.rensavex.core.api.SdkApi;
import com.rensavex.core.bean.PayRequest;
import com.rensavex.core.bean.PayOrder;
import com.rensavex.core.bean.PayType;
import com.rensavex.core.bean.UserData;
import com.rensavex.core.data.DataManager;
import com.rensavex.core.manager.Entrance;
import com.rensavex.core.util.ResourceUtils;
import com.rensavex.core.view.LoadingDialog;
import com.rensavex.core.view.SDKDialog;
import com.rensavex.testutil.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The screens the account tab opens, and switching account from it. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    private Game game;
    private UserCenterActivity center;

    @Before
    public void setUp() throws Exception {
        // Every test starts logged in as player01 with the user centre open. The login registers
        // the account with the password "secret+1", which the password test depends on.
        game = new Game().init().login("player01");
        Entrance.getInstance().go2UserCenter(game.activity);
        center = game.next(UserCenterActivity.class);
    }

    @After
    public void tearDown() {
        game.stop();
    }

    /**
     * Logs in through the API rather than the login screen, to check which password the server now
     * takes. It waits for the callback whatever its outcome, so the caller must check the value.
     */
    private StandIn.Result<UserData> loginOnServer(String password) {
        StandIn.Result<UserData> result = new StandIn.Result<>();
        SdkApi.loginAccount(game.activity, "player01", password, false, result);
        await(() -> result.calls > 0);
        return result;
    }

    @Test
    public void changePasswordNeedsTheRightOldOne() {
        click(center, "my_change_psw_btn");
        ChangePswActivity screen = game.next(ChangePswActivity.class);
        type(screen, "my_old_et", "secret+9");
        type(screen, "my_new_et", "newpass+1");
        type(screen, "my_confirm_et", "newpass+1");
        click(screen, "my_submit_btn");
        // "secret+9" is not the registered "secret+1", so the server rejects it and the screen
        // stays open for another try.
        awaitToast("wrong password");

        // Only the old password is retyped; the new and confirm fields keep their text from the
        // rejected try.
        type(screen, "my_old_et", "secret+1");
        click(screen, "my_submit_btn");
        assertEquals("密码修改成功", dialogText());
        clickDialog("my_right_btn");
        assertTrue(screen.isFinishing());
        // The screen closing is not proof enough, so this shows the new password is the one the
        // server accepts.
        assertEquals("player01", loginOnServer("newpass+1").value.getUsername());
    }

    @Test
    public void switchAccountLogsOutAndTellsTheGame() {
        click(center, "my_switch_account_btn");
        // Switching asks first; the right button confirms.
        clickDialog("my_right_btn");

        await(() -> game.loggedOut);
        assertFalse(DataManager.getInstance().isUserLogin(game.activity));
        assertTrue(center.isFinishing());
    }

    /**
     * Places an unpaid order with no voucher (empty id), so the amount paid equals the price.
     * Returns the server's trade number.
     */
    private String order(int yuan) {
        PayType type = new PayType();
        type.setTypeId(1);
        PayRequest request = new PayRequest();
        request.setPayType(type);
        request.setProductName("gems");
        request.setPrice(yuan);
        request.setPayAmount(yuan);
        request.setExtraData("cp-" + yuan);
        request.setVoucherId("");
        StandIn.Result<PayOrder> result = new StandIn.Result<>();
        SdkApi.pay(game.activity, request, result);
        await(() -> result.calls > 0);
        return result.value.getTradeNo();
    }

    @Test
    public void payHistoryListsTheServersOrders() {
        String paid = order(6);
        order(30);
        // Only the 6-yuan order is paid; the 30-yuan one stays pending.
        game.server.markPaid(paid);

        click(center, "my_query_btn");
        QueryPayActivity screen = game.next(QueryPayActivity.class);
        await(() -> shown(screen, "ChargeRecordFragment"));
        ListView list = ResourceUtils.findView(screen, "my_list_view");
        // Both orders are listed, paid or not.
        assertEquals(2, list.getAdapter().getCount());
        // This holds only while the first row is the paid 6-yuan order.
        TextView state = ResourceUtils.findView(list.getAdapter().getView(0, null, list), "my_state_tv");
        assertEquals("Success", state.getText().toString());
    }

    /** The screen's loading dialog (shown as it starts its request, closed by the answer) is still up. */
    private static boolean loading() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof LoadingDialog && d.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** A failed load shows its retry dialog. */
    private static boolean errorShown() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof SDKDialog && d.isShowing()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void payHistoryWithoutOrdersShowsTheNoRecordPage() {
        click(center, "my_query_btn");
        QueryPayActivity screen = game.next(QueryPayActivity.class);
        // With no orders there is no list to wait for, so this waits for the loading dialog to
        // close.
        await(() -> !loading());
        assertTrue(shown(screen, "NoRecordFragment"));
        // An error dialog would also end the loading, so the no-record page alone is not enough.
        assertFalse(errorShown());
    }

    @Test
    public void vouchersAvailableAndUsed() {
        game.server.giveVoucher("player01", 5);
        String used = game.server.giveVoucher("player01", 10);
        // an order paid with the 10-yuan voucher uses it up
        game.server.markPaid(orderWithVoucher(used));

        click(center, "my_voucher_count_btn");
        QueryVoucherActivity screen = game.next(QueryVoucherActivity.class);
        await(() -> shown(screen, "MyVoucherListFragment"));
        // Only the 5-yuan voucher is still available; the used 10-yuan one belongs to the record
        // tab.
        assertEquals(1, ((ListView) ResourceUtils.findView(screen, "my_list_view")).getAdapter().getCount());
        click(screen, "my_record_btn");
        await(() -> shown(screen, "VoucherRecordFragment"));
        assertEquals(1, ((ListView) ResourceUtils.findView(screen, "my_list_view")).getAdapter().getCount());
    }

    private String orderWithVoucher(String cid) {
        PayType type = new PayType();
        type.setTypeId(1);
        PayRequest request = new PayRequest();
        request.setPayType(type);
        request.setProductName("gems");
        request.setPrice(30);
        // A price of 30 less the 10-yuan voucher leaves 20 to pay.
        request.setPayAmount(20);
        request.setExtraData("cp-v");
        request.setVoucherId(cid);
        StandIn.Result<PayOrder> result = new StandIn.Result<>();
        SdkApi.pay(game.activity, request, result);
        await(() -> result.calls > 0);
        // A rejected voucher leaves no trade number, so this fails first with the server's
        // message.
        assertEquals(result.message, 0, result.code);
        return result.value.getTradeNo();
    }

    @Test
    public void noVouchersShowsTheNoVoucherPage() {
        click(center, "my_voucher_count_btn");
        QueryVoucherActivity screen = game.next(QueryVoucherActivity.class);
        await(() -> !loading());
        assertTrue(shown(screen, "NoVoucherFragment"));
        assertFalse(errorShown());
    }
}
