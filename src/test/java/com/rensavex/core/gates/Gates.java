package com.rensavex.core.gates;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.rensavex.core.activity.LoginActivity;
import com.rensavex.core.api2.AccountRegisterApi;
import com.rensavex.core.bean.UserData;
import com.rensavex.core.data.DataManager;
import com.rensavex.core.manager.Entrance;
import com.rensavex.open.MyRewardListener;
import com.rensavex.testutil.StandIn;

import org.robolectric.shadows.ShadowDialog;

import java.util.function.Consumer;

/** The gate tests' steps: a login that stops at a gate, and the SDK's result dialogs. */
final class Gates {
    private Gates() {
    }

    /** Registers user (100002), then Entrance.login through the account screen, without waiting for the result. */
    static StandIn.Login startLogin(Activity game, String user) {
        // Registering first makes sure the account exists on the server; the register result is
        // not checked.
        new AccountRegisterApi(game, 100002, new StandIn.Result<UserData>()).request(
                StandIn.params("protocol", "100002", "username", user, "password", "secret+1"));
        // Drops what the register saved, so the login goes through the account screen below.
        DataManager.getInstance().clearUserData(game);
        StandIn.Login login = new StandIn.Login();
        Entrance.getInstance().login(game, login);
        Activity screen = StandIn.started(LoginActivity.class);
        StandIn.type(screen, "my_account_et", user);
        StandIn.type(screen, "my_password_et", "secret+1");
        StandIn.click(screen, "my_submit_btn");
        // Returns while the login still waits at a gate; callers check login.user later.
        return login;
    }

    /** Waits for a dialog showing this text and returns it. */
    static Dialog dialogWith(String text) {
        // Only the latest dialog is checked, so an earlier dialog with this text that has since
        // been replaced never matches.
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog()).contains(text));
        return ShadowDialog.getLatestDialog();
    }

    /** All the texts a dialog shows, joined by "|". */
    static String texts(Dialog dialog) {
        StringBuilder sb = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), sb, null);
        return sb.toString();
    }

    /** Clicks the dialog's button with this text. */
    static void click(Dialog dialog, String text) {
        // A one-element array, because the lambda cannot assign a local.
        Button[] found = new Button[1];
        collect(dialog.getWindow().getDecorView(), new StringBuilder(), v -> {
            // getText gives a CharSequence, hence contentEquals; if several buttons share the
            // text, the last one visited wins.
            if (v instanceof Button && text.contentEquals(((Button) v).getText())) {
                found[0] = (Button) v;
            }
        });
        assertNotNull("no button " + text + " in " + texts(dialog), found[0]);
        found[0].performClick();
        StandIn.await(() -> true);
    }

    /**
     * Depth-first over the whole tree. each sees every view, hidden or not, but only visible
     * TextViews add text. Buttons are TextViews, so their labels appear too.
     */
    private static void collect(View view, StringBuilder sb, Consumer<View> each) {
        if (each != null) {
            each.accept(view);
        }
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb, each);
            }
        }
    }

    /** Records what the SDK hands a game's MyRewardListener. */
    static class Reward implements MyRewardListener {
        /**
         * volatile so the waiting test sees values the SDK writes from another thread.
         */
        volatile int completed;
        volatile String fail;

        @Override
        public void onCompleted() {
            completed++;
        }

        @Override
        public void onFail(String msg) {
            fail = msg;
        }
    }
}
