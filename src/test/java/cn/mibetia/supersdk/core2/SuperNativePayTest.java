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

import com.rensavex.testutil.StandIn;

import cn.mibetia.supersdk.open.PayInfo;
import cn.mibetia.supersdk.open.SuperPayListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** S10: with the init's nativepay on, SuperCore.pay goes to the super SDK's own cashier (NativePayManager). */
@RunWith(RobolectricTestRunner.class)
public class SuperNativePayTest {
    private SuperGame game;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        SuperMore.fresh();
        game = new SuperGame();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        links.addDataScheme("http");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, links);
        game.superServer.setInitField("nativepay", 1);
        SuperMore.initAndLogin(game, activity);
    }

    @After
    public void tearDown() {
        FCMManager.getInstance().stop();
        game.stop();
    }

    private SuperPayListener payListener() {
        return new SuperPayListener() {
            @Override
            public void onComplete() {
                game.events.add("pay ok");
            }

            @Override
            public void onCancel() {
                game.events.add("pay cancel");
            }

            @Override
            public void onFail(String msg) {
                game.events.add("pay fail " + msg);
            }
        };
    }

    /** Pays 6 yuan: picks the stand-in's one pay type and returns the super order number of the WeChat link opened. */
    private String payToTheWechatLink() {
        PayInfo info = new PayInfo();
        info.setPrice(6);
        info.setServerId("1");
        info.setProductName("gems");
        info.setOrder("cp-" + System.nanoTime());
        SuperCore.getInstance().pay(activity, info, payListener());
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog types = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(1, types.getListView().getAdapter().getCount());
        shadowOf(types).clickOnItem(0);
        ShadowActivity.IntentForResult[] link = {null};
        StandIn.await(() -> (link[0] = shadowOf(activity).getNextStartedActivityForResult()) != null
                && link[0].requestCode == NativePayManager.WECHAT_REQUEST_CODE); // after the login's screens
        Uri url = link[0].intent.getData();
        assertEquals(game.server.baseUrl() + "/super/wxpay", url.toString().substring(0, url.toString().indexOf('?')));
        return url.getQueryParameter("ordernum");
    }

    @Test
    public void aPaidOrderCompletesThePayOnReturn() throws Exception {
        String order = payToTheWechatLink();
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
    public void closingThePayTypesCancelsThePay() throws Exception {
        PayInfo info = new PayInfo();
        info.setPrice(6);
        info.setServerId("1");
        SuperCore.getInstance().pay(activity, info, payListener());
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((DialogInterface) ShadowDialog.getLatestDialog()).cancel();
        assertEquals("pay cancel", game.await("pay"));
    }
}
