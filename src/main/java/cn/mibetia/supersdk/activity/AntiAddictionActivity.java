/*
 * Shows a blocking screen with a title and message where the player can either start an ID
 * verification through SuperCore or exit the game. start() packs the screen's parameters into
 * Intent extras, and onCreate reads them back from there or from the saved Bundle after
 * recreation, inflates the layout, wires the buttons and chooses tourist or normal text. When
 * showErrorAndExit is set, the verify button is hidden, back is ignored, the exit button exits
 * without asking, and a ten-second countdown starts. The static forward methods pass a
 * VerifyResult to the private handlers: success is reported to FCMManager and closes the screen,
 * and failure shows a toast and reports the failure.
 */
package cn.mibetia.supersdk.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mibetia.supersdk.channel.open.VerifyResult;
import cn.mibetia.supersdk.util.LogUtil;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import cn.mibetia.supersdk.core2.AppUtils;
import cn.mibetia.supersdk.core2.FCMManager;
import cn.mibetia.supersdk.core2.SuperCore;
import cn.mibetia.supersdk.util.ResourceUtil;
import cn.mibetia.supersdk.util.ToastUtil;

public class AntiAddictionActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = LogUtil.makeLogTag("AntiAddictionActivity");

	/**
	 * Keys shared by the Intent extras written in start() and the Bundle written in
	 * onSaveInstanceState, so restoreState can read either source.
	 */
	private static final String TITLE = "Title";
	private static final String MSG = "Msg";
	private static final String LIMIT_TYPE = "LimitType";
	private static final String TOURIST = "Tourist";
	private static final String SHOW_ERROR_AND_EXIT = "ShowErrorAndExit";
	private static final int COUNT_DOWN_SECONDS = 10;

	/**
	 * Guards exitGame so the SuperCore exit and the app exit run at most once, even if exitGame is
	 * called repeatedly.
	 */
	private boolean isExiting;

	private TextView titleView;
	private TextView msgView;
	Button exitButton;
	private ImageView iconView;

	private String title;
	private String msg;
	private boolean tourist;
	private boolean showErrorAndExit;
	private int limitType;
	/**
	 * True while a countdown timer is running, which keeps startCountDown from creating a second
	 * timer.
	 */
	private boolean isCountingDown;
	private CountDownTimer countDownTimer;

	/**
	 * Package-level entry points that let other classes in this package reach the private result
	 * handlers of one activity instance.
	 */
	static void forwardVerifyResult(AntiAddictionActivity activity, VerifyResult result) {
		activity.handleVerifyResult(result);
	}

	static void forwardVerifyFailure(AntiAddictionActivity activity, VerifyResult result) {
		activity.handleVerifyError(result);
	}

	private void initViews() {
		setContentView(ResourceUtil.getLayoutId(this, "super_anti_addiction"));
		titleView = (TextView) findViewById(ResourceUtil.getViewId(this, "super_aa_title"));
		msgView = (TextView) findViewById(ResourceUtil.getViewId(this, "super_aa_msg"));
		exitButton = (Button) findViewById(ResourceUtil.getViewId(this, "super_aa_exit"));
		iconView = (ImageView) findViewById(ResourceUtil.getViewId(this, "super_aa_icon"));
	}

	/**
	 * A non-Activity context has no task to join, so FLAG_ACTIVITY_NEW_TASK is added, because
	 * Android rejects startActivity from such a context without it.
	 */
	public static void start(Context context, String title, String msg, int limitType, boolean tourist, boolean showErrorAndExit) {
		Intent intent = new Intent(context, AntiAddictionActivity.class);
		intent.putExtra(TITLE, title);
		intent.putExtra(MSG, msg);
		intent.putExtra(LIMIT_TYPE, limitType);
		intent.putExtra(TOURIST, tourist);
		intent.putExtra(SHOW_ERROR_AND_EXIT, showErrorAndExit);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * Takes either the saved instance Bundle or the launch extras, since both use the same keys; a
	 * null Bundle leaves the fields at their defaults (null strings, 0, false).
	 */
	private void restoreState(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			return;
		}
		title = savedInstanceState.getString(TITLE);
		msg = savedInstanceState.getString(MSG);
		limitType = savedInstanceState.getInt(LIMIT_TYPE);
		tourist = savedInstanceState.getBoolean(TOURIST);
		showErrorAndExit = savedInstanceState.getBoolean(SHOW_ERROR_AND_EXIT);
	}

	private void handleVerifyResult(VerifyResult result) {
		LogUtil.d(TAG, "verify result: " + result);
		// A null result counts as a failure and goes to handleVerifyError; only a verified result
		// reports success, stops the countdown and closes the screen.
		if (result != null && result.isVerified()) {
			FCMManager.getInstance().onVerifyResult(result);
			cancelCountDown();
			finish();
		} else {
			handleVerifyError(result);
		}
	}

	private void showDialog() {
		titleView.setText(title);
		msgView.setText(msg);
	}

	private void handleVerifyError(VerifyResult result) {
		LogUtil.w(TAG, "verify fail: " + result);
		// Uses the result's own message if it has one, and the super_verify_fail string when the
		// result is null or its message is empty; FCMManager is told of the failure even when the
		// result is null.
		ToastUtil.show(this, result != null && !TextUtils.isEmpty(result.getMessage()) ? result.getMessage()
				: getResString("super_verify_fail"));
		FCMManager.getInstance().onVerifyFailed(result);
	}

	private void startCountDown() {
		if (isCountingDown) {
			return;
		}
		isCountingDown = true;
		// Ten seconds at one-second ticks, which gives 10 * 1000 = 10000 ms in total with a 1000
		// ms interval.
		countDownTimer = new ExitCountDownTimer(this, COUNT_DOWN_SECONDS * 1000L, 1000L).start();
	}

	private void showExitDialog() {
		// The negative button has no listener, so cancel only closes the dialog and leaves this
		// screen open.
		new AlertDialog.Builder(this)
				.setMessage(getResString("super_exit_game_confirm"))
				.setPositiveButton(getResString("super_confirm"), new ExitConfirmClickListener(this))
				.setNegativeButton(getResString("super_cancel"), null)
				.show();
	}

	private void exitGame() {
		if (isExiting) {
			return;
		}
		isExiting = true;
		cancelCountDown();
		// SuperCore handles its own exit first, and then AppUtils ends the app.
		SuperCore.getInstance().exit(this);
		AppUtils.exitApp(this);
	}

	private void updateCountDown() {
		exitButton.setText(getResString("super_exit_game"));
	}

	private void showTouristTip() {
		// Tourist mode uses the built-in strings only when the supplied title or message is empty.
		titleView.setText(TextUtils.isEmpty(title) ? getResString("super_tourist_title") : title);
		msgView.setText(TextUtils.isEmpty(msg) ? getResString("super_tourist_tip") : msg);
	}

	/**
	 * Works even when no timer exists, and it still clears the flag and resets the exit button
	 * label.
	 */
	private void cancelCountDown() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		isCountingDown = false;
		updateCountDown();
	}

	private void bindViews() {
		updateCountDown();
		exitButton.setOnClickListener(this);
		View verifyButton = findViewById(ResourceUtil.getViewId(this, "super_aa_verify"));
		verifyButton.setOnClickListener(this);
		// In exit-only mode the verify button is removed from the layout, so exit is the only
		// choice left.
		verifyButton.setVisibility(showErrorAndExit ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onBackPressed() {
		// With showErrorAndExit set, a back press is ignored because super is never called, so the
		// screen cannot be closed this way; otherwise the user is asked to confirm.
		if (!showErrorAndExit) {
			showExitDialog();
		}
	}

	@Override
	public void onClick(View v) {
		// The exit button is matched by reference, and the verify button by its resource id, which
		// is looked up again on each click.
		if (v == exitButton) {
			if (showErrorAndExit) {
				exitGame();
			} else {
				showExitDialog();
			}
		} else if (v.getId() == ResourceUtil.getViewId(this, "super_aa_verify")) {
			SuperCore.getInstance().doChannelIDVerify(this, new IdVerifyResultCallback(this));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A saved Bundle takes priority over the launch extras, so the state survives recreation.
		restoreState(savedInstanceState != null ? savedInstanceState : getIntent().getExtras());
		initViews();
		bindViews();
		if (tourist) {
			showTouristTip();
		} else {
			showDialog();
		}
		if (showErrorAndExit) {
			startCountDown();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(TITLE, title);
		outState.putString(MSG, msg);
		outState.putInt(LIMIT_TYPE, limitType);
		outState.putBoolean(TOURIST, tourist);
		outState.putBoolean(SHOW_ERROR_AND_EXIT, showErrorAndExit);
	}

}
