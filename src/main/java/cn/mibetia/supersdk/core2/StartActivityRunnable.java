/*
 * When run, launches the stored intent from the stored activity, so that a launch can be queued as
 * a Runnable.
 */
package cn.mibetia.supersdk.core2;

import android.app.Activity;
import android.content.Intent;

final class StartActivityRunnable implements Runnable {
	final Activity activity;
	final Intent intent;

	StartActivityRunnable(Activity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	@Override
	public void run() {
		activity.startActivity(intent);
	}
}
