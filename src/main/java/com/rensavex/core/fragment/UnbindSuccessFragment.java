/*
 * Shows the success screen after an unbind and closes itself after a short countdown.
 * restoreArguments only builds a 4-second timer that ticks each second; initData sets the count
 * and starts the timer. Each tick lowers remainingSeconds and writes it into the button label. The
 * screen closes when the count drops below 1, when the timer finishes, or when the button, the
 * title bar's right icon or back is pressed. closeFragment cancels the timer before exiting.
 */
package com.rensavex.core.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;

import com.rensavex.core.util.ClickUtil;
import com.rensavex.core.view.SmallTitleBar;

/**
 * 类说明: 解绑成功
 */
public class UnbindSuccessFragment extends BaseFragment
        implements View.OnClickListener, SmallTitleBar.SmallTitleBarClickListener {
    public static final String FRAGMENT_TAG = "UnbindSuccessFragment";

    /**
     * Starting count in seconds, which is also the timer's total length.
     */
    private static final int COUNTDOWN_START_SEC = 4;
    /**
     * Lowest count still shown; dropping below it closes the screen.
     */
    private static final int COUNTDOWN_MIN = 1;

    private SmallTitleBar titleBar;
    private Button submitBtn;

    // 参数
    private CountDownTimer countDownTimer;
    private int remainingSeconds;

    @Override
    protected void restoreArguments(Bundle savedInstanceState) {
        // 4秒倒计时
        countDownTimer = new android.os.CountDownTimer(COUNTDOWN_START_SEC * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: starting from 4, the ticks show 3, 2 and 1, and the tick that reaches 0
                // closes the fragment.
                remainingSeconds--;
                if (remainingSeconds < COUNTDOWN_MIN) {
                    // 自动关闭
                    countDownTimer.cancel();
                    closeFragment();
                    return;
                }

                // 更新按钮的文字
                updateButtonText(remainingSeconds);
            }

            @Override
            public void onFinish() {
                // Closes the screen if the timer ends before a tick has taken the count below 1.
                closeFragment();
            }
        };
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        titleBar = findChildViewByName(rootView, "my_title_bar");
        titleBar.bind(activity, this);

        titleBar.setLeftVisible(false).setCenterText(getString("my_unbind"))
                .setRightIconVisible(true);

        submitBtn = findChildViewByName(rootView, "my_submit_btn");
        submitBtn.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Set before start, because every tick decrements this value.
        remainingSeconds = COUNTDOWN_START_SEC;
        countDownTimer.start();
    }


    @Override
    public void handleBack() {
        closeFragment();
    }

    @Override
    public void onClick(View v) {
        // 点击太快，debounce
        if (ClickUtil.tooSoon()) {
            return;
        }

        if (v.equals(submitBtn)) {
            closeFragment();
        }
    }

    /**
     * 关闭
     */
    private void closeFragment() {
        // Cancelling first keeps the timer from calling closeFragment again after exit.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        exit();
    }

    /**
     * 更新按钮文字
     */
    private void updateButtonText(int remainingSeconds) {
        if (remainingSeconds < 0) {
            return;
        }
        submitBtn.setText(getFormattedString("my_unbind_success_btn_text",
                new Object[]{remainingSeconds}));
    }

    @Override
    public void onLeftClick() {
        // do nothing
    }

    @Override
    public void onRightClick() {
        closeFragment();
    }

    @Override
    public String fragmentName() {
        return FRAGMENT_TAG;
    }

    @Override
    protected String getLayoutResName() {
        return "my_fragment_unbind_success";
    }

}
