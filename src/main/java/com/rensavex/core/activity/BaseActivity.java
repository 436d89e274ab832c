/*
 * Base for plain SDK screens. It resolves resources by name and manages one loading dialog, one
 * tip bubble, one button countdown timer and the message and confirm dialogs. onCreate resolves
 * the two button backgrounds that setButtonEnabled swaps, so subclasses must call super.onCreate
 * before using it. onPause closes the bubble, and onDestroy also releases the dialog and the timer
 * so none of them outlives the Activity.
 */
package com.rensavex.core.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.rensavex.core.helper.AppHelper;
import com.rensavex.core.util.ResourceUtils;
import com.rensavex.core.util.ToastUtils;
import com.rensavex.core.view.AnchorTipPopup;
import com.rensavex.core.view.LoadingDialog;
import com.rensavex.core.view.SDKDialog;

/**
 * 普通界面的基类：按名称取资源，加载框、气泡提示、对话框与验证码倒计时等通用方法。
 */
public abstract class BaseActivity extends Activity {

    /**
     * Static, so every screen shares it, and a value set by one subclass applies to every later
     * countdown. With 3 the timer runs 3000 ms with 1000 ms ticks.
     */
    protected static int countdownSeconds = 3;

    private LoadingDialog loadingDialog;    // 加载对话框
    private AnchorTipPopup tipDialog;       // 气泡提示对话框

    protected int selectedButtonRes;         // 普通按钮背景资源
    protected int forbiddenButtonRes;        // 禁用按钮背景资源

