package cn.mibetia.supersdk.core2;

import android.content.DialogInterface;

import com.bangcle.andJni.JniLib1589366039;

final class MClosure2 implements DialogInterface.OnClickListener {
    MClosure2() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        JniLib1589366039.cV(new Object[]{this, dialog, which, 1017});
    }
}
