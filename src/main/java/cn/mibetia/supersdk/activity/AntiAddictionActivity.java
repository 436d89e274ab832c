package cn.mibetia.supersdk.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mibetia.supersdk.channel.open.VerifyResult;
import cn.mibetia.supersdk.util.LogUtil;

import com.bangcle.andJni.JniLib1589366039;

// Method bodies run in native code, selected by the trailing index.
public class AntiAddictionActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = LogUtil.makeLogTag("AntiAddictionActivity");

	private static final String TITLE = "Title";
	private static final String MSG = "Msg";
	private static final String LIMIT_TYPE = "LimitType";
	private static final String TOURIST = "Tourist";
	private static final String SHOW_ERROR_AND_EXIT = "ShowErrorAndExit";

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
	private boolean isCountingDown;

	static void access$600(AntiAddictionActivity activity, VerifyResult result) {
		activity.handleVerifyResult(result);
	}

	static void access$700(AntiAddictionActivity activity, VerifyResult result) {
		activity.handleVerifyError(result);
	}

	private void initViews() {
		JniLib1589366039.cV(new Object[]{this, 176});
	}

	public static void start(Context context, String title, String msg, int limitType, boolean tourist, boolean showErrorAndExit) {
		JniLib1589366039.cV(new Object[]{context, title, msg, limitType, tourist, showErrorAndExit, 177});
	}

	private void restoreState(Bundle savedInstanceState) {
		JniLib1589366039.cV(new Object[]{this, savedInstanceState, 178});
	}

	private void handleVerifyResult(VerifyResult result) {
		JniLib1589366039.cV(new Object[]{this, result, 179});
	}

	private void showDialog() {
		JniLib1589366039.cV(new Object[]{this, 180});
	}

	private void handleVerifyError(VerifyResult result) {
		JniLib1589366039.cV(new Object[]{this, result, 181});
	}

	private void startCountDown() {
		JniLib1589366039.cV(new Object[]{this, 182});
	}

	private void showExitDialog() {
		JniLib1589366039.cV(new Object[]{this, 183});
	}

	private void exitGame() {
		JniLib1589366039.cV(new Object[]{this, 184});
	}

	private void updateCountDown() {
		JniLib1589366039.cV(new Object[]{this, 185});
	}

	private void showTouristTip() {
		JniLib1589366039.cV(new Object[]{this, 186});
	}

	private void cancelCountDown() {
		JniLib1589366039.cV(new Object[]{this, 187});
	}

	private void bindViews() {
		JniLib1589366039.cV(new Object[]{this, 188});
	}

	@Override
	public void onBackPressed() {
		JniLib1589366039.cV(new Object[]{this, 172});
	}

	@Override
	public void onClick(View v) {
		JniLib1589366039.cV(new Object[]{this, v, 173});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		JniLib1589366039.cV(new Object[]{this, savedInstanceState, 174});
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		JniLib1589366039.cV(new Object[]{this, outState, 175});
	}

}
