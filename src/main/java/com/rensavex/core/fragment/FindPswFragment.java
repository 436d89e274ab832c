/*
 * Runs the first step of password recovery. The user enters a phone number, requests an SMS code
 * and types it; the server checks the pair before ResetPswFragment opens with "phone" and "code"
 * as arguments. validateInput has a phone mode and a code mode; text watchers run it silently to
 * enable the buttons, and clicks run it with tip dialogs. The resend countdown lives in
 * CountDownManager's shared instance: initData registers this fragment as listener, a count of 60
 * starts once a code is sent, and the fragment unregisters when the code is accepted.
 */
package com.rensavex.core.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.rensavex.core.activity.CommonWebActivity;
import com.rensavex.core.activity.LoginActivity;
import com.rensavex.core.bean.SendCodeResult;
import com.rensavex.core.api.ResultCallback;
import com.rensavex.core.data.DataManager;
import com.rensavex.core.manager.AccountHelper;
import com.rensavex.core.util.ClickUtil;
import com.rensavex.core.util.CountDownManager;
import com.rensavex.core.util.ResourceUtils;
import com.rensavex.core.util.StringUtils;
import com.rensavex.core.view.SmallTitleBar;

public class FindPswFragment extends BaseFragment implements View.OnClickListener, CountDownManager.CountDownListener, SmallTitleBar.SmallTitleBarClickListener {
    public static final String TAG = "FindPswFragment";

    /**
     * Bundle keys for the last phone and code values read from the fields.
     */
    private static final String KEY_PHONE = "save_phone", KEY_CODE = "save_code";

    private SmallTitleBar titleBar;

    private Button codeBtn, submitBtn;

    private TextView helpBtn;

    private EditText phoneEt, codeEt;

    /**
     * The trimmed values last read by validateInput. The watchers refresh them on every edit, so
     * they match the fields when saved or sent.
     */
    private String phone, code;

    @Override
    protected String getLayoutResName() {
        return "my_fragment_find_psw_main";
    }

