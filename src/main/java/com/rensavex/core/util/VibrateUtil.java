/*
 * Vibrates for 50 ms when the device has a vibrator; failures such as a missing VIBRATE permission
 * are only printed.
 */
package com.rensavex.core.util;

import android.content.Context;
import android.os.Vibrator;

/**
 * 短震动
 */
public final class VibrateUtil {

    private VibrateUtil() {
    }

    public static void vibrate(Context context) {
        try {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null && vibrator.hasVibrator()) {
                vibrator.vibrate(50);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
