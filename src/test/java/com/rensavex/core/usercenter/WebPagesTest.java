package com.rensavex.core.usercenter;

import static com.rensavex.core.usercenter.Game.await;
import static com.rensavex.core.usercenter.Game.click;
import static com.rensavex.core.usercenter.Game.clickDialog;
import static com.rensavex.core.usercenter.Game.dialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.rensavex.core.activity.CommonWebActivity;
import com.rensavex.core.activity.FindPswActivity;
import com.rensavex.core.activity.LoginActivity;
import com.rensavex.core.activity.RegisterActivity;
import com.rensavex.core.manager.Entrance;
import com.rensavex.core.util.ResourceUtils;
import com.rensavex.open.MyLoginListener;
import com.rensavex.open.MyUserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The SDK's own web pages (agreement, find-password help) and what a page may ask of its web view. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    private Game game;

    @Before
    public void setUp() throws Exception {
        game = new Game();
    }

    @After
    public void tearDown() {
        game.stop();
    }

    private LoginActivity loginScreen() {
        Entrance.getInstance().login(game.activity, new MyLoginListener() {
            public void onSuccess(MyUserInfo info) {
            }

            public void onCancel() {
            }

            public void onLogout() {
            }
        });
        return game.next(LoginActivity.class);
    }

    private static String loadedUrl(Activity screen) {
        return shadowOf((WebView) ResourceUtils.findView(screen, "my_web_view")).getLastLoadedUrl();
    }

    @Test
    public void findPasswordHelpPageAsksBeforeClosing() {
        game.init().register("player01"); // a player who has an account sees the login screen
        click(loginScreen(), "my_forget_password_btn");
        click(game.next(FindPswActivity.class), "my_help_btn");
        clickDialog("my_right_btn");
        CommonWebActivity page = game.next(CommonWebActivity.class);
        assertEquals(game.server.baseUrl() + "/ew/web/findpwd", loadedUrl(page));

        page.onBackPressed();
        assertEquals(ResourceUtils.getString(page, "my_exit_tip"), dialogText());
        clickDialog("my_right_btn");
        assertTrue(page.isFinishing());
    }

    @Test
    public void agreementPageFromTheRegisterScreen() {
        game.server.setInitField("qreg", 1); // the account register screen
        game.init();
        Entrance.getInstance().login(game.activity, null); // a new player: the register screen
        RegisterActivity register = game.next(RegisterActivity.class);
        TextView ua = ResourceUtils.findView(register, "my_ua_tv");
        Spanned text = (Spanned) ua.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(ua);

        CommonWebActivity page = game.next(CommonWebActivity.class);
        assertEquals(game.server.baseUrl() + "/ew/web/agreement", loadedUrl(page));
        page.onBackPressed(); // no question on this page
        assertTrue(page.isFinishing());
    }

    @Test
    public void pageLinksToCopyAreCopied() {
        game.init().register("player01");
        click(loginScreen(), "my_forget_password_btn");
        click(game.next(FindPswActivity.class), "my_help_btn");
        clickDialog("my_right_btn");
        CommonWebActivity page = game.next(CommonWebActivity.class);
        WebView web = ResourceUtils.findView(page, "my_web_view");

        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://sdk/copy/QQ%20123456"));
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("QQ 123456", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(ResourceUtils.getString(page, "my_copy_success"), ShadowToast.getTextOfLatestToast());

        // any other link is opened in the page
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, game.server.baseUrl() + "/ew/web/appeal"));
        assertEquals(game.server.baseUrl() + "/ew/web/appeal", shadowOf(web).getLastLoadedUrl());
    }
}
