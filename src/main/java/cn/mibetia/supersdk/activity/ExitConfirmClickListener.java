package cn.mibetia.supersdk.activity;

import android.content.DialogInterface;
import cn.mibetia.supersdk.core2.AppUtils;
import cn.mibetia.supersdk.core2.SuperCore;

/**
 * Confirm handler for the exit dialog. It closes the dialog, then exits SuperCore, then the app,
 * in the same order the countdown timer uses.
 */
class ExitConfirmClickListener implements DialogInterface.OnClickListener {

	final AntiAddictionActivity activity;

	ExitConfirmClickListener(AntiAddictionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		// Dismissed first, so the dialog is already closed when the exit calls below tear the
		// activity down.
		dialogInterface.dismiss();
		SuperCore.getInstance().exit(activity);
		AppUtils.exitApp(activity);
	}

}
