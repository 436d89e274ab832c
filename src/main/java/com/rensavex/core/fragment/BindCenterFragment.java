/*
 * Binds a phone number to the signed-in account. The screen shows the current username, takes a
 * phone number and an SMS code, requests the code through AccountHelper and submits the binding.
 * Text watchers re-run checkInput on each edit to switch button backgrounds, and checkInput also
 * copies the inputs into the phone and code fields used by the requests and saved state. The code
 * button's resend countdown runs in the shared CountDownManager, which calls back into this
 * fragment. The base class's short countdown holds the submit button after a failed bind.
 */
package com.rensavex.core.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.rensavex.core.api.ResultCallback;
import com.rensavex.core.bean.SendCodeResult;
import com.rensavex.core.bean.UserData;
import com.rensavex.core.data.DataManager;
import com.rensavex.core.manager.AccountHelper;
import com.rensavex.core.util.ClickUtil;
import com.rensavex.core.util.CountDownManager;
import com.rensavex.core.util.StringUtils;
import com.rensavex.core.view.TitleBar;

public class BindCenterFragment extends BaseFragment implements View.OnClickListener, CountDownManager.CountDownListener, TitleBar.TitleBarClickListener {
    public static final String TAG = "BindCenterFragment";

    /**
     * Bundle keys for the typed phone and code, so partly entered input survives recreation.
     */
    private static final String
            KEY_PHONE = "phone",
            KEY_CODE = "code";

    private TitleBar titleBar;          // 顶部导航栏
    private TextView accountText;       // 当前账号
    private EditText phoneInput;        // 手机号
    private EditText codeInput;         // 短信验证码
    private Button getCodeButton;       // 获取验证码
    private Button submitButton;        // 提交绑定

    /**
     * Updated by checkInput on every check, including silent ones from the watchers, and read by
     * the requests and onSaveInstanceState.
     */
    private String phone, code;         // 手机号、验证码

    @Override
    protected void restoreArguments(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            phone = savedInstanceState.getString(KEY_PHONE, "");
            code = savedInstanceState.getString(KEY_CODE, "");
        } else {
            // A fresh screen starts with both inputs empty.
            phone = "";
            code = "";
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(KEY_PHONE, phone);
        outState.putString(KEY_CODE, code);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initViews(View fragmentView, Bundle savedInstanceState) {
        titleBar = findChildViewByName(fragmentView, "my_title_bar");
        titleBar.bind(activity, this);
        titleBar.setLeftIconVisible(true)
                .setLeftText(getString("my_bind_title"))
                .setRightIconVisible(false);

        accountText = findChildViewByName(fragmentView, "my_account_tv");
        phoneInput = findChildViewByName(fragmentView, "my_phone_et");
        // Each edit of the phone re-checks it without tips to set the code button's background.
        // The code watcher below does the same for the submit button.
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updatePhoneButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        codeInput = findChildViewByName(fragmentView, "my_code_et");
        codeInput.addTextChangedListener(new TextWatcher() {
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
        getCodeButton = findChildViewByName(fragmentView, "my_code_btn");
        getCodeButton.setOnClickListener(this);
        submitButton = findChildViewByName(fragmentView, "my_submit_btn");
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The username comes from the stored user data each time the view is created.
        accountText.setText(DataManager.getInstance().getUserData(activity).getUsername());
        phoneInput.setText(phone);
        codeInput.setText(code);

        updatePhoneButton();
        updateSubmitButton();
        // Registers this fragment with the shared CountDownManager, whose onPrepare, onTick and
        // onFinish callbacks below update getCodeButton.
        registerCountDownListener();
    }

    @Override
    public void handleBack() {
        exit();
    }

    @Override
    public void onClick(View v) {
        // Clicks that ClickUtil reports as too soon after the previous one are dropped, so a
        // double tap does not send two requests.
        if (ClickUtil.tooSoon()) {
            return;
        }
        if (v.equals(getCodeButton)) {
            requestCode();
        } else if (v.equals(submitButton)) {
            submitBind();
        }
    }

    /**
     * 获取验证码
     */
    private void requestCode() {
        // Validates the phone with tips. A passing check has also stored the typed phone in the
        // field sent below.
        if (!checkInput(false, true)) {
            return;
        }
        showLoading();
        UserData userData = DataManager.getInstance().getUserData(activity);
        // Sends the stored user id, session id and username along with the phone.
        AccountHelper.requestSmsCode(activity, userData.getUserId(), userData.getSessionId(), userData.getUsername(), phone, 1, new ResultCallback<SendCodeResult>() {
            @Override
            public void onSuccess(SendCodeResult result) {
                dismissLoadingDialog();
                // The phone is masked by StringUtils.maskChars before going into the toast. The
                // 60-second resend countdown starts only after the code was sent.
                showShortToast(getFormattedString("my_get_code_success", StringUtils.maskChars(phone, 4, 4)));
                // 开始倒计时
                startCodeCountDown();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                dismissLoadingDialog();
                showShortToast(errorMsg);
            }
        });
    }

    /**
     * 提交绑定
     */
    private void submitBind() {
        // Only the code is validated here. The phone sent is whatever checkInput last stored
        // through the phone watcher.
        if (!checkInput(true, true)) {
            return;
        }
        showLoading();
        AccountHelper.bindPhone(activity, phone, code, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                // Unregisters from CountDownManager so resend ticks stop reaching this screen once
                // binding succeeds.
                stopCountDown();
                dismissLoadingDialog();
                // Formats the username and phone into the success text and colours the phone part
                // with the id looked up by name.
                Spannable text = StringUtils.buildColorText(
                        getFormattedString("my_bind_success_tip",
                                DataManager.getInstance().getUserData(activity).getUsername(),
                                phone), phone, getIntegerId("my_purple_8370fd"));
                showConfirmDialog(text, getString("my_got_it"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        exit();
                    }
                });

            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                dismissLoadingDialog();
                showShortToast(errorMsg);
                // After a failed bind, the submit button is greyed and counting stays true for
                // countdownSeconds. Until the base timer's onFinish resets it, checkInput(true,
                // ...) returns false, so updateSubmitButton and submitBind refuse.
                startCountDown(submitButton);
            }
        });
    }