    @Override
    protected void restoreArguments(Bundle savedInstance) {
        if (savedInstance != null) {
            // A missing key falls back to "", so the fields never get null text.
            phone = savedInstance.getString(KEY_PHONE, "");
            code = savedInstance.getString(KEY_CODE, "");
        } else {
            phone = "";
            code = "";
        }
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        /**
         * titleBar 代码
         */
        titleBar = (SmallTitleBar) findChildViewByName(rootView, "my_title_bar");
        titleBar.bind(activity, this);
        titleBar.setLeftIcon("my_title_back").setLeftText(getString("my_verify_phone")).setCenterTextVisible(false).hideRight();

        codeBtn = (Button) findChildViewByName(rootView, "my_code_btn");
        codeBtn.setOnClickListener(this);

        submitBtn = (Button) findChildViewByName(rootView, "my_submit_btn");
        submitBtn.setOnClickListener(this);

        helpBtn = (TextView) findChildViewByName(rootView, "my_help_btn");
        helpBtn.setOnClickListener(this);

        phoneEt = (EditText) findChildViewByName(rootView, "my_phone_et");
        // Phone edits re-evaluate only the code button; code edits, below, re-evaluate only the
        // submit button.
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateCodeBtnState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

        });

        codeEt = (EditText) findChildViewByName(rootView, "my_code_et");
        codeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        /**
         * load phone and code Text
         */
        phoneEt.setText(phone);
        codeEt.setText(code);

        // Both buttons are set from the restored text, and then this fragment registers so
        // CountDownManager's onTick and onFinish update codeBtn.
        updateCodeBtnState();
        updateSubmitState();
        registerCountDown();
    }

    @Override
    public void handleBack() {
        // Back and the title bar's left button both return to LoginActivity and close this
        // fragment.
        LoginActivity.start(activity);
        exit();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(KEY_PHONE, phone);
        outState.putString(KEY_CODE, code);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        if (ClickUtil.tooSoon()) {
            return;
        }

        if (v.equals(codeBtn)) {
            requestCode();
        } else if (v.equals(submitBtn)) {
            submitReset();
        } else if (v.equals(helpBtn)) {
            showHelpDialog();
        }
    }

    private void showHelpDialog() {
        showDialog(getString("my_warm_tip"), buildHelpContent(),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        // The dialog's button opens the appeal guide URL from DataManager's init
                        // data in CommonWebActivity, passing true for its last flag.
                        CommonWebActivity.startWithExit(activity,
                                getString("my_find_psw_title"),
                                DataManager.getInstance().getInitData(activity).getAppealGuildUrl(),
                                true);
                    }
                });
    }

    private CharSequence buildHelpContent() {
        String content1 = getString("my_find_password_warm_tip_content_1");
        String content2 = getString("my_find_password_warm_tip_content_2");

        // Both pieces are inserted into the formatted tip, and each one is then colored where it
        // first occurs. For example, if content1 starts at index 10 and is 4 chars long, its span
        // covers 10 to 14.
        String content = getFormattedString("my_find_password_warm_tip", content1, content2);

        SpannableString ss = new SpannableString(content);

        ss.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(activity, "my_purple_8370fd")),
                content.indexOf(content1),
                content.indexOf(content1) + content1.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        ss.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(activity, "my_purple_8370fd")),
                content.indexOf(content2),
                content.indexOf(content2) + content2.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ss;
    }

    private void requestCode() {
        // Only the phone is validated here, with tips, before the SMS request is sent.
        if (!validateInput(false, true)) {
            return;
        }

        showLoading();

        AccountHelper.requestSmsCode(activity, 0, "", "", phone, 2, new ResultCallback<SendCodeResult>() {
            @Override
            public void onSuccess(SendCodeResult data) {
                dismissLoadingDialog();

                // The success toast shows the phone after StringUtils.maskChars with 4 and 4.
                showShortToast(getFormattedString("my_get_code_success", StringUtils.maskChars(phone, 4, 4)));

                startCountDown();
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoadingDialog();

                showShortToast(msg);
            }
        });
    }

    private void startCountDown() {
        // Starts the shared countdown at 60, with this fragment as listener.
        CountDownManager.getInstance().start(60, this);
    }

    private void registerCountDown() {
        CountDownManager.getInstance().register(this);
    }

    private void unregisterCountDown() {
        CountDownManager.getInstance().unregister();
    }

    private void submitReset() {
        // Code mode checks only the code; phone keeps the value read at its last edit. This mode
        // also returns false without a tip while isCounting() is true.
        if (!validateInput(true, true)) {
            return;
        }

        showLoading();

        AccountHelper.checkCode(activity, phone, code, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                // The fragment unregisters before navigating, so the shared countdown stops
                // calling into it.
                unregisterCountDown();

                dismissLoadingDialog();

                gotoResetPsw();
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoadingDialog();
                showShortToast(msg);

                startCountDown(submitBtn);
            }
        });
    }

    private void gotoResetPsw() {
        // The reset screen receives the verified phone and code as arguments.
        BaseFragment fragment = new ResetPswFragment();

        Bundle data = new Bundle();

        data.putString("phone", phone);
        data.putString("code", code);

        fragment.setArguments(data);

        showFragment(fragment);
    }

    private void updateSubmitState() {
        // This returns early while views are still being assigned, since watchers can fire during
        // setup.
        if (phoneEt == null || codeEt == null || submitBtn == null) {
            return;
        }

        if (validateInput(true, false)) {
            setButtonEnabled(submitBtn, true);
        } else {
            setButtonEnabled(submitBtn, false);
        }
    }

    private void updateCodeBtnState() {
        if (phoneEt == null) {
            return;
        }

        if (validateInput(false, false)) {
            setButtonEnabled(codeBtn, true);
        } else {
            setButtonEnabled(codeBtn, false);
        }
    }

    private boolean validateInput(boolean isCodeCheck, boolean showTip) {
        if (!isCodeCheck) {
            // Phone mode trims the text and requires it to be non-empty, exactly 11 chars long and
            // starting with "1". For example, "13800000000" passes, while a 10-char value or one
            // starting with "2" fails.
            phone = phoneEt.getText().toString().trim();
            //phone valid.
            if (StringUtils.isEmpty(phone)) {
                if (showTip) {
                    showTipDialog(phoneEt, getString("my_input_error_phone_empty"));
                }

                return false;
            } else if ((phone.length() != 11) || (!phone.startsWith("1"))) {
                if (showTip) {
                    showTipDialog(phoneEt, getString("my_input_error_phone_format_wrong"));
                }

                return false;
            }
        } else {
            //code valid.
            code = codeEt.getText().toString().trim();

            if (StringUtils.isEmpty(code)) {
                if (showTip) {
                    showTipDialog(codeEt, getString("my_input_error_code_empty"));
                }

                return false;
            } else if (isCounting()) {
                return false;
            }
        }

        return true;
    }

    /******************************countdown****************************************/
    @Override
    public void onPrepare() {
        // The countdown is about to start, so codeBtn is locked before the first tick.
        codeBtn.setClickable(false);
        setButtonEnabled(codeBtn, false);
    }

    @Override
    public void onTick(int mills) {
        setButtonEnabled(codeBtn, false);
        codeBtn.setClickable(false);

        // Each tick keeps the button locked and shows the remaining count in its text.
        codeBtn.setText(getFormattedString("my_get_code_count_down_text", String.valueOf(mills)));
    }

    @Override
    public void onFinish() {
        // When the countdown ends, the button is unlocked and switches to the resend label.
        setButtonEnabled(codeBtn, true);
        codeBtn.setClickable(true);

        codeBtn.setText(getString("my_get_code_resend"));
    }

    /******************************titleBar****************************************/
    @Override
    public void onLeftClick() {
        handleBack();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public String fragmentName() {
        return TAG;
    }
}
