package cn.mibetia.supersdk.core2;

import android.app.Activity;
import android.content.DialogInterface;


final class PayFailClickListener implements DialogInterface.OnClickListener {
	final Activity activity;

	PayFailClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		AppUtils.finishActivity(activity);
	}
}
