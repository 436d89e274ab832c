/*
 * Runs a phone-and-SMS-code login. The code button is enabled once the phone field holds 11
 * characters starting with "1", and a successful code request starts a 60-second countdown on the
 * shared CountDownManager. That countdown reaches this screen through onPrepare, onTick and
 * onFinish, which disable the code button and show the seconds left until the code can be resent.
 * A successful login notifies SdkCore and closes the screen, while back returns to the account
 * login screen.
 */
package com.rensavex.core.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.rensavex.core.api.ResultCallback;
import com.rensavex.core.bean.SendCodeResult;
import com.rensavex.core.bean.UserData;
import com.rensavex.core.manager.AccountHelper;
import com.rensavex.core.manager.SdkCore;
import com.rensavex.core.util.ClickUtil;
import com.rensavex.core.util.CountDownManager;
import com.rensavex.core.util.SdkLogger;
import com.rensavex.core.util.StringUtils;
import com.rensavex.core.view.SmallTitleBar;

public class PhoneLoginFragment extends BaseFragment implements View.OnClickListener, CountDownManager.CountDownListener, SmallTitleBar.SmallTitleBarClickListener {

    private static final String KEY_PHONE = "phone";
    private static final String KEY_CODE = "code";

    public static final String FRAGMENT_TAG = "PhoneLoginFragment";
    private static final String TAG = SdkLogger.makeTag(FRAGMENT_TAG);

    private SmallTitleBar titleBar;

    private EditText phoneEdit;
    private EditText codeEdit;
    private Button codeButton;
    private Button submitButton;

    /**
     * Set when a code is requested, so login sends the number used for that request even if the
     * field is edited later.
     */
    private String phone;
    /**
     * Set only when login is attempted, so onSaveInstanceState keeps that value rather than each
     * keystroke.
     */
    private String code;

    @Override
    protected String getLayoutResName() {
        return "my_fragment_login_by_phone";
    }

    @Override
    protected void restoreArguments(Bundle savedInstanceState) {
        // Restores the values stored by onSaveInstanceState, or empty strings; initData writes
        // them back into the fields.
        if (savedInstanceState != null) {
            phone = savedInstanceState.getString(KEY_PHONE, "");
            code = savedInstanceState.getString(KEY_CODE, "");
        } else {
            phone = "";
            code = "";
        }
    }

    @Override
    protected void initViews(View root, Bundle savedInstanceState) {
        titleBar = findChildViewByName(root, "my_title_bar");
        titleBar.bind(activity, this);
        titleBar.setLeftVisible(true)
                .setLeftIcon("my_title_back")
                .setLeftText(getString("my_login_by_phone_title"))
                .setCenterTextVisible(false)
                .hideRight();

        phoneEdit = findChildViewByName(root, "my_phone_et");
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateCodeButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        codeEdit = findChildViewByName(root, "my_code_et");
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        codeButton = findChildViewByName(root, "my_code_btn");
        codeButton.setOnClickListener(this);
        submitButton = findChildViewByName(root, "my_submit_btn");
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        phoneEdit.setText(phone);
        codeEdit.setText(code);

        updateCodeButton();
        updateSubmitButton();

        registerCountdown();
    }

    private void updateCodeButton() {
        // Returns early if the phone field is not yet bound, so the watcher does nothing before
        // initViews finishes.
        if (phoneEdit == null) {
            return;
        }

        // Passing false for showTip keeps live validation silent; tip dialogs appear only on
        // clicks.
        if (validateInput(false, false)) {
            setButtonEnabled(codeButton, true);
        } else {
            setButtonEnabled(codeButton, false);
        }
    }

    private void updateSubmitButton() {
        // All three views must be bound before the button state is changed.
        if (phoneEdit == null || codeEdit == null || submitButton == null) {
            return;
        }

        if (validateInput(true, false)) {
            setButtonEnabled(submitButton, true);
        } else {
            setButtonEnabled(submitButton, false);
        }
    }

