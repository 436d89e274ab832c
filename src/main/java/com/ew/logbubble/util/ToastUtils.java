/*
 * Shows a Toast from any thread, showing it at once on the main thread and otherwise posting it to
 * a Handler on the main looper. The toast is built with the application context, not the context
 * passed in.
 */
package com.ew.logbubble.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {

    public static void showToast(final Context context, final String message) {
        // showToast always uses the long duration.
        showToastOnMainThread(context, message, true);
    }

    public static void showToastOnMainThread(final Context context, final String message, final boolean isLongDuration) {
        if (context == null) {
            return;
        }
        // Comparing the main looper's thread with the current one decides whether posting is
        // needed.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            Toast.makeText(context.getApplicationContext(), message, isLongDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context.getApplicationContext(), message, isLongDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void showToastWithFlag(final Context context, final String message, final boolean isLongDuration) {
        showToastOnMainThread(context, message, isLongDuration);
    }
}
