package com.rensavex.core.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.rensavex.core.activity.PayCenterActivity;
import com.rensavex.core.activity.PayFinishActivity;
import com.rensavex.core.activity.WebPayActivity;
import com.rensavex.core.manager.Entrance;
import com.rensavex.core.util.ClickUtil;
import com.rensavex.core.util.ResourceUtils;
import com.rensavex.open.MyPayListener;
import com.rensavex.testutil.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.StandInServer;

/** Entrance.pay through the pay centre and each pay path to MyPayListener; the stand-in's orders stay unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /** The first order a fresh stand-in makes. */
    private static final String FIRST_ORDER = "R100001";

    private Activity game;
    private StandInServer server;
    private final Pay pay = new Pay();

    @Before
    public void setUp() throws Exception {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        server = StandIn.start(game);
        // On the other-pay-types page, positions 1 and 2 give these types 21 and 34, and position
        // 0 gives type 35.
        server.addPayType(21, "Alipay (app)");
        server.addPayType(34, "WeChat (link)");
        StandIn.initSdk(game);
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        Entrance.getInstance().destroy2(game); // the float window shown after login goes with the game
        server.stop();
    }

    /** A 6-yuan item on server S1 with the game's order; the pay centre once its price is shown. */
    private PayCenterActivity openPay(String order) {
        Entrance.getInstance().pay(game, 6, "S1", order, "Gems", pay);
        final PayCenterActivity center = StandIn.started(PayCenterActivity.class);
        // The price is filled in only after the server replies; waiting on it means the page is
        // ready to submit.
        StandIn.await(() -> text(center, "my_price_tv").length() > 0);
        return center;
    }

    /** Waits for the vouchers, opens the voucher list, picks the first and confirms (the page reacts at once). */
    private void pickVoucher(PayCenterActivity center) {
        // The tip shows the querying text until the voucher reply arrives.
        StandIn.await(() -> !text(center, "my_voucher_tip").equals(ResourceUtils.getString(center, "my_querying_voucher")));
        StandIn.click(center, "my_voucher_bg");
        View list = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((ListView) ResourceUtils.findView(list, "my_list_view")).performItemClick(null, 0, 0);
        // Resets ClickUtil's timer so the submit right after the pick is not taken as a repeated
        // click.
        ClickUtil.resetTimer();
        ResourceUtils.findView(list, "my_submit_btn").performClick();
    }

    /** "Other pay types": picks one and submits. */
    private void payOnOtherPage(PayCenterActivity center, int position) {
        StandIn.click(center, "my_switch_pay_type_btn");
        View page = center.getFragmentManager().findFragmentByTag("OtherPayTypeFragment").getView();
        ((ListView) ResourceUtils.findView(page, "my_list_view")).performItemClick(null, position, 0);
        ClickUtil.resetTimer();
        ResourceUtils.findView(page, "my_submit_btn").performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the web view does with a pay page: loads it and hands where the page sends it to the SDK's client. */
    private void follow(WebView view, String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // The redirect is read, not followed; its Location goes to the SDK's WebViewClient, as a
        // real web view would hand it over.
        c.setInstanceFollowRedirects(false);
        String next = c.getHeaderField("Location");
        c.disconnect();
        assertNotNull("a paid order's page goes on to the return URL", next);
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, next);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** PayFinishActivity comes up; its button hands onSuccess to the game. */
    private void finishPay() {
        PayFinishActivity finish = StandIn.started(PayFinishActivity.class);
        // onSuccess comes only from PayFinishActivity's button, not from the screen opening.
        assertEquals(0, pay.success);
        StandIn.click(finish, "my_submit_btn");
        assertEquals(1, pay.success);
    }

    private static String text(Activity screen, String name) {
        return ((TextView) ResourceUtils.findView(screen, name)).getText().toString();
    }

    /** Waits until an SDK message dialog (one with buttons) shows. */
    private static void awaitDialog() {
        StandIn.await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // Requiring my_right_btn sets an SDK message dialog apart from any other latest
            // dialog.
            return d != null && d.isShowing() && ResourceUtils.findView(d.getWindow().getDecorView(), "my_right_btn") != null;
        });
    }

    /** Clicks the button of the latest SDK dialog that reads the string of this name. */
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
        // A missing label fails the test instead of silently clicking nothing.
        throw new AssertionError("no button " + label);
    }

    @Test
    public void payBeforeInitOrLoginFailsWithoutAPayCentre() {
        StandIn.resetSdk();
        Entrance.getInstance().pay(game, 6, "S1", "cp-order-0", "Gems", pay);
        // Both before init and after init without login, pay reports onFail and never opens a pay
        // centre.
        StandIn.await(() -> pay.fail == 1);
        StandIn.initSdk(game);
        Entrance.getInstance().pay(game, 6, "S1", "cp-order-0", "Gems", pay);
        StandIn.await(() -> pay.fail == 2);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void alipayWebPageReachingItsCallbackEndsInPayFinishAndOnSuccess() throws Exception {
        StandIn.login(game, "payer01", "secret+1");
        PayCenterActivity center = openPay("cp-order-1");
        assertEquals(ResourceUtils.getFormattedString(center, "my_price_symbol", "6"), text(center, "my_price_tv"));

        StandIn.click(center, "my_submit_btn");
        WebPayActivity web = StandIn.started(WebPayActivity.class);
        // The pay centre finishes once the web pay screen takes over.
        assertTrue(center.isFinishing());
        String orderNum = web.getIntent().getStringExtra(WebPayActivity.ORDER_KEY);
        Map<String, String> order = server.order(orderNum);
        // due is the price times 100: 6 gives 600.
        assertEquals("600", order.get("due"));
        assertEquals("cp-order-1", order.get("custominfo"));
        assertEquals("S1", order.get("appserverid"));
        assertEquals("Gems", order.get("subject"));
        assertEquals("1", order.get("typeid"));

        WebView page = (WebView) ResourceUtils.findView(web, "my_web_view");
        // Marked paid before the page is followed, since only a paid order's page redirects to the
        // return URL.
        server.markPaid(orderNum);
        follow(page, shadowOf(page).getLastLoadedUrl());
        finishPay();
    }

    @Test
    public void tenpayWebPageReachingItsReturnUrlEndsInOnSuccess() throws Exception {
        StandIn.login(game, "payer10", "secret+1");
        PayCenterActivity center = openPay("cp-order-10");
        ((ListView) ResourceUtils.findView(center, "my_list_view")).performItemClick(null, 1, 0);
        // Position 1 in the pay centre's own list gives typeid 2.
        StandIn.click(center, "my_submit_btn");
        WebPayActivity web = StandIn.started(WebPayActivity.class);
        assertEquals("2", server.order(FIRST_ORDER).get("typeid"));

        WebView page = (WebView) ResourceUtils.findView(web, "my_web_view");
        server.markPaid(FIRST_ORDER);
        follow(page, shadowOf(page).getLastLoadedUrl());
        finishPay();
    }

    @Test
    public void unionPayFromTheOtherPayTypesLoadsTheOrderFormAndItsReturnEndsInOnSuccess() throws Exception {
        StandIn.login(game, "payer02", "secret+1");
        payOnOtherPage(openPay("cp-order-2"), 0);
        WebPayActivity web = StandIn.started(WebPayActivity.class);
        Map<String, String> order = server.order(FIRST_ORDER);
        assertEquals("35", order.get("typeid"));
        assertEquals("600", order.get("due"));
        assertEquals("S1", order.get("appserverid"));

        WebView page = (WebView) ResourceUtils.findView(web, "my_web_view");
        // This type loads an HTML form, not a URL; its action and sign, with the order number,
        // make the return address followed here.
        String form = shadowOf(page).getLastLoadDataWithBaseURL().data;
        Matcher action = Pattern.compile("action=\"([^\"]+)\"").matcher(form);
        Matcher sign = Pattern.compile("name=\"sign\" value=\"([^\"]+)\"").matcher(form);
        assertTrue(action.find() && sign.find());
        server.markPaid(FIRST_ORDER);
        follow(page, action.group(1) + "?ordernum=" + FIRST_ORDER + "&sign=" + sign.group(1));
        finishPay();
    }

    @Test
    public void alipaySdkWithoutTheAlipayAppEndsUnpaid() {
        StandIn.login(game, "payer03", "secret+1");
        PayCenterActivity center = openPay("cp-order-3");
        payOnOtherPage(center, 1);
        // Without the Alipay app the outcome may be onFail or onCancel; either passes, but
        // onSuccess must not come.
        StandIn.await(() -> pay.fail + pay.cancel > 0);
        assertEquals(0, pay.success);
        assertEquals("21", server.order(FIRST_ORDER).get("typeid"));
        assertEquals("false", server.order(FIRST_ORDER).get("paid"));
        StandIn.await(center::isFinishing); // the Alipay thread finishes the pay centre after it posts onFail / onCancel
    }

    @Test
    public void wechatLinkOpensTheOrderPageAndTheReturnEndsInPayFinish() {
        // A browser that takes http links; without it the WeChat link has nothing to open it.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        shadowOf(game.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        links.addDataScheme("http");
        shadowOf(game.getPackageManager()).addIntentFilterForActivity(browser, links);
        StandIn.login(game, "payer04", "secret+1");
        PayCenterActivity center = openPay("cp-order-4");
        payOnOtherPage(center, 2);

        final Intent[] opened = {null}; // the link opened for a result (the list also holds the pay centre's own start)
        StandIn.await(() -> {
            ShadowActivity.IntentForResult next = shadowOf(center).getNextStartedActivityForResult();
            opened[0] = next != null && Intent.ACTION_VIEW.equals(next.intent.getAction()) ? next.intent : null;
            return opened[0] != null;
        });
        Intent link = opened[0];
        Uri page = link.getData();
        // The link opens the server's pay page, and its ordernum names the order.
        assertEquals(server.baseUrl() + "/ew/web/pay", page.getScheme() + "://" + page.getAuthority() + page.getPath());
        assertEquals("34", server.order(page.getQueryParameter("ordernum")).get("typeid"));

        server.markPaid(page.getQueryParameter("ordernum"));
        // The browser's result is RESULT_CANCELED, yet the order was marked paid, so the flow
        // still ends in PayFinishActivity.
        shadowOf(center).receiveResult(link, Activity.RESULT_CANCELED, null);
        finishPay();
    }

    @Test
    public void wechatLinkWithNothingToOpenItFails() {
        // No browser is registered here, so the link has nothing to open it.
        StandIn.login(game, "payer04", "secret+1");
        payOnOtherPage(openPay("cp-order-4"), 2);
        awaitDialog();
        press("my_close");
        assertEquals(1, pay.fail);
    }

    @Test
    public void choosingAVoucherLowersTheAmountAndTheOrderSpendsIt() {
        StandIn.login(game, "payer05", "secret+1");
        // A voucher of 2 on a price of 6: paybill stays 600, due drops to 400, and the button
        // shows 4.
        String voucher = server.giveVoucher("payer05", 2);
        PayCenterActivity center = openPay("cp-order-5");
        pickVoucher(center);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ResourceUtils.getFormattedString(center, "my_sure_to_pay_with_symbol", "4"), text(center, "my_submit_btn"));

        StandIn.click(center, "my_submit_btn");
        StandIn.started(WebPayActivity.class);
        Map<String, String> order = server.order(FIRST_ORDER);
        assertEquals("600", order.get("paybill"));
        assertEquals("400", order.get("due"));
        assertEquals(voucher, order.get("cids"));
    }

    @Test
    public void voucherCoveringThePriceQueriesTheOrderAndPaysOnceItIsPaid() throws Exception {
        StandIn.login(game, "payer06", "secret+1");
        String voucher = server.giveVoucher("payer06", 6);
        pickVoucher(openPay("cp-order-6"));
        // the order's reply waits on the main looper: the order is paid before the SDK asks for its status
        long end = System.currentTimeMillis() + 10000;
        // Polls the server from the test thread, because the main looper is not idled until
        // finishPay.
        while (server.order(FIRST_ORDER) == null && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
        assertEquals("0", server.order(FIRST_ORDER).get("due"));
        assertEquals(voucher, server.order(FIRST_ORDER).get("cids"));
        // Paid before the SDK's status query runs, so that query leads to PayFinishActivity.
        server.markPaid(FIRST_ORDER);
        finishPay();
    }

    @Test
    public void voucherCoveringThePriceOnAnUnpaidOrderFails() {
        // A voucher of 6 covers the whole price; left unpaid, the order ends in a message and
        // onFail.
        StandIn.login(game, "payer07", "secret+1");
        server.giveVoucher("payer07", 6);
        pickVoucher(openPay("cp-order-7"));
        awaitDialog();
        press("my_close");
        assertEquals(1, pay.fail);
        assertEquals("false", server.order(FIRST_ORDER).get("paid"));
    }

    @Test
    public void closingThePayCentreAsksAndThenCancels() {
        StandIn.login(game, "payer08", "secret+1");
        PayCenterActivity center = openPay("cp-order-8");
        StandIn.click(center, "my_title_bar_right_iv");
        // The positive button keeps the pay centre open; only the negative one cancels and closes
        // it.
        press("my_exit_pay_positive");
        assertFalse(center.isFinishing());

        StandIn.click(center, "my_title_bar_right_iv");
        press("my_exit_pay_negative");
        assertEquals(1, pay.cancel);
        assertTrue(center.isFinishing());
    }

    @Test
    public void aRepeatedGameOrderIsRefused() {
        StandIn.login(game, "payer09", "secret+1");
        StandIn.click(openPay("cp-order-9"), "my_submit_btn");
        WebPayActivity web = StandIn.started(WebPayActivity.class);
        // Backing out of web pay asks first; its negative button reports onCancel.
        web.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        press("my_exit_pay_negative");
        assertEquals(1, pay.cancel);

        // The same game order a second time is refused with a message and onFail, and the server
        // makes no second order.
        StandIn.click(openPay("cp-order-9"), "my_submit_btn");
        awaitDialog();
        press("my_close");
        assertEquals(1, pay.fail);
        assertNull(server.order("R100002"));
    }

    static class Pay implements MyPayListener {
        /**
         * volatile so StandIn.await sees counts set on another thread.
         */
        volatile int success, fail, cancel;

        @Override
        public void onSuccess() {
            success++;
        }

        @Override
        public void onFail() {
            fail++;
        }

        @Override
        public void onCancel() {
            cancel++;
        }
    }
}
