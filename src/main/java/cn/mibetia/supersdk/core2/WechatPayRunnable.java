/*
 * Opens the pay link as a VIEW intent for a result under the given request code, so that
 * onActivityResult can later check the order.
 */
package cn.mibetia.supersdk.core2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import cn.mibetia.supersdk.ui.view.SDKDialog;
import cn.mibetia.supersdk.util.IntentUtil;
import cn.mibetia.supersdk.util.ResourceUtil;


final class WechatPayRunnable implements Runnable {
	final String url;
	final Activity activity;
	final int requestCode;

	WechatPayRunnable(String url, Activity activity, int requestCode) {
		this.url = url;
		this.activity = activity;
		this.requestCode = requestCode;
	}

	@Override
	public void run() {
		Intent intent = new Intent("android.intent.action.VIEW", Uri
				.parse(url));
		// When no installed app can handle the link, a failure dialog is shown instead. Its close
		// button ends the checkout as failed through finishPay.
		if (IntentUtil.isIntentAvailable(activity, intent)) {
			activity.startActivityForResult(intent, requestCode);
		} else {
			Activity activity = this.activity;
			SDKDialog.showAlert(
					activity,
					ResourceUtil.getString(
							activity, "super_wechat_pay_fail"),
					ResourceUtil.getString(this.activity, "super_close"),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// Reports the same failure string that the dialog displays.
							NativePayManager.finishPay(false, ResourceUtil.getString(WechatPayRunnable.this.activity, "super_wechat_pay_fail"));
						}
					});
		}
	}
}
