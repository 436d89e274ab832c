package cn.mibetia.supersdk.core2;

import android.content.DialogInterface;


/**
 * Stateless button action that only dismisses the dialog it belongs to.
 */
final class MessageDismissClickListener implements DialogInterface.OnClickListener {
    MessageDismissClickListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
