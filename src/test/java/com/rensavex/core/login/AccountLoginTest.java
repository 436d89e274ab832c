package com.rensavex.core.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.view.View;

import com.rensavex.core.activity.LoginActivity;
import com.rensavex.core.activity.RegisterActivity;
import com.rensavex.core.bean.AccountInfo;
import com.rensavex.core.data.DataManager;
import com.rensavex.core.helper.AccountDatabase;
import com.rensavex.core.helper.PrefsStore;
import com.rensavex.core.manager.Entrance;
import com.rensavex.core.util.ResourceUtils;
import com.rensavex.open.MyUserInfo;
import com.rensavex.testutil.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Account + password login from Entrance.login through LoginActivity to MyLoginListener. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {
    private Activity game;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        server = StandIn.start(game);
        StandIn.initSdk(game);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Entrance.login; with nothing saved yet the register screen comes first and its "log in" link leads on. */
    private LoginActivity openLogin(StandIn.Login listener, boolean fresh) {
        // With fresh true, the register screen opens first and must be left through its login
        // link.
        Entrance.getInstance().login(game, listener);
        if (fresh) {
            StandIn.click(StandIn.started(RegisterActivity.class), "my_goto_login_btn");
        }
        return StandIn.started(LoginActivity.class);
    }

    private String text(Activity screen, String name) {
        return ((TextView) ResourceUtils.findView(screen, name)).getText().toString();
    }

    @Test
    public void loginGivesTheServersUserAndSavesTheAccount() {
        MyUserInfo user = StandIn.login(game, "player01", "secret+1");

        assertEquals("player01", user.getUsername());
        // The returned user carries the same openId and token the SDK keeps in DataManager.
        assertEquals(DataManager.getInstance().getUserData(game).getOpenId(), user.getOpenId());
        assertEquals(DataManager.getInstance().getUserData(game).getToken(), user.getToken());
        assertEquals(0, user.getAccountState());
        assertEquals("player01", PrefsStore.getInstance(game).getString("username", ""));
        // The password is stored as typed, which lets the login screen fill it in later.
        assertEquals("secret+1", new AccountDatabase(game).getAccount("player01").getPassword());
    }

    @Test
    public void savedAccountsFillTheFieldsAndOneIsDeleted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Every saved account is removed first, so the list holds exactly the two accounts logged
        // in below.
        AccountDatabase stale = new AccountDatabase(game);
        for (AccountInfo info : stale.getAccounts()) {
            stale.removeAccount(info.getUsername());
        }
        StandIn.login(game, "player01", "secret+1");
        StandIn.login(game, "player02", "secret+2");
        // Accounts are saved, so the login screen opens directly and fresh is false.
        LoginActivity screen = openLogin(new StandIn.Login(), false);
        // The most recent login fills both fields.
        assertEquals("player02", text(screen, "my_account_et"));
        assertEquals("secret+2", text(screen, "my_password_et"));

        StandIn.click(screen, "my_account_list_iv");
        // Picking a row replaces both fields with that account.
        ResourceUtils.findView(listRow("player01"), "my_account_tv").performClick();
        assertEquals("player01", text(screen, "my_account_et"));
        assertEquals("secret+1", text(screen, "my_password_et"));

        StandIn.click(screen, "my_account_list_iv");
        ResourceUtils.findView(listRow("player01"), "my_delete_iv").performClick();
        // The confirm dialog may appear after the click returns.
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // In this dialog the left button confirms the delete.
        ResourceUtils.findView(dialog.getWindow().getDecorView(), "my_left_btn").performClick();
        assertNull(new AccountDatabase(game).getAccount("player01"));
        // Only the chosen account is removed.
        assertNotNull(new AccountDatabase(game).getAccount("player02"));
    }

    /** The row of the shown saved-account list that holds this name. */
    private View listRow(String name) {
        // The latest popup has to be the saved-account list opened just before.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = (ListView) ResourceUtils.findView(popup.getContentView(), "my_list_view");
        // The adapter's positions include header views, so the search starts after them.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            // A new row view is built from the adapter, not taken from the screen.
            View row = list.getAdapter().getView(i, null, list);
            if (name.equals(((TextView) ResourceUtils.findView(row, "my_account_tv")).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError(name + " is not in the list");
    }

    @Test
    public void emptyOrShortFieldShowsItsErrorAndSendsNothing() {
        StandIn.Login listener = new StandIn.Login();
        LoginActivity screen = openLogin(listener, true);

        // With both fields empty, the account error is the one shown.
        StandIn.click(screen, "my_submit_btn");
        assertEquals(ResourceUtils.getString(game, "my_input_error_account_empty"), tip());
        StandIn.type(screen, "my_account_et", "player01");
        // Five characters is refused with the length error.
        StandIn.type(screen, "my_password_et", "12345");
        StandIn.click(screen, "my_submit_btn");
        assertEquals(ResourceUtils.getString(game, "my_input_error_password_length_wrong"), tip());

        // The button never switched to its logging-in text, so no request was started.
        assertFalse(ResourceUtils.getString(game, "my_logging_in").equals(text(screen, "my_submit_btn")));
        assertFalse(DataManager.getInstance().isUserLogin(game));
        assertNull(listener.user);
    }

    private String tip() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The tip popup's content view is the TextView itself.
        return ((TextView) popup.getContentView()).getText().toString();
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndClearsTheSavedPassword() {
        StandIn.login(game, "player01", "secret+1");
        StandIn.Login listener = new StandIn.Login();
        LoginActivity screen = openLogin(listener, false);
        // A wrong password for an account that is already saved.
        StandIn.type(screen, "my_password_et", "secret+9");

        StandIn.click(screen, "my_submit_btn");
        // The toast appears only after the server replies.
        StandIn.await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("wrong password", ShadowToast.getTextOfLatestToast());
        // Both the saved password and the field are cleared.
        assertEquals("", PrefsStore.getInstance(game).getString("password", ""));
        assertEquals("", ((EditText) ResourceUtils.findView(screen, "my_password_et")).getText().toString());
        assertNull(listener.user);
    }

    @Test
    public void closingTheScreenCancels() {
        StandIn.Login listener = new StandIn.Login();
        LoginActivity screen = openLogin(listener, true);

        screen.onBackPressed();
        // The cancel comes through exactly once.
        StandIn.await(() -> listener.cancels == 1);

        assertTrue(screen.isFinishing());
        assertNull(listener.user);
    }
}
