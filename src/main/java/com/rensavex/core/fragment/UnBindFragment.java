/*
 * Lets a user remove their phone binding by entering an SMS code. initData checks the user data
 * first: without a bound phone it only shows a dialog leading to the bind center. Otherwise it
 * fills in the username, the masked phone and an explanation, and registers with the shared
 * CountDownManager. sendCode requests a code and starts a 60-second countdown that locks the send
 * button. submit reads the code through checkInput, calls unbindPhone and opens
 * UnbindSuccessFragment on success. The code survives recreation through the saved instance state.
 */
package com.rensavex.core.fragment;

import com.rensavex.core.util.ResourceUtils;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.rensavex.core.activity.BindCenterActivity;
import com.rensavex.core.api.ResultCallback;
import com.rensavex.core.bean.SendCodeResult;
import com.rensavex.core.bean.UserData;
import com.rensavex.core.data.DataManager;
import com.rensavex.core.manager.AccountHelper;
import com.rensavex.core.util.ClickUtil;
import com.rensavex.core.util.CountDownManager;
import com.rensavex.core.util.StringUtils;
import com.rensavex.core.view.TitleBar;

/**
 * 类说明: 解绑
 */
public class UnBindFragment extends BaseFragment implements
        TextWatcher, View.OnClickListener, CountDownManager.CountDownListener, TitleBar.TitleBarClickListener {
    public static final String FRAGMENT_TAG = "UnBindFragment";

    private static final String PHONE_KEY = "phone";
    /**
     * Bundle key for the code: onSaveInstanceState writes it and restoreArguments reads it back.
     */
    private static final String CODE_KEY = "code";

    private TitleBar titleBar;
    // 用户名
    private TextView accountText;
    // 解绑说明
    private TextView tipsText;
    // 绑定的手机号
    private TextView phoneText;
    // 输入验证码
    private EditText codeEdit;
    // 获取验证码
    private Button sendCodeBtn;
    // 提交
    private Button submitBtn;

    // 参数
    private String code;

    @Override
    protected void restoreArguments(Bundle savedInstanceState) {
        // On first creation the code starts empty. After recreation the saved value is used, with
        // empty as the fallback when the key is absent.
        if (savedInstanceState != null) {
            code = savedInstanceState.getString(CODE_KEY, "");
        } else {
            code = "";
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the value last read by checkInput, which can differ from the current field text.
        outState.putString(CODE_KEY, code);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        titleBar = findChildViewByName(rootView, "my_title_bar");
        titleBar.bind(activity, this);
        titleBar.setLeftIconVisible(true).setLeftText(getString("my_unbind"))
                .setRightIconVisible(false);

        accountText = findChildViewByName(rootView, "my_account_tv");
        tipsText = findChildViewByName(rootView, "my_tips_btn");
        phoneText = findChildViewByName(rootView, "my_phone_tv");
        codeEdit = findChildViewByName(rootView, "my_code_et");
        codeEdit.addTextChangedListener(this);
        sendCodeBtn = findChildViewByName(rootView, "my_code_btn");
        sendCodeBtn.setOnClickListener(this);
        submitBtn = findChildViewByName(rootView, "my_submit_btn");
        submitBtn.setOnClickListener(this);
    }

    /**
     * 更新提交按钮状态
     */
    private void updateSubmitState() {
        // The text watcher is attached in initViews before submitBtn is looked up, so text changes
        // can arrive while submitBtn is still null.
        if (submitBtn == null) {
            return;
        }
        // Enabled only when a code has been entered and no countdown is running.
        if (checkInput(false)) {
            setButtonEnabled(submitBtn, true);
        } else {
            setButtonEnabled(submitBtn, false);
        }
    }

    /**
     * 检查输入
     */
    private boolean checkInput(boolean tips) {
        // 检查验证码
        code = codeEdit.getText().toString().trim();
        // Each check also stores the trimmed text in code, which submit then sends. An empty code
        // fails, and with tips true it is reported in a dialog anchored on codeEdit. A non-empty
        // code still fails while a countdown is running.
        if (StringUtils.isEmpty(code)) {
            if (tips) {
                showTipDialog(codeEdit, getString("my_input_error_code_empty"));
            }
            return false;
        }

        // 通过检测
        return !isCounting();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        UserData userData = DataManager.getInstance().getUserData(activity);
        // 判断是否绑定手机号，并给出提示
        if (!userData.getBoundPhone()) {
            // Without a bound phone there is nothing to unbind. The dialog's button opens the bind
            // center, and the early return leaves the fields empty and the countdown listener
            // unregistered.
            showConfirmDialog(getString("my_unbind_check"), getString("my_sure"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // 去手机绑定界面
                    BindCenterActivity.start(activity);

                    dialog.dismiss();
                }
            });
            return;
        }

        // 用户名
        accountText.setText(userData.getUsername());
        // 手机号脱敏
        phoneText.setText(StringUtils.maskChars(userData.getPhone(), 4, 4));

        // Builds the explanation with the username drawn in purple through
        // StringUtils.buildColorText.
        tipsText.setText(StringUtils.buildColorText(
                getFormattedString("my_unbind_explain", new Object[]{userData.getUsername()}),
                userData.getUsername(), ResourceUtils.getColor(activity, "my_purple_8370fd")
        ));

        updateSubmitState();
        // Registers this fragment with the shared countdown without starting one, so onTick and
        // onFinish here receive its callbacks.
        bindCountDown();
    }

    @Override
    public void handleBack() {
        // Back and the title bar's left icon both close this screen.
        exit();
    }

    @Override
    public void onClick(View v) {
        if (ClickUtil.tooSoon()) {
            return;
        }

        if (v.equals(sendCodeBtn)) {
            // 发送验证码
            sendCode();
        } else if (v.equals(submitBtn)) {
            // 提交
            submit();
        }
    }

    /**
     * 发送验证码
     */
    private void sendCode() {
        showLoading();
        UserData userData = DataManager.getInstance().getUserData(activity);

        // Sends the current user's id, session, username and phone. The loading dialog closes on
        // both outcomes.
        AccountHelper.requestSmsCode(activity, userData.getUserId(), userData.getSessionId(), userData.getUsername(), userData.getPhone(),
                0,
                new ResultCallback<SendCodeResult>() {
                    @Override
                    public void onSuccess(SendCodeResult data) {
                        dismissLoadingDialog();
                        // 提示发送成功
                        showShortToast(getFormattedString("my_get_code_success", new Object[]{StringUtils.maskChars(userData.getPhone(), 4, 4)}));

                        // Only a successful send starts the 60-second countdown.
                        startCountDown();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        dismissLoadingDialog();
                        // 提示发送失败
                        showShortToast(msg);
                    }
                }
        );
    }

    /**
     * 提交
     */
    private void submit() {
        // 检查输入
        if (!checkInput(true)) {
            return;
        }

        // 提交
        showLoading();
        UserData data = DataManager.getInstance().getUserData(activity);
        // Sends the code that checkInput stored just above.
        AccountHelper.unbindPhone(activity, data.getPhone(), code,
                new ResultCallback<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        // Stops listening to the shared countdown before moving to the success
                        // screen.
                        stopCountDown();

                        dismissLoadingDialog();

                        // 解绑成功
                        openFragmentByName(UnbindSuccessFragment.FRAGMENT_TAG);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        dismissLoadingDialog();

                        // 提示解绑失败
                        showShortToast(msg);
                        startCountDown(submitBtn);
                    }
                }
        );
    }

    private void startCountDown() {
        // Runs for 60 seconds, with this fragment receiving onPrepare, onTick and onFinish.
        CountDownManager.getInstance().start(60, this);
    }

    private void bindCountDown() {
        CountDownManager.getInstance().register(this);
    }

    private void stopCountDown() {
        CountDownManager.getInstance().unregister();
    }

    /**
     * Locks the send button as soon as the countdown begins, before the first tick arrives.
     */
    @Override
    public void onPrepare() {
        // 防止快速按下
        sendCodeBtn.setClickable(false);
        setButtonEnabled(sendCodeBtn, false);
    }

    @Override
    public void onTick(int second) {
        // Each tick keeps the button locked and shows the remaining seconds; for example, 59 is
        // formatted into my_get_code_count_down_text.
        setButtonEnabled(sendCodeBtn, false);
        sendCodeBtn.setClickable(false);
        sendCodeBtn.setText(getFormattedString("my_get_code_count_down_text", new Object[]{String.valueOf(second)}));
    }

    @Override
    public void onFinish() {
        // When the countdown ends the button can be used again and is relabelled for resending.
        setButtonEnabled(sendCodeBtn, true);
        sendCodeBtn.setClickable(true);
        sendCodeBtn.setText(getString("my_get_code_resend"));
    }

    @Override
    public void onLeftClick() {
        exit();
    }

    @Override
    public void onRightClick() {
        // do nothing
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Re-evaluates the submit state on each edit, which also refreshes the stored code.
        updateSubmitState();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public String fragmentName() {
        return FRAGMENT_TAG;
    }

    @Override
    protected String getLayoutResName() {
        return "my_fragment_unbind";
    }

}
