/*
 * Binds a phone number to the current user through an SMS code, then reports the outcome to
 * verification or reward handling before closing. The caller's origin (fromWhere), skip permission
 * and verify-next flag come in through start. restoreState reads them from the saved bundle or the
 * launching intent, and onSaveInstanceState writes them back. Edits to the phone field enable the
 * code button through validateInput. requestCode asks for a code and starts a 60-second countdown
 * on the shared CountDownManager, whose callbacks drive the code button. submitPhone sends the
 * phone and code to be bound, and goNextStep or onBackPressed chooses which manager hears the
 * result.
 */
package com.rensavex.core.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.rensavex.core.api.ResultCallback;
import com.rensavex.core.bean.SendCodeResult;
import com.rensavex.core.bean.UserData;
import com.rensavex.core.data.DataManager;
import com.rensavex.core.helper.AppHelper;
import com.rensavex.core.manager.AccountHelper;
import com.rensavex.core.manager.RewardManager;
import com.rensavex.core.manager.SdkCore;
import com.rensavex.core.manager.VerifyManager;
import com.rensavex.core.util.ClickUtil;
import com.rensavex.core.util.CountDownManager;
import com.rensavex.core.util.StringUtils;
import com.rensavex.core.view.SmallTitleBar;

/**
 * 绑定手机号界面
 */
public class BindPhoneActivity extends BaseActivity implements View.OnClickListener, CountDownManager.CountDownListener, SmallTitleBar.SmallTitleBarClickListener {

    /**
     * Keys shared by start, restoreState and onSaveInstanceState. The intent extras and the saved
     * bundle use the same names, so renaming one breaks restoration after recreation.
     */
    private static final String KEY_PHONE = "Phone";
    private static final String KEY_CODE = "Code";
    private static final String KEY_FROM_WHERE = "FromWhere";
    private static final String KEY_CAN_SKIP = "CanSkip";
    private static final String KEY_DO_VERIFY_NEXT = "DoVerifyNext";

	/**
	 * Assigned only when a code is requested (or restored), so submitPhone binds the number that
	 * received the code, not whatever the field holds at submit time.
	 */
	private String phone;
    private String code;
    private SmallTitleBar titleBar;
    private Button codeButton;
    private Button submitButton;
    private EditText phoneEdit;
    private EditText codeEdit;
    /**
     * Selects the routing in goNextStep and onBackPressed; a value of 4 sends results to
     * RewardManager instead of VerifyManager or SdkCore.
     */
    private int fromWhere;
    /**
     * When false, loadInitialValues hides the title bar's right (skip) button, and the back key
     * fires a cancel callback.
     */
    private boolean canSkip;
    private boolean doVerifyNext;

    public static void start(Context ctx, int fromWhere, boolean canSkip, boolean doVerifyNext) {
        Intent intent = new Intent(ctx, BindPhoneActivity.class);
        intent.putExtra(KEY_FROM_WHERE, fromWhere);
        intent.putExtra(KEY_CAN_SKIP, canSkip);
        intent.putExtra(KEY_DO_VERIFY_NEXT, doVerifyNext);
        AppHelper.startIntent(ctx, intent);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// restoreState must run before loadInitialValues, which reads canSkip, phone and code to
		// fill the views.
		setContentView(getLayoutId("my_activity_bind_phone"));
        restoreState(savedInstanceState);
        initViews();
        loadInitialValues();
	}

