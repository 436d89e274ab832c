/*
 * Checks whether any installed activity can handle an intent.
 */
package cn.mibetia.supersdk.util;

import android.content.Context;
import android.content.Intent;

public class IntentUtil {

    public static boolean isIntentAvailable(Context context, Intent intent) {
        // True when the package manager resolves at least one activity for it.
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
