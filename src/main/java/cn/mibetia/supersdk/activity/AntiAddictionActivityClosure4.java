package cn.mibetia.supersdk.activity;

import android.os.CountDownTimer;

import com.bangcle.andJni.JniLib1589366039;

class AntiAddictionActivityClosure4 extends CountDownTimer {

	final AntiAddictionActivity activity;

	AntiAddictionActivityClosure4(AntiAddictionActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		JniLib1589366039.cV(new Object[]{this, 170});
	}

	@Override
	public void onTick(long j) {
		JniLib1589366039.cV(new Object[]{this, j, 171});
	}

}
