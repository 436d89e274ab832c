package com.rensavex.core.usercenter;

import static com.rensavex.core.usercenter.Game.await;
import static com.rensavex.core.usercenter.Game.click;
import static com.rensavex.core.usercenter.Game.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.rensavex.core.activity.HelpActivity;
import com.rensavex.core.activity.UserCenterActivity;
import com.rensavex.core.data.DataManager;
import com.rensavex.core.manager.Entrance;
import com.rensavex.core.util.ResourceUtils;
import com.rensavex.core.view.webview.CommonWebViewClient;

import org.json.JSONObject;
import java.util.ArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** The message, gift and help tabs of the user centre (web pages; the test plays the page's side). */
@RunWith(RobolectricTestRunner.class)
public class CentreTabsTest {
    private Game game;

    @Before
    public void setUp() throws Exception {
        game = new Game().init().login("player01");
    }

    @After
    public void tearDown() {
        game.stop();
    }

    private UserCenterActivity openCenter() {
        Entrance.getInstance().go2UserCenter(game.activity);
        return game.next(UserCenterActivity.class);
    }

    /** The tab (its frame: title, badge) whose title is `title`. */
    private static ViewGroup tab(UserCenterActivity center, String title) {
        // Finds the view showing the title and returns its parent frame. Throws if nothing in the
        // bar shows that text.
        ViewGroup bar = ResourceUtils.findView(center, "my_navigation_bar");
        ArrayList<View> found = new ArrayList<>();
        bar.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        return (ViewGroup) found.get(0).getParent();
    }

    private static boolean badge(UserCenterActivity center, String title) {
        // The badge is the frame's second child, after the title.
        return tab(center, title).getChildAt(1).getVisibility() == View.VISIBLE;
    }

    private static String loadedUrl(UserCenterActivity screen) {
        return shadowOf((WebView) ResourceUtils.findView(screen, "my_web_view")).getLastLoadedUrl();
    }

    @Test
    public void messageTabShowsTheUnreadMarkAndThePageClearsIt() throws Exception {
        game.server.addMessage("player01", "1");
        UserCenterActivity center = openCenter();
        // The badge comes from the unread count the centre fetches when it opens, so it is
        // awaited.
        await(() -> badge(center, "消息"));

        click(tab(center, "消息"));
        await(() -> shown(center, "MessageListFragment"));
        // Opening the tab clears the badge at once, before the page reports any count.
        assertTrue(!badge(center, "消息"));
        String url = loadedUrl(center);
        assertTrue(url, url.startsWith(game.server.baseUrl() + "/ew/web/msg?"));
        String key = DataManager.getInstance().getInitData(center).getProtocolKey();
        // The message page's query string is encrypted with the init answer's protocol key.
        String query = StandInServer.decrypt(url.substring(url.indexOf('?') + 1), key);
        // The "&" on both sides makes the id match exactly, not as the prefix of a longer id.
        assertTrue(query, query.contains("&userid=" + DataManager.getInstance().getUserData(center).getUserId() + "&"));

        // the page, after showing the messages, tells the SDK how many are unread (on the web view's JS thread)
        WebView web = ResourceUtils.findView(center, "my_web_view");
        // A thread's exception would not fail the test, so it is carried back here.
        Throwable[] failure = new Throwable[1];
        Thread js = new Thread(() -> {
            try {
                ((CommonWebViewClient) shadowOf(web).getWebViewClient()).JS2And("setUnreadMsgCount", "2");
            } catch (Throwable t) {
                failure[0] = t;
            }
        });
        js.start();
        js.join();
        // The badge returns only after what the bridge posted to the main thread has run.
        await(() -> badge(center, "消息"));
        assertEquals(null, failure[0]);
        assertEquals(2, DataManager.getInstance().getUserData(center).getMsgNum());
    }

    @Test
    public void giftTabLoadsTheGiftPageForTheUser() {
        UserCenterActivity center = openCenter();
        click(tab(center, "礼包"));
        await(() -> shown(center, "GiftFragment"));

        Uri url = Uri.parse(loadedUrl(center));
        // Unlike the message page, the gift page's query is plain.
        assertEquals(game.server.baseUrl() + "/ew/web/gift", url.buildUpon().clearQuery().build().toString());
        assertEquals(String.valueOf(DataManager.getInstance().getUserData(center).getUserId()), url.getQueryParameter("userid"));
    }

    @Test
    public void helpTabOpensTheHelpPageWithTheUsersInfo() throws Exception {
        UserCenterActivity center = openCenter();
        click(tab(center, "帮助"));
        HelpActivity help = game.next(HelpActivity.class);

        String url = shadowOf((WebView) ResourceUtils.findView(help, "my_web_view")).getLastLoadedUrl();
        Uri uri = Uri.parse(url);
        assertTrue(url, url.startsWith(game.server.baseUrl() + "/ew/web/help?"));
        String key = DataManager.getInstance().getInitData(help).getProtocolKey();
        // The help page carries the user's info as one encrypted parameter.
        JSONObject info = new JSONObject(StandInServer.decrypt(uri.getQueryParameter("userinfo"), key));
        assertEquals("player01", info.getString("username"));
        assertEquals("0", uri.getQueryParameter("entrance"));
    }
}
