package cn.mibetia.supersdk.core2;

import android.app.Activity;
import android.content.DialogInterface;


/**
 * Dismisses before finishing so the dialog is gone before its host activity ends.
 */
final class FinishActivityClickListener implements DialogInterface.OnClickListener {
    final Activity activity;
    final String title;

    FinishActivityClickListener(Activity activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AppUtils.finishActivity(activity);
    }
}