    /**
     * Only one timer is kept, and startCountDown cancels the previous one before replacing it.
     */
    protected CountDownTimer countDownTimer; // 验证码倒计时
    protected boolean counting;              // 验证码是否进行中

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectedButtonRes = getDrawableId("my_selector_btn");
        forbiddenButtonRes = getDrawableId("my_shape_btn_forbidden");
        counting = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The bubble is tied to an anchor view, so it is closed whenever the screen leaves the
        // foreground.
        dismissTipDialog();
    }

    @Override
    protected void onDestroy() {
        // The bubble, loading dialog and timer are all released before super.onDestroy. Cancelling
        // the timer also stops its callbacks from touching the destroyed views.
        dismissTipDialog();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    protected <T extends View> T findViewByName(String RES_NAME) {
        return ResourceUtils.findView(this, RES_NAME);
    }

    protected int getLayoutId(String RES_NAME) {
        return ResourceUtils.getLayoutId(this, RES_NAME);
    }

    protected Drawable getDrawable(String RES_NAME) {
        return ResourceUtils.getDrawable(this, RES_NAME);
    }

    protected int getDrawableId(String RES_NAME) {
        return ResourceUtils.getDrawableId(this, RES_NAME);
    }

    /**
     * Overload of Activity.getString that takes a resource name instead of an id.
     */
    protected String getString(String RES_NAME) {
        return ResourceUtils.getString(this, RES_NAME);
    }

    protected String getFormattedString(String RES_NAME, Object... formatArgs) {
        return ResourceUtils.getFormattedString(this, RES_NAME, formatArgs);
    }

    /**
     * @return 按名称取得的颜色值
     */
    protected int getColor(String RES_NAME) {
        return ResourceUtils.getColor(this, RES_NAME);
    }

    /**
     * 显示控件
     */
    protected void showView(View targetView) {
        if (targetView == null) {
            return;
        }
        targetView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏控件
     *
     * @param isGone true：不占位；false：占位
     */
    protected void setViewHidden(View targetView, boolean isGone) {
        if (targetView == null) {
            return;
        }
        targetView.setVisibility(isGone ? View.GONE : View.INVISIBLE);
    }

    /**
     * 显示控件并设置其可用状态
     */
    protected void setViewEnabled(View targetView, boolean enabled) {
        if (targetView == null) {
            return;
        }
        // Also forces the view visible, so disabling a hidden view makes it show up.
        targetView.setVisibility(View.VISIBLE);
        targetView.setEnabled(enabled);
    }

    protected void setButtonEnabled(Button btn, boolean enabled) {
        if (btn == null) {
            return;
        }
        // Only the background drawable changes, and the button's enabled state is left untouched.
        btn.setBackgroundResource(enabled ? selectedButtonRes : forbiddenButtonRes);
    }

    protected void showShortToast(String msg) {
        ToastUtils.showToast(getApplicationContext(), msg, false);
    }

    /**
     * 结束当前界面
     */
    protected void finishActivity() {
        // Skipped once the Activity is finishing, so repeated calls post no extra finish requests.
        // runOnUiThread lets worker threads call it.
        if (isFinishing()) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    protected void showLoading() {
        showLoadingDialog(null);
    }

    protected void showLoadingDialog(String loadTxt) {
        if (!AppHelper.isActivityAlive(this)) {
            return;
        }
        // The dialog is built once and then reused, so loadTxt takes effect only on the first call
        // after the field is null. A call while the dialog is showing does nothing.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.LoadingDialogBuilder(this)
                    .setMessage(loadTxt)
                    .build();
        }
        if (loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.show();
    }

    protected void dismissLoadingDialog() {
        if (!AppHelper.isActivityAlive(this)) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            // Clearing the field lets the next showLoadingDialog build a fresh dialog with its own
            // message.
            loadingDialog = null;
        }
    }

    /**
     * 提示气泡
     */
    protected void showTipDialog(View targetView, String msg) {
        // Closing the old bubble first keeps at most one bubble on screen.
        dismissTipDialog();
        tipDialog = new AnchorTipPopup(this, targetView, msg, new AnchorTipPopup.TipDismissListener() {
            @Override
            public void onDismiss() {
                // When the popup dismisses itself, this routes back through dismissTipDialog so
                // the field is cleared.
                dismissTipDialog();
            }
        });
        tipDialog.show();
    }

    protected void dismissTipDialog() {
        if (tipDialog != null) {
            tipDialog.dismiss();
            tipDialog = null;
        }
    }

    /**
     * 只有一个“确定”按钮的消息对话框
     */
    protected void showMessageDialog(CharSequence msg) {
        // The OK button only dismisses the dialog, and no result reaches the caller.
        SDKDialog.showTitledSingleButton(this, null, msg, getString("my_sure"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    protected void showConfirmDialog(CharSequence msg, DialogInterface.OnClickListener cancelEvent, DialogInterface.OnClickListener confirmEvent) {
        // The default button texts come from the string resources "my_cancel" and "my_sure". This
        // form chains to the six-argument form with a null title.
        showConfirmDialog(msg, getString("my_cancel"), cancelEvent, getString("my_sure"), confirmEvent);
    }

    protected void showConfirmDialog(CharSequence msg, String cancelBtnTxt, DialogInterface.OnClickListener cancelEvent, String confirmBtnTxt, DialogInterface.OnClickListener confirmEvent) {
        showConfirmDialog(null, msg, cancelBtnTxt, cancelEvent, confirmBtnTxt, confirmEvent);
    }

    protected void showConfirmDialog(String title, CharSequence msg, String cancelBtnTxt, DialogInterface.OnClickListener cancelEvent, String confirmBtnTxt, DialogInterface.OnClickListener confirmEvent) {
        SDKDialog.showTitledTwoButtons(this, title, msg, cancelBtnTxt, cancelEvent, confirmBtnTxt, confirmEvent);
    }

    protected void hideSoftKeyboard() {
        // The window token comes from the focused view, so with nothing focused the keyboard is
        // left as it is.
        if (getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 开始按钮倒计时，倒计时期间按钮文字后显示剩余秒数
     */
    protected void startCountDown(final Button btn) {
        if (btn == null) {
            return;
        }
        // Order matters: the button is disabled and its plain text captured before any tick
        // appends the suffix, so onFinish can restore the original label.
        counting = true;
        setButtonEnabled(btn, false);
        final String originalText = btn.getText().toString();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(countdownSeconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!AppHelper.isActivityAlive(BaseActivity.this)) {
                    return;
                }
                // Rounds the remaining time to whole seconds, so ticks near 3000 and 2000 ms show
                // (3) and (2). A tick below 500 ms would round to 0, and the floor of 1 keeps the
                // label from showing (0).
                int countDown = Math.max(1, Math.round(millisUntilFinished / 1000f));
                btn.setText(originalText + "(" + countDown + ")");
            }

            @Override
            public void onFinish() {
                // Reset before the liveness check so the flag clears even when the screen is
                // already gone.
                counting = false;
                if (!AppHelper.isActivityAlive(BaseActivity.this)) {
                    return;
                }
                btn.setText(originalText);
                setButtonEnabled(btn, true);
            }
        };
        countDownTimer.start();
    }

    protected boolean isCounting() {
        return counting;
    }
}
