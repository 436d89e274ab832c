package cn.mibetia.supersdk.core2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.widget.TextView;

import com.rensavex.testutil.StandIn;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** With the init's nativepay on, SuperCore.pay goes to the super SDK's own cashier (NativePayManager). */
@RunWith(RobolectricTestRunner.class)
public class SuperNativePayTest {
    private static final ComponentName BROWSER = new ComponentName("org.example.browser", "org.example.browser.Browser");
    private SuperGame game;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        game = SuperMore.freshGame();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Registers the browser with an http filter so the link resolves.
        // withNothingToOpenTheLinkThePayFails removes it again.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(BROWSER);
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        links.addDataScheme("http");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(BROWSER, links);
        // Set on the super server, not the channel's, before init reads it.
        game.superServer.setInitField("nativepay", 1);
        SuperMore.initAndLogin(game, activity);
        // the pay types (230001) arrive on their own thread after init; without them pay goes to the channel
        StandIn.await(() -> NativePayManager.isSupported(activity));
    }

    @After
    public void tearDown() {
        SuperMore.stop(game);
    }

    /** Pays 6 yuan with the stand-in's one pay type. */
    private void payWithTheOnlyPayType() {
        SuperCore.getInstance().pay(activity, SuperGame.payInfo(6), game.payListener());
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog types = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(1, types.getListView().getAdapter().getCount());
        shadowOf(types).clickOnItem(0);
    }

    /** Pays and returns the super order number of the WeChat link opened. */
    private String payToTheWechatLink() {
        payWithTheOnlyPayType();
        // An array, because the lambda below can only capture an effectively final variable.
        ShadowActivity.IntentForResult[] link = {null};
        StandIn.await(() -> (link[0] = shadowOf(activity).getNextStartedActivityForResult()) != null
                && link[0].requestCode == NativePayManager.WECHAT_REQUEST_CODE); // after the login's screens
        Uri url = link[0].intent.getData();
        // The link up to '?' must be the base URL plus "/super/wxpay". The super order number
        // travels in "ordernum".
        assertEquals(game.server.baseUrl() + "/super/wxpay", url.toString().substring(0, url.toString().indexOf('?')));
        return url.getQueryParameter("ordernum");
    }

    @Test
    public void aPaidOrderCompletesThePayOnReturn() throws Exception {
        String order = payToTheWechatLink();
        // Marked paid before the return, so the check that follows sees it paid.
        game.superServer.markPaid(order);
        SuperCore.getInstance().onActivityResult(NativePayManager.WECHAT_REQUEST_CODE, Activity.RESULT_OK, null);
        assertEquals("pay ok", game.await("pay"));
    }

    @Test
    public void anUnpaidOrderFailsThePayWithTheServersMessage() throws Exception {
        payToTheWechatLink();
        SuperCore.getInstance().onActivityResult(NativePayManager.WECHAT_REQUEST_CODE, Activity.RESULT_CANCELED, null);
        assertEquals("pay fail waiting for payment", game.await("pay"));
    }

    @Test
    public void withNothingToOpenTheLinkThePayFails() throws Exception {
        // With no activity left for http links, opening the link fails and the
        // super_wechat_pay_fail dialog shows.
        shadowOf(activity.getPackageManager()).removeActivity(BROWSER);
        payWithTheOnlyPayType();
        String fail = activity.getString(activity.getResources()
                .getIdentifier("super_wechat_pay_fail", "string", activity.getPackageName()));
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && fail.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("pay fail " + fail, game.await("pay"));
    }

    @Test
    public void closingThePayTypesCancelsThePay() throws Exception {
        SuperCore.getInstance().pay(activity, SuperGame.payInfo(6), game.payListener());
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((DialogInterface) ShadowDialog.getLatestDialog()).cancel();
        assertEquals("pay cancel", game.await("pay"));
    }
}
