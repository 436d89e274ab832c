package cn.mibetia.supersdk.core2;

import android.app.Activity;
import android.content.Intent;

final class MClosure5 implements Runnable {
    final Activity activity;
    final Intent intent;
    final int requestCode;

    MClosure5(Activity activity, Intent intent, int requestCode) {
        this.activity = activity;
        this.intent = intent;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        activity.startActivityForResult(intent, requestCode);
    }
}
