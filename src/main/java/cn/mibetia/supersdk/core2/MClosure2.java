package cn.mibetia.supersdk.core2;

import android.content.DialogInterface;


final class MClosure2 implements DialogInterface.OnClickListener {
    MClosure2() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
