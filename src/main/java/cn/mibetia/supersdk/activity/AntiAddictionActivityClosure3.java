package cn.mibetia.supersdk.activity;

import android.content.DialogInterface;

import com.bangcle.andJni.JniLib1589366039;

class AntiAddictionActivityClosure3 implements DialogInterface.OnClickListener {

	final AntiAddictionActivity activity;

	AntiAddictionActivityClosure3(AntiAddictionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		JniLib1589366039.cV(new Object[]{this, dialogInterface, i, 169});
	}

}
