package cn.mibetia.supersdk.core2;

import android.app.Activity;
import android.content.DialogInterface;

import com.bangcle.andJni.JniLib1589366039;

final class MClosure implements DialogInterface.OnClickListener {
    final Activity activity;
    final String title;

    MClosure(Activity activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        JniLib1589366039.cV(new Object[]{this, dialog, which, 1016});
    }
}
