package cn.mibetia.supersdk.core2;

import android.app.Activity;
import android.content.Intent;

final class StartActivityForResultRunnable implements Runnable {
    final Activity activity;
    final Intent intent;
    final int requestCode;

    StartActivityForResultRunnable(Activity activity, Intent intent, int requestCode) {
        this.activity = activity;
        this.intent = intent;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        // The result returns to this activity's onActivityResult tagged with requestCode, so the
        // code must be distinct.
        activity.startActivityForResult(intent, requestCode);
    }
}