	/**
	 * With no saved state, phone and code start empty and the flags come from the intent. Their
	 * defaults are fromWhere 0 (the default branch in onBackPressed), canSkip true and
	 * doVerifyNext false.
	 */
	private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            phone = savedInstanceState.getString(KEY_PHONE, "");
            code = savedInstanceState.getString(KEY_CODE, "");
            fromWhere = savedInstanceState.getInt(KEY_FROM_WHERE, 0);
            canSkip = savedInstanceState.getBoolean(KEY_CAN_SKIP, true);
            doVerifyNext = savedInstanceState.getBoolean(KEY_DO_VERIFY_NEXT, false);
        } else {
            phone = "";
            code = "";
            fromWhere = getIntent().getIntExtra(KEY_FROM_WHERE, 0);
            canSkip = getIntent().getBooleanExtra(KEY_CAN_SKIP, true);
            doVerifyNext = getIntent().getBooleanExtra(KEY_DO_VERIFY_NEXT, false);
        }
    }

    private void initViews() {
        // The left side of the title bar is hidden, so onLeftClick never matters; the right text
        // is the skip action handled by onRightClick.
        titleBar = (SmallTitleBar) findViewByName("my_title_bar");
        titleBar.bind(this, this);
        titleBar.setLeftVisible(false)
                .setCenterText(getString("my_bind_phone"))
                .setRightText(getString("my_skip"));

        codeButton = (Button) findViewByName("my_code_btn");
        codeButton.setOnClickListener(this);

        submitButton = (Button) findViewByName("my_submit_btn");
        submitButton.setOnClickListener(this);

        phoneEdit = (EditText) findViewByName("my_phone_et");
        // Re-checks the phone on every edit so the code button is enabled only while the number
        // passes the format check.
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSendButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        codeEdit = (EditText) findViewByName("my_code_et");
        // Re-checks the code field on every edit to enable or disable the submit button.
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
    }

    private void updateSendButton() {
        if (phoneEdit == null) {
            return;
        }
        if (validateInput(false, false)) {
            setButtonEnabled(codeButton, true);
        } else {
            setButtonEnabled(codeButton, false);
        }
    }

    /**
     * With isCodeRequest false it checks the phone field; with true it checks the SMS code field.
     * needToast shows a tip dialog anchored on the failing field, and only the click handlers pass
     * true. The enable/disable updates pass false so typing never pops dialogs.
     */
    private boolean validateInput(boolean isCodeRequest, boolean needToast) {
        if (!isCodeRequest) {
            String phoneNumber = phoneEdit.getText().toString();
            if (StringUtils.isEmpty(phoneNumber)) {
                if (needToast) {
                    showTipDialog(phoneEdit, getString("my_input_error_phone_empty"));
                }
                return false;
            } else if (phoneNumber.length() != 11 || !phoneNumber.startsWith("1")) {
                if (needToast) {
                    showTipDialog(phoneEdit, getString("my_input_error_phone_format_wrong"));
                }
                return false;
            }
        } else {
            // Trimmed, so a code of only spaces counts as empty.
            String SMSCode = codeEdit.getText().toString().trim();
            if (StringUtils.isEmpty(SMSCode)) {
                if (needToast) {
                    showTipDialog(codeEdit, getString("my_input_error_code_empty"));
                }
                return false;
            } else if (isCounting()) {
                return false;
            }
        }
        return true;
    }

    private void updateSubmitButton() {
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
     * The explicit update calls set the initial button states after the fields are filled.
     * registerSmsListener attaches this screen so the countdown callbacks reach the code button.
     */
    private void loadInitialValues() {
        if (!canSkip) {
            titleBar.hideRight();
        }
        phoneEdit.setText(phone);
        codeEdit.setText(code);
        updateSendButton();
        updateSubmitButton();
        registerSmsListener();
    }

    private void startCountDown() {
        // onTick receives the remaining seconds, which are written into the code button text.
        int seconds = 60;
        CountDownManager.getInstance().start(seconds, this);
    }

    private void registerSmsListener() {
        CountDownManager.getInstance().register(this);
    }

    /**
     * Called only after a successful bind, just before the screen closes.
     */
    private void unregisterSmsListener() {
        CountDownManager.getInstance().unregister();
    }

    @Override
    public void onClick(View v) {
        // Drops clicks that follow too closely on the previous one, so a double tap can't send two
        // requests.
        if (ClickUtil.tooSoon()) {
            return;
        }
        if (v.equals(codeButton)) {
            requestCode();
        } else if (v.equals(submitButton)) {
            submitPhone();
        }
    }

    /**
     * A value of true means the phone was bound; false means the user skipped. Every branch ends
     * in finishActivity, so this is the single exit for both success and skip.
     */
    private void goNextStep(boolean isBindSuccess) {
        if (fromWhere != 4) {
            // 下一步：去验证
            if (doVerifyNext) {
                VerifyManager.getInstance().startVerify(getApplicationContext());
            } else {
                VerifyManager.getInstance().invokeVerifyCallback();
            }
        } else {
            if (isBindSuccess) {
                RewardManager.getInstance().retryBind();
            } else {
                RewardManager.getInstance().cancelBind();
            }
        }
        finishActivity();
    }

    @Override
    public void onBackPressed() {
        // When skipping is allowed, the back key does nothing at all. The cancel callbacks below
        // fire only when the user could not skip.
        if (canSkip) {
            return;
        }
        // 1 closes silently, 2 reports a payment cancel, 4 cancels the reward binding, and any
        // other value (including the default 0) reports a login cancel.
        switch (fromWhere) {
            case 1:
                break;
            case 2:
                SdkCore.getInstance().callbackPayCancel();
                break;
            case 4:
                RewardManager.getInstance().cancelBind();
                break;
            default:
                SdkCore.getInstance().callbackLoginCancelWithClear(true);
                break;
        }
        finishActivity();
    }

    /**
     * 请求验证码
     */
    private void requestCode() {
        // Validates the phone field, with tips, before any network call.
        if (!validateInput(false, true)) {
            return;
        }
        // Stores the number here so the later bind uses the same one that received the code.
        phone = phoneEdit.getText().toString();
        showLoading();
        UserData userData = DataManager.getInstance().getUserData(this);
        // Sends the stored user id, session id and username from DataManager along with the phone.
        AccountHelper.requestSmsCode(this, userData.getUserId(), userData.getSessionId(), userData.getUsername(),
                phone, 1, new ResultCallback<SendCodeResult>() {

            @Override
            public void onSuccess(SendCodeResult result) {
                dismissLoadingDialog();
                showShortToast(getFormattedString("my_get_code_success",
                        StringUtils.maskChars(phone, 4, 4)));
                // The countdown starts only on success, so after an error the code button stays
                // usable for an immediate retry.
                startCountDown();
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoadingDialog();
                showShortToast(msg);
            }
        });
    }

    private void submitPhone() {
        if (!validateInput(true, true)) {
            return;
        }
        // Stored in the field so onSaveInstanceState can keep it across recreation.
        code = codeEdit.getText().toString().trim();

        showLoading();
        AccountHelper.bindPhone(this, phone, code, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                // Detaches from the countdown before goNextStep closes the screen.
                unregisterSmsListener();
                dismissLoadingDialog();
                showShortToast(getString("my_bind_phone_success"));
                goNextStep(true);
            }

            @Override
            public void onError(int code, String msg) {
                // On failure the screen stays open with the entered values kept.
                dismissLoadingDialog();
                showShortToast(msg);
                startCountDown(submitButton);
            }
        });
    }

    /**
     * Disables the code button as soon as a countdown is being set up, before the first tick.
     */
    @Override
    public void onPrepare() {
        codeButton.setClickable(false);
        setButtonEnabled(codeButton, false);
    }

    /**
     * Re-applies the disabled state on each tick and shows the remaining seconds, for example "60"
     * counting down to the last tick.
     */
    @Override
    public void onTick(int second) {
        setButtonEnabled(codeButton, false);
        codeButton.setClickable(false);
        codeButton.setText(getFormattedString("my_get_code_count_down_text", String.valueOf(second)));
    }

    /**
     * Re-enables the code button and switches its text to the resend label.
     */
    @Override
    public void onFinish() {
        setButtonEnabled(codeButton, true);
        codeButton.setClickable(true);
        codeButton.setText(getString("my_get_code_resend"));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(KEY_PHONE, phone);
        outState.putString(KEY_CODE, code);
        outState.putInt(KEY_FROM_WHERE, fromWhere);
        outState.putBoolean(KEY_CAN_SKIP, canSkip);
        outState.putBoolean(KEY_DO_VERIFY_NEXT, doVerifyNext);
        super.onSaveInstanceState(outState);
    }

    /**
     * Left action is hidden in initViews, so nothing is handled here.
     */
    @Override
    public void onLeftClick() {
        
    }

    /**
     * Skipping counts as a failed bind: with fromWhere 4 it cancels the reward binding; otherwise
     * it continues to verification as on success.
     */
    @Override
    public void onRightClick() {
        goNextStep(false);
    }
}
