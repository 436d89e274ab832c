package cn.mibetia.supersdk.activity;

import android.os.CountDownTimer;
import cn.mibetia.supersdk.core2.AppUtils;
import cn.mibetia.supersdk.core2.SuperCore;

/**
 * Counts down on the exit button, then exits when time runs out.
 */
class ExitCountDownTimer extends CountDownTimer {

	final AntiAddictionActivity activity;

	ExitCountDownTimer(AntiAddictionActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		// Posted to the UI thread so the last label shows 1 even if no tick reported the final
		// second.
		activity.runOnUiThread(new ExitCountDownLastTickRunnable(this));
		// SuperCore exits before AppUtils.exitApp, matching ExitConfirmClickListener.
		SuperCore.getInstance().exit(activity);
		AppUtils.exitApp(activity);
	}

	@Override
	public void onTick(long j) {
		// Rounds the remaining milliseconds up to whole seconds: 4001 gives 5, 4000 gives 4, and 1
		// gives 1.
		activity.exitButton.setText(activity.getResString("super_exit_game_count_down", String.valueOf((j + 999) / 1000)));
	}

}
