/*
 * Shows a modal one-button message over an activity.
 */
package cn.mibetia.supersdk.ui.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class SDKDialog {

    /**
     * 单按钮提示框
     */
    public static void showAlert(Activity activity, String message, String button, DialogInterface.OnClickListener listener) {
        // With no activity, or one that is finishing, no dialog is shown and the listener is never
        // called.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Not cancelable, so the back key and outside taps do nothing; only the button closes it,
        // even when the listener is null.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(button, listener)
                .show();
    }
}
