/*
 * Shows an AlertDialog with a single-line text box, a cancel button and a confirm button, whose
 * labels come from string resources. Confirming closes the dialog and hands the trimmed text to
 * the listener, while cancelling just closes it.
 */
package com.rensavex.core.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.rensavex.core.util.ResourceUtils;

/**
 * 填写账号名的对话框：一个输入框，确定后把输入交给监听者。
 */
public class MySetAccountNameDialog {

    public static void show(Activity activity, final OnAccountNameSetListener listener) {
        // Nothing is shown for a null or finishing activity, and the listener is not called.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final EditText nameEdit = new EditText(activity);
        nameEdit.setSingleLine(true);
        new AlertDialog.Builder(activity)
                .setView(nameEdit)
                .setNegativeButton(ResourceUtils.getString(activity, "my_cancel"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(ResourceUtils.getString(activity, "my_sure"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) {
                            // The text is trimmed, so whitespace-only input arrives as an empty
                            // string; no other check is made.
                            listener.onAccountNameSet(nameEdit.getText().toString().trim());
                        }
                    }
                })
                .show();
    }

    public interface OnAccountNameSetListener {
        void onAccountNameSet(String name);
    }
}
