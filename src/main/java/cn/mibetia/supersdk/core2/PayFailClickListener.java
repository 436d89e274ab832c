/*
 * Close button for the pay-link failure dialog. It dismisses the dialog and ends the checkout as
 * failed through finishPay, using the same failure text.
 */
package cn.mibetia.supersdk.core2;

import cn.mibetia.supersdk.util.ResourceUtil;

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
		NativePayManager.finishPay(false, ResourceUtil.getString(activity, "super_wechat_pay_fail"));
	}
}
