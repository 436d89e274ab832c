/*
 * Takes the phone and verification code passed in from an earlier step, collects a new password
 * twice and calls AccountHelper.resetPassword. Both password fields share one text watcher that
 * re-runs the silent validation to enable submit; pressing submit runs the same checks with tip
 * dialogs. On success any logged-in user is logged out and LoginActivity is started, closing the
 * host. All four values survive recreation through the saved-state bundle.
 */
package com.rensavex.core.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.rensavex.core.activity.LoginActivity;
import com.rensavex.core.api.ResultCallback;
import com.rensavex.core.data.DataManager;
import com.rensavex.core.manager.AccountHelper;
import com.rensavex.core.util.ClickUtil;
import com.rensavex.core.util.RegexUtil;
import com.rensavex.core.util.StringUtils;
import com.rensavex.core.view.SmallTitleBar;

/**
 * 修改密码
 */
public class ResetPswFragment extends BaseFragment implements TextWatcher, View.OnClickListener,
        SmallTitleBar.SmallTitleBarClickListener {

    public static final String PAGE_NAME = "ResetPswFragment";
    /**
     * KEY_PHONE and KEY_CODE are public so callers can pass them as arguments; all four keys are
     * also used for saved state.
     */
    private final static String KEY_NEW_PSW = "new_psw";
    private final static String KEY_NEW_PSW_CONFIRM = "new_psw_confirm";
    public final static String KEY_PHONE = "phone";
    public final static String KEY_CODE = "code";

    private SmallTitleBar titleBar;
    private Button btnSubmit;

    private EditText etNewPsw;
    private EditText etConfirmPsw;

    private String phone;
    private String code;

    private String newPsw;
    private String confirmPsw;

    @Override
    protected String getLayoutResName() {
        return "my_fragment_find_psw_change";
    }

    @Override
    protected void restoreArguments(Bundle bundle) {
        // Saved state restores all four values; fresh arguments supply only phone and code, and a
        // missing argument bundle leaves them empty.
        if (bundle != null) {
            phone = bundle.getString(KEY_PHONE, "");
            code = bundle.getString(KEY_CODE, "");

            newPsw = bundle.getString(KEY_NEW_PSW, "");
            confirmPsw = bundle.getString(KEY_NEW_PSW_CONFIRM, "");
        } else {
            Bundle args = getArguments();
            if (args != null) {
                phone = args.getString(KEY_PHONE, "");
                code = args.getString(KEY_CODE, "");
            } else {
                phone = "";
                code = "";
            }

            newPsw = "";
            confirmPsw = "";
        }
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        titleBar = (SmallTitleBar) findChildViewByName(view, "my_title_bar");
        titleBar.bind(activity, this);
        titleBar.setLeftIcon("my_title_back").setLeftText(getString("my_reset_psw")).setCenterTextVisible(false).hideRight();

        btnSubmit = (Button) findChildViewByName(view, "my_submit_btn");
        btnSubmit.setOnClickListener(this);
        etNewPsw = (EditText) findChildViewByName(view, "my_new_et");
        etNewPsw.addTextChangedListener(this);
        etConfirmPsw = (EditText) findChildViewByName(view, "my_confirm_et");
        etConfirmPsw.addTextChangedListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Setting the restored text fires the watcher, and the explicit update below sets the
        // button even when the text is empty.
        etNewPsw.setText(newPsw);
        etConfirmPsw.setText(confirmPsw);

        updateSubmitButton();
    }

    @Override
    public void handleBack() {
        // Back, including the title bar's left icon, returns to FindPswFragment.
        openFragmentByName("FindPswFragment");
    }

    @Override
    public void onClick(View v) {
        if (ClickUtil.tooSoon()) return;

        if (v.equals(btnSubmit)) {
            requestReset();
        }
    }

    private void requestReset() {
        // validateInputs re-reads newPsw from the field, so the request always sends the current
        // text.
        if (!validateInputs(true)) return;

        showLoading();
        AccountHelper.resetPassword(activity, phone, code, newPsw, new ResultCallback<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        dismissLoadingDialog();
                        showShortToast(getString("my_reset_psw_success"));
                        onResetSuccess();
                    }

                    @Override
                    public void onError(int code, String message) {
                        dismissLoadingDialog();
                        showShortToast(message);
                    }
                }
        );
    }

    /**
     * 修改密码成功
     */
    private void onResetSuccess() {
        // Logs out an active session with no callback before sending the user to login.
        if (DataManager.getInstance().isUserLogin(activity)) {
            AccountHelper.logout(activity, null);
        }
        gotoLogin();
    }

    private void gotoLogin() {
        LoginActivity.start(activity);
        finishHost();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(KEY_PHONE, phone);
        outState.putString(KEY_CODE, code);
        outState.putString(KEY_NEW_PSW, newPsw);
        outState.putString(KEY_NEW_PSW_CONFIRM, confirmPsw);
        super.onSaveInstanceState(outState);
    }

    /**
     * One watcher method serves both password fields, so any edit re-checks the whole form.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateSubmitButton();
    }

    private void updateSubmitButton() {
        // Returns early until both fields are bound.
        if (etNewPsw == null || etConfirmPsw == null) return;
        if (!validateInputs(false)) {
            setButtonEnabled(btnSubmit, false);
        } else {
            setButtonEnabled(btnSubmit, true);
        }
    }

    private boolean validateInputs(boolean isShowHint) {
        // Side effect: each call copies both fields into newPsw and confirmPsw, which
        // onSaveInstanceState and requestReset then use.
        newPsw = etNewPsw.getText().toString();
        confirmPsw = etConfirmPsw.getText().toString();

        if (StringUtils.isEmpty(newPsw)) {
            if (isShowHint) {
                showTipDialog(etNewPsw, getString("my_input_error_password_empty"));
            }
            return false;
        }
        // The new password must be 6 to 20 characters long: "abc12" (5) fails, "abc123" (6) passes
        // this check.
        if (newPsw.length() < 6 || newPsw.length() > 20) {//长度
            if (isShowHint) {
                showTipDialog(etNewPsw, getString("my_input_error_password_length_wrong"));
            }
            return false;
        }
        if (containsIllegalChar(newPsw)) {
            if (isShowHint) {
                showTipDialog(etNewPsw, getString("my_input_error_account_forbidden_characters"));
            }
            return false;
        }
        //只允许单字节字符
        char[] chars = newPsw.toCharArray();
        // Any char above 0xff fails: "密码123456" is 8 characters long, but its first two characters
        // fail here.
        for (char c : chars) {
            if (c > 0xff) {
                if (isShowHint) {
                    showTipDialog(etNewPsw, getString("my_input_error_password_format_wrong"));
                }
                return false;
            }
        }
        if (StringUtils.isEmpty(confirmPsw)) {
            if (isShowHint) {
                showTipDialog(etConfirmPsw, getString("my_input_error_password_empty"));
            }
            return false;
        }
        // Equality is checked only after both fields pass the earlier checks, so mismatch hints
        // appear last.
        if (!newPsw.equals(confirmPsw)) {
            if (isShowHint) {
                showTipDialog(etConfirmPsw, getString("my_input_error_psw_not_same"));
            }
            return false;
        }
        return true;
    }

    /**
     * 是否包含#字符
     */
    private boolean containsIllegalChar(String input) {
        // The pattern allows any text on either side of a run of '#' characters.
        String regex = "(.*)?[#]+(.*)?";
        return RegexUtil.matches(regex, input);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onLeftClick() {
        handleBack();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public String fragmentName() {
        return PAGE_NAME;
    }
}
