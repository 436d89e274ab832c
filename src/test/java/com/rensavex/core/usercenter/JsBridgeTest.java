package com.rensavex.core.usercenter;

import static com.rensavex.core.usercenter.Game.await;
import static com.rensavex.core.usercenter.Game.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.app.DownloadManager;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.rensavex.core.activity.UserCenterActivity;
import com.rensavex.core.data.Constants;
import com.rensavex.core.data.DataManager;
import com.rensavex.core.manager.Entrance;
import com.rensavex.core.util.DeviceInfo;
import com.rensavex.core.util.ResourceUtils;
import com.rensavex.core.view.DownloadAppDialog;
import com.rensavex.core.view.webview.CommonWebViewClient;
import com.rensavex.testutil.StandIn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

/** The JS bridge a page of the user centre (the gift page) calls, and the companion app it opens. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {
    /**
     * The package the init answer names as the companion app.
     */
    private static final String GAMEBOX = "com.cw.gamebox";
    private Game game;
    private UserCenterActivity center;

    @Before
    public void setUp() throws Exception {
        game = new Game();
        // Must come before init, which reads it.
        game.server.setInitField("pn", GAMEBOX);
        game.init().login("player01");
        Entrance.getInstance().go2UserCenter(game.activity);
        center = game.next(UserCenterActivity.class);
        // Opens the gift tab by clicking the frame around its title, as CentreTabsTest does.
        ViewGroup bar = ResourceUtils.findView(center, "my_navigation_bar");
        java.util.ArrayList<View> gift = new java.util.ArrayList<>();
        bar.findViewsWithText(gift, "礼包", View.FIND_VIEWS_WITH_TEXT);
        click((View) gift.get(0).getParent());
        await(() -> Game.shown(center, "GiftFragment"));
    }

    @After
    public void tearDown() {
        game.stop();
    }

    /** What the page gets back from window.SdkItemClickListener.JS2And(key, params), called on a thread of its own. */
    private String js(String key, String params) {
        WebView web = ResourceUtils.findView(center, "my_web_view");
        String[] result = new String[1];
        Throwable[] failure = new Throwable[1];
        // Runs off the main thread under the name of WebView's bridge thread, as a page's call
        // does.
        Thread bridge = new Thread(() -> {
            try {
                result[0] = ((CommonWebViewClient) shadowOf(web).getWebViewClient()).JS2And(key, params);
            } catch (Throwable t) {
                failure[0] = t;
            }
        }, "JavaBridge");
        bridge.start();
        try {
            bridge.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // Rethrown so a failing bridge call fails the test instead of returning null.
        if (failure[0] != null) {
            throw new AssertionError(failure[0]);
        }
        Game.idleFor(50); // what it posted to the main thread
        return result[0];
    }

    @Test
    public void infoKeysAnswerWithTheUserDeviceAndPackage() throws Exception {
        JSONObject user = new JSONObject(js("getUserInfo", ""));
        long userId = DataManager.getInstance().getUserData(center).getUserId();
        assertEquals(1, user.getInt("isLogin"));
        assertEquals("player01", user.getString("userName"));
        assertEquals(StandIn.APP_ID, user.getString("appid"));
        // signKey is Base64 of fields joined by a separator. Only the start (user id, app id,
        // name) and the end (SDK version, ANDROID_ID) are fixed; the middle is not checked.
        String sign = new String(Base64.decode(user.getString("signKey"), Base64.DEFAULT), "UTF-8");
        assertTrue(sign, sign.startsWith(userId + "|*&^~|" + StandIn.APP_ID + "|*&^~|player01|*&^~|"));
        assertTrue(sign, sign.endsWith("|*&^~|5.6.5|*&^~|" + DeviceInfo.getAndroidId(center)));

        JSONObject device = new JSONObject(js("getDeviceInfo", ""));
        assertEquals(DeviceInfo.getAndroidId(center), device.getString("deviceNumber"));
        // "wifi" follows from the Wi-Fi network Game sets up.
        assertEquals("wifi", device.getString("deviceNetwork"));

        JSONObject pkg = new JSONObject(js("getPackageInfo", ""));
        assertEquals(StandIn.APP_ID, pkg.getString("appId"));
        assertEquals(center.getPackageName(), pkg.getString("packageName"));
        assertEquals("5.6.5", js("getSdkVersionName", ""));
        assertEquals(StandIn.APP_ID, js("getAppId", ""));
    }

    @Test
    public void actionKeysToastCopyCallSchemeAndDownload() {
        js("toast", "{\"toast\":\"hello\",\"duration\":0}");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());

        js("clipText", "{\"label\":\"gift\",\"text\":\"CODE-42\",\"toast\":\"copied\"}");
        ClipboardManager clipboard = (ClipboardManager) center.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("CODE-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("copied", ShadowToast.getTextOfLatestToast());

        // Without a SIM there is only a toast; with one the dialer opens.
        shadowOf((TelephonyManager) center.getSystemService(Context.TELEPHONY_SERVICE))
                .setSimState(TelephonyManager.SIM_STATE_ABSENT);
        js("call", "{\"phone\":\"4001234567\"}"); // no SIM: says so
        assertEquals(ResourceUtils.getString(center, "my_no_sim"), ShadowToast.getTextOfLatestToast());
        shadowOf((TelephonyManager) center.getSystemService(Context.TELEPHONY_SERVICE))
                .setSimState(TelephonyManager.SIM_STATE_READY);
        js("call", "{\"phone\":\"4001234567\"}");
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // ACTION_DIAL only fills in the dialer, so no call permission is needed.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());

        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("gamebox://gift/1"));
        // Gives the scheme a handler on this device.
        shadowOf(center.getPackageManager()).addResolveInfoForIntent(view, new ResolveInfo());
        js("scheme", "{\"scheme\":\"gamebox://gift/1\"}");
        assertEquals("gamebox://gift/1", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        js("download", game.server.baseUrl() + "/ew/download/gamebox.apk"); // on Wi-Fi: no question, the system downloads
        DownloadManager downloads = (DownloadManager) center.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
    }

    @Test
    public void companionAppInstalledIsOpenedWithTheServersToken() throws Exception {
        PackageInfo box = new PackageInfo();
        box.packageName = GAMEBOX;
        box.versionCode = 4100;
        // The companion app is installed, so jumpToApp opens it instead of offering a download.
        shadowOf(center.getPackageManager()).installPackage(box);

        js("jumpToApp", "gift");

        final Intent[] open = new Intent[1];
        // Awaited, since the licence comes from the server before the app is started.
        await(() -> (open[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(GAMEBOX + "/com.cw.gamebox.ui.SplashActivity", open[0].getComponent().flattenToString());
        JSONObject param = new JSONObject(open[0].getStringExtra("topagefromlssdkkey"));
        assertEquals(game.server.licence("player01"), param.getString("License"));
        // Guards against a match where both sides are empty.
        assertTrue(param.getString("License").length() > 0);
        assertEquals("gift", param.getString("To"));
        assertEquals(StandIn.APP_ID, param.getString("AppId"));

        // the companion app answers that it took over: the SDK flushes its reports (700003)
        center.sendBroadcast(new Intent("EwApp.OK"));
        // Polled because the report is sent on the SDK's threads after the broadcast.
        await(() -> {
            for (Map<String, String> r : game.server.reports()) {
                if ("700003".equals(r.get("protocol"))) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void companionAppMissingIsOfferedAndDownloaded() throws Exception {
        // Downloads go to external storage, so both permissions are granted first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // the SDK's paths (Constants) keep the external storage of the first test that loaded them: so does this device
        ShadowEnvironment.setExternalStorageDirectory(new File(Constants.DirPaths.ROOT_DIR).getParentFile().toPath());
        // listFiles returns null for a missing folder, so the folder is made first.
        new File(Constants.DirPaths.DOWN_PATH).mkdirs();
        for (File old : new File(Constants.DirPaths.DOWN_PATH).listFiles((dir, name) -> name.startsWith("gamebox"))) {
            old.delete(); // a file left by an earlier run would be installed as it is
        }
        // 4096 bytes of zeros; the size is what identifies this file once installed.
        game.server.putFile("gamebox.apk", new byte[4096]);

        js("jumpToApp", "gift");

        final Dialog[] popup = new Dialog[1];
        await(() -> (popup[0] = ShadowDialog.getLatestDialog()) instanceof DownloadAppDialog && popup[0].isShowing());
        // The dialog's layout is read by position: text first, the button row third, with install
        // as its second button.
        ViewGroup content = (ViewGroup) ((ViewGroup) popup[0].findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Install the game box to go on.", ((TextView) content.getChildAt(0)).getText().toString());
        ViewGroup buttons = (ViewGroup) content.getChildAt(2);
        click((Button) buttons.getChildAt(1)); // install now

        final Intent[] install = new Intent[1];
        await(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // The package-archive type is what starts an install.
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File apk = new File(Constants.DirPaths.DOWN_PATH, install[0].getData().getLastPathSegment());
        // The file length shows the downloaded copy is installed, not an older one.
        assertEquals(4096, apk.length()); // the stand-in's file, installed from where it was downloaded to
    }
}