    /**
     * code为false就是输入手机号阶段校验，为ture就是短信验证码阶段校验
     */
    private boolean validateInput(boolean code, boolean showTip) {
        // The parameter and the local variables shadow the fields of the same names, so this
        // method only reads the edit fields and changes no stored state.
        if (!code) {
            String phone = phoneEdit.getText().toString();
            if (StringUtils.isEmpty(phone)) {
                if (showTip) {
                    showTipDialog(phoneEdit, getString("my_input_error_phone_empty"));
                }
                return false;
            }

            // "13800000000" passes; a 10-digit entry or one that does not start with "1" fails.
            if (phone.length() != 11 || !phone.startsWith("1")) {
                if (showTip) {
                    showTipDialog(phoneEdit, getString("my_input_error_phone_format_wrong"));
                }
                return false;
            }
        } else {
            String codeText = codeEdit.getText().toString().trim();
            if (StringUtils.isEmpty(codeText)) {
                if (showTip) {
                    showTipDialog(codeEdit, getString("my_input_error_code_empty"));
                }
                return false;
            }

            // While isCounting() is true the code stage fails, so the submit button stays disabled
            // for that time.
            if (isCounting()) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtil.tooSoon()) {
            return;
        }

        if (v.equals(codeButton)) {
            requestCode();
        } else if (v.equals(submitButton)) {
            login();
        }
    }

    private void requestCode() {
        if (!validateInput(false, true)) {
            return;
        }

        // Stored here and reused by login; the success toast shows it masked by
        // StringUtils.maskChars(phone, 4, 4).
        phone = phoneEdit.getText().toString();

        showLoading();
        AccountHelper.requestSmsCode(activity, 0L, "", "", phone, 6,
                new ResultCallback<SendCodeResult>() {

                    @Override
                    public void onSuccess(SendCodeResult response) {
                        dismissLoadingDialog();

                        showShortToast(getFormattedString("my_get_code_success", StringUtils.maskChars(phone, 4, 4)));

                        // The countdown starts only after a successful request, so a failed
                        // request leaves the code button usable.
                        startCountdown();
                    }

                    @Override
                    public void onError(int resultCode, String errorMsg) {
                        dismissLoadingDialog();

                        showShortToast(errorMsg);
                    }
                });
    }

    private void startCountdown() {
        CountDownManager.getInstance().start(60, this);
    }

    private void registerCountdown() {
        // Attaches this fragment as the countdown listener so ticks reach onTick and onFinish
        // here.
        CountDownManager.getInstance().register(this);
    }

    private void unregisterCountdown() {
        CountDownManager.getInstance().unregister();
    }

    private void login() {
        if (!validateInput(true, true)) {
            return;
        }

        code = codeEdit.getText().toString().trim();

        showLoading();

        // The submit button is disabled and relabelled for the duration of the request, and both
        // callbacks restore it.
        setLoggingIn(true);
        AccountHelper.loginWithSmsCode(activity, phone, code, new ResultCallback<UserData>() {

            @Override
            public void onSuccess(UserData response) {
                // Detaches from the shared countdown before the screen closes.
                unregisterCountdown();
                dismissLoadingDialog();

                setLoggingIn(false);

                onLoginSuccess(response);
            }

            @Override
            public void onError(int resultCode, String errorMsg) {
                dismissLoadingDialog();

                setLoggingIn(false);

                showShortToast(errorMsg);
                startCountDown(submitButton);
            }
        });
    }

    private void setLoggingIn(boolean loggingIn) {
        // The clickable flag, the label and the enabled look change together.
        submitButton.setClickable(!loggingIn);
        submitButton.setText(getString(loggingIn ? "my_logging_in" : "my_login"));
        setButtonEnabled(submitButton, !loggingIn);
    }

    private void onLoginSuccess(UserData response) {
        SdkCore.getInstance().onLoginSuccess(activity.getApplicationContext(), false, 5);

        exit();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the stored phone and code fields, not the current text of the edit boxes.
        outState.putString(KEY_PHONE, phone);
        outState.putString(KEY_CODE, code);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void handleBack() {
        // Back, from the device or the title bar's left icon, switches to the account login screen
        // instead of closing.
        openFragmentByName("AccountLoginFragment");
    }

    @Override
    public void onPrepare() {
        // Disables the code button before the first tick arrives.
        codeButton.setClickable(false);
        setButtonEnabled(codeButton, false);
    }

    @Override
    public void onTick(int leftSecond) {
        setButtonEnabled(codeButton, false);
        codeButton.setClickable(false);
        // Each tick puts the seconds left, e.g. 59, into the button text.
        codeButton.setText(getFormattedString("my_get_code_count_down_text", String.valueOf(leftSecond)));
    }

    @Override
    public void onFinish() {
        // When the countdown ends, the button is usable again and labelled for resending.
        setButtonEnabled(codeButton, true);
        codeButton.setClickable(true);
        codeButton.setText(getString("my_get_code_resend"));
    }

    @Override
    public String fragmentName() {
        return FRAGMENT_TAG;
    }

    @Override
    public void onLeftClick() {
        handleBack();
    }

    @Override
    public void onRightClick() {

    }

}
