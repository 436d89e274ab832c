package cn.mibetia.supersdk.core2;

import android.app.Activity;
import android.content.DialogInterface;

import com.bangcle.andJni.JniLib1589366039;

final class PayFailClickListener implements DialogInterface.OnClickListener {
	final Activity activity;

	PayFailClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		JniLib1589366039.cV(new Object[]{this, dialog, which, 957});
	}
}
