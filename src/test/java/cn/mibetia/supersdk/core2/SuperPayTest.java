package cn.mibetia.supersdk.core2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.rensavex.core.activity.PayCenterActivity;
import com.rensavex.core.activity.PayFinishActivity;
import com.rensavex.core.activity.WebPayActivity;
import com.rensavex.core.util.ResourceUtils;
import com.rensavex.testutil.StandIn;

import cn.mibetia.supersdk.channel.open.PayResult;
import cn.mibetia.supersdk.open.Callback;
import cn.mibetia.supersdk.open.PayInfo;
import cn.mibetia.supersdk.open.SuperPayListener;
import cn.mibetia.supersdk.util.ResourceUtil;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Pay through the super order and the channel's (rensavex) pay centre; the pay-result check on the super server. */
@RunWith(RobolectricTestRunner.class)
public class SuperPayTest {
    private SuperGame game;
    private Activity activity;
    /**
     * Synchronized because the listener may be called on another thread than the test that reads
     * it.
     */
    private final List<String> pays = Collections.synchronizedList(new ArrayList<String>());
    private final SuperPayListener listener = new SuperPayListener() {
        @Override
        public void onComplete() {
            pays.add("complete");
        }

        @Override
        public void onCancel() {
            pays.add("cancel");
        }

        @Override
        public void onFail(String msg) {
            pays.add("fail " + msg);
        }
    };

    @Before
    public void setUp() throws Exception {
        game = SuperMore.freshGame();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        SuperMore.stop(game);
    }

    /**
     * Price 6, fixed server and role. `order` is the game's own order number.
     */
    private static PayInfo item(String order) {
        PayInfo info = new PayInfo();
        info.setPrice(6);
        info.setServerId("S1");
        info.setRoleId("r1");
        info.setRoleName("Hero");
        info.setProductName("Gems");
        info.setOrder(order);
        return info;
    }

    /** SuperCore.pay; the channel's pay centre once its price is shown. */
    private PayCenterActivity pay(String order) {
        SuperCore.getInstance().pay(activity, item(order), listener);
        final PayCenterActivity center = StandIn.started(PayCenterActivity.class);
        // The price text fills in only once the centre has its order, so clicks before that would
        // act on an empty screen.
        StandIn.await(() -> ((TextView) ResourceUtils.findView(center, "my_price_tv")).getText().length() > 0);
        return center;
    }

    private String awaitPay() {
        // Only the first outcome counts; any later ones are ignored.
        StandIn.await(() -> !pays.isEmpty());
        return pays.get(0);
    }

    /** SuperCore.checkPayResult asking again up to `retries` times while the order is pending; its answer lands in [0]. */
    private PayResult[] check(String superOrder, int retries) {
        final PayResult[] result = {null};
        SuperCore.getInstance().checkPayResult(activity, superOrder, activity.getPackageName(), retries, 0,
                new Callback<PayResult>() {
                    @Override
                    public void onSuccess(PayResult r) {
                        result[0] = r;
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        throw new AssertionError(code + " " + msg);
                    }
                });
        return result;
    }

    /**
     * Waits until the check's callback has filled slot 0.
     */
    private static PayResult await(final PayResult[] result) {
        StandIn.await(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void aPaidChannelOrderCompletesAndTheCheckSeesTheSuperOrderPaid() throws Exception {
        SuperMore.initAndLogin(game, activity);
        StandIn.click(pay("cp-1"), "my_submit_btn");
        WebPayActivity web = StandIn.started(WebPayActivity.class);
        Map<String, String> channelOrder = game.server.order(web.getIntent().getStringExtra(WebPayActivity.ORDER_KEY));
        String superOrder = channelOrder.get("custominfo"); // the super order's number reached the channel
        // The price of 6 reaches the channel as "600", a factor of 100.
        assertEquals("600", channelOrder.get("due"));
        // Retries 0 means a single ask, and the order is still pending.
        assertEquals(PayResult.STATUS_PENDING, await(check(superOrder, 0)).getStatus());
        PayResult[] polled = check(superOrder, 3); // asks now (pending), again in 2 s
        // Gives the polling check time to get its first pending answer, so the paid status can
        // only come from a retry.
        Thread.sleep(500);

        game.server.markPaid(channelOrder.get("ordernum"));
        WebView page = (WebView) ResourceUtils.findView(web, "my_web_view");
        // The last loaded page is fetched without following redirects, so its Location header can
        // be read.
        HttpURLConnection c = (HttpURLConnection) new URL(shadowOf(page).getLastLoadedUrl()).openConnection();
        c.setInstanceFollowRedirects(false);
        // Passing the redirect to the page's client, as if the page had navigated, leads the
        // channel to PayFinishActivity.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, c.getHeaderField("Location"));
        c.disconnect();
        StandIn.click(StandIn.started(PayFinishActivity.class), "my_submit_btn");

        assertEquals("complete", awaitPay());
        // The poll began while pending and still ends paid, with the super order's number.
        PayResult paid = await(polled);
        assertEquals(PayResult.STATUS_PAID, paid.getStatus());
        assertEquals(superOrder, paid.getOrderNum());
    }

    @Test
    public void payBeforeLoginFailsWithoutAnOrder() throws Exception {
        SuperCore.getInstance().init(activity, SuperGame.initInfo(), game.initListener());
        game.await("init ok");
        SuperCore.getInstance().pay(activity, item("cp-2"), listener);

        assertEquals("fail " + ResourceUtil.getString(activity, "super_error_not_login"), awaitPay());
        // Neither an order nor a channel screen is made before login.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void closingTheChannelsPayCentreCancelsAndAnotherPayMayFollow() throws Exception {
        SuperMore.initAndLogin(game, activity);
        PayCenterActivity center = pay("cp-3");
        StandIn.click(center, "my_title_bar_right_iv");
        // Clicking the button labelled my_exit_pay_negative ends the pay as a cancel.
        press("my_exit_pay_negative");
        assertEquals("cancel", awaitPay());

        // Cleared so that only the second pay's callbacks count.
        pays.clear();
        pay("cp-4");
        // The second pay opens its centre with no callback, so the cancel released the first pay.
        assertTrue(pays.isEmpty());
    }

    @Test
    public void aSecondPayWhileOneRunsFails() throws Exception {
        SuperMore.initAndLogin(game, activity);
        pay("cp-5");
        // Sent while cp-5's pay centre is still open.
        SuperCore.getInstance().pay(activity, item("cp-6"), listener);

        assertEquals("fail " + ResourceUtil.getString(activity, "super_error_pay_concurrent"), awaitPay());
    }

    @Test
    public void aRefusedSuperOrderShowsItsMessageThenFails() throws Exception {
        SuperMore.initAndLogin(game, activity);
        PayInfo free = item("cp-7");
        free.setPrice(0);
        SuperCore.getInstance().pay(activity, free, listener);

        StandIn.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("bad amount", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("fail bad amount", awaitPay());
        // The refusal comes before any channel order exists.
        assertTrue(game.server.orderNums().isEmpty());
    }

    /** Clicks the button of the channel's latest dialog that reads the string of this name. */
    private static void press(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        String label = ResourceUtils.getString(dialog.getContext(), name);
        for (String button : new String[]{"my_left_btn", "my_right_btn"}) {
            TextView b = (TextView) ResourceUtils.findView(dialog.getWindow().getDecorView(), button);
            if (label.equals(b.getText().toString())) {
                b.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }
}
