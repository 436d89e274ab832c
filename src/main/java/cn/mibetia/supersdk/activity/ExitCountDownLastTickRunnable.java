package cn.mibetia.supersdk.activity;

/**
 * Sets the exit button label to the final count of 1.
 */
class ExitCountDownLastTickRunnable implements Runnable {

	final ExitCountDownTimer timer;

	ExitCountDownLastTickRunnable(ExitCountDownTimer timer) {
		this.timer = timer;
	}

	@Override
	public void run() {
		// The count is passed as a String in an Object array, the same format onTick produces.
		timer.activity.exitButton.setText(timer.activity.getResString("super_exit_game_count_down", new Object[]{"1"}));
	}

}
