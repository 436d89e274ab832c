package cn.mibetia.supersdk.core2;

import android.content.Context;
import android.content.Intent;

/**
 * Starts the given intent from the captured context when run, which lets the start be posted to
 * another thread.
 */
final class UiRequestedStartActivityRunnable implements Runnable {
    final Context context;
    final Intent intent;

    UiRequestedStartActivityRunnable(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void run() {
        context.startActivity(intent);
    }
}