    private void updatePhoneButton() {
        // Guards calls that arrive before initViews has assigned the inputs.
        if (phoneInput == null) {
            return;
        }

        // 校验手机号是否输入成功
        if (checkInput(false, false)) {
            setButtonEnabled(getCodeButton, true);
        } else {
            setButtonEnabled(getCodeButton, false);
        }
    }

    /**
     * 校验输入内容
     *
     * @param checkCode true=校验验证码，false=校验手机号
     * @param showTip 是否显示错误气泡提示
     * @return
     */
    private boolean checkInput(boolean checkCode, boolean showTip) {
        // Returns false when any rule fails. Tips appear only when showTip is true, so the
        // watchers validate silently while the button handlers show the bubble.
        boolean isResult = false;
        if (checkCode) {
            // 校验验证码
            code = codeInput.getText().toString().trim();
            if (StringUtils.isEmpty(code)) {
                if (showTip) {
                    showTipDialog(codeInput, getString("my_input_error_code_empty"));
                }
            } else if (isCounting()) {
                // 已在倒计时了
            } else {
                isResult = true;
            }
        } else {
            // 校验手机号
            phone = phoneInput.getText().toString();
            if (StringUtils.isEmpty(phone)) {
                if (showTip) {
                    showTipDialog(phoneInput, getString("my_input_error_phone_empty"));
                }
            } else if (phone.length() != 11 || !phone.startsWith("1")) {
                if (showTip) {
                    showTipDialog(phoneInput, getString("my_input_error_phone_format_wrong"));
                }
            } else {
                isResult = true;
            }
        }
        return isResult;
    }

    private void updateSubmitButton() {
        // Guards calls that arrive before initViews has assigned all three views.
        if (phoneInput == null || codeInput == null || submitButton == null) {
            return;
        }

        // 校验验证码是否有值
        if (checkInput(true, false)) {
            setButtonEnabled(submitButton, true);
        } else {
            setButtonEnabled(submitButton, false);
        }
    }

    private void startCodeCountDown() {
        // Starts a 60-second countdown in the shared manager with this fragment as listener.
        CountDownManager.getInstance().start(60, this);
    }

    private void registerCountDownListener() {
        CountDownManager.getInstance().register(this);
    }

    private void stopCountDown() {
        CountDownManager.getInstance().unregister();
    }

    @Override
    public String fragmentName() {
        return TAG;
    }

    @Override
    public void onPrepare() {
        // setButtonEnabled changes only the background, so clickability is switched separately in
        // these callbacks.
        getCodeButton.setClickable(false);
        setButtonEnabled(getCodeButton, false);
    }

    @Override
    public void onTick(int countDown) {
        setButtonEnabled(getCodeButton, false);
        getCodeButton.setClickable(false);
        // Each tick formats the remaining seconds into my_get_code_count_down_text and keeps the
        // button blocked.
        getCodeButton.setText(getFormattedString("my_get_code_count_down_text", String.valueOf(countDown)));
    }

    @Override
    public void onFinish() {
        setButtonEnabled(getCodeButton, true);
        getCodeButton.setClickable(true);
        // 倒计时结束，按钮改为重新获取验证码
        getCodeButton.setText(getString("my_get_code_resend"));
    }

    @Override
    public void onLeftClick() {
        // The title bar's left icon leaves the screen the same way back does through handleBack.
        exit();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    protected String getLayoutResName() {
        return "my_fragment_bind_center";
    }

}
