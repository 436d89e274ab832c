/*
 * Shows a toast from any thread. On the main thread the toast is made and shown directly;
 * otherwise the same call is posted to a Handler on the main looper. The two-argument showToast
 * defaults to long duration, and a null context does nothing.
 */
package com.rensavex.core.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 描述: 吐丝工具类
 */

public class ToastUtils {

	public static void showToast(final Context context, final String message) {
		postToast(context, message, true);
	}

	public static void showToast(final Context context, final String message, boolean isLongDuration) {
		postToast(context, message, isLongDuration);
	}

	private static void postToast(final Context context, final String message, final boolean isLongDuration) {
		if (context == null) {
			return;
		}
		if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
			Toast.makeText(context.getApplicationContext(), message,
					isLongDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context.getApplicationContext(), message,
							isLongDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
}
