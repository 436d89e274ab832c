/*
 * Shows a page where a user with a known id and account name sets a password, then signs in with
 * that account and password. Values come from the launching intent or, on re-creation, from the
 * saved bundle; then the views are bound and filled. The submit button is enabled only while
 * validateInput(false) passes, and that check reruns on every password edit and after the
 * account-name dialog closes. Submitting validates again with tips shown and calls
 * AccountHelper.loginByUserId; on success it reports the login to SdkCore and finishes the page.
 */
package com.rensavex.core.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavex.core.api.ResultCallback;
import com.rensavex.core.bean.UserData;
import com.rensavex.core.helper.AppHelper;
import com.rensavex.core.manager.AccountHelper;
import com.rensavex.core.manager.SdkCore;
import com.rensavex.core.util.ClickUtil;
import com.rensavex.core.util.SdkLogger;
import com.rensavex.core.util.RegexUtil;
import com.rensavex.core.util.StringUtils;
import com.rensavex.core.view.MySetAccountNameDialog;
import com.rensavex.core.view.SmallTitleBar;

/**
 * set password page
 */
public class SetPswActivity extends BaseActivity implements TextWatcher, View.OnClickListener, SmallTitleBar.SmallTitleBarClickListener {

    private static final String TAG = SdkLogger.makeTag(SetPswActivity.class.getSimpleName());

    /**
     * These names serve both as intent extra keys and as saved-state keys; KEY_PASSWORD is only
     * ever read from and written to saved state.
     */
    public static final String KEY_USER_ID = "userid";
    public static final String KEY_USERNAME = "username";
    public static final String KEY_PASSWORD = "password";

    private SmallTitleBar titleBar;
    private TextView accountText;
    private ImageView editAccountButton;
    private EditText passwordEdit;
    private ImageView showPasswordButton;
    private Button submitButton;

    /**
     * Reset to false in initArguments and never saved, so after re-creation the password field
     * always starts masked.
     */
    private boolean passwordVisible;
    /**
     * Stays 0 when the intent carries no user id extra.
     */
    private long userId;
    private String username, password;

    /**
     * Only the id and account name are passed; a password can reach the page only through saved
     * state.
     */
    public static void start(Context context, long userId, String username) {
        Intent intent = new Intent(context, SetPswActivity.class);
        intent.putExtra(KEY_USER_ID, userId);
        intent.putExtra(KEY_USERNAME, username);
        AppHelper.startIntent(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId("my_activity_set_psw"));
        // The order matters: initContent reads username and password and also the views, so
        // arguments and views must be set up first.
        initArguments(savedInstanceState);
        initViews();
        initContent();
    }

    // init arguments
    private void initArguments(Bundle instance) {
        Intent intent = getIntent();
        if (intent != null) {
            userId = intent.getLongExtra(KEY_USER_ID, 0);
            username = intent.getStringExtra(KEY_USERNAME);
        }
        // On re-creation the saved values replace the intent values, and a missing key yields 0 or
        // null.
        if (instance != null) {
            userId = instance.getLong(KEY_USER_ID);
            username = instance.getString(KEY_USERNAME);
            password = instance.getString(KEY_PASSWORD);
        }
        passwordVisible = false;
    }

    // init views
    private void initViews() {
        titleBar = (SmallTitleBar) findViewByName("my_title_bar");
        titleBar.bind(this, this);
        // The left item is hidden and onLeftClick does nothing, so the title bar gives no way out
        // of this page.
        titleBar.setLeftVisible(false).setCenterText(getString("my_set_psw")).hideRight();
        // init input
        accountText = (TextView) findViewByName("my_account_tv");
        editAccountButton = (ImageView) findViewByName("my_edit_account_btn");
        editAccountButton.setOnClickListener(this);
        passwordEdit = (EditText) findViewByName("my_password_et");
        // The activity is its own TextWatcher, and onTextChanged re-checks the submit button after
        // every edit.
        passwordEdit.addTextChangedListener(this);
        showPasswordButton = (ImageView) findViewByName("my_show_password_cb");
        showPasswordButton.setOnClickListener(this);
        // init button
        submitButton = (Button) findViewByName("my_submit_btn");
        submitButton.setOnClickListener(this);
    }

    // init views content
    private void initContent() {
        accountText.setText(username);
        // Restoring the saved password fires onTextChanged, which refreshes the button once
        // accountText has been filled above.
        if (!StringUtils.isEmpty(password)) passwordEdit.setText(password);
        // This runs before refreshSubmitButton, so the input type and cursor position are set
        // before the first check.
        updatePasswordVisibility();
        refreshSubmitButton();
    }

    // refresh the state of button
    private void refreshSubmitButton() {
        // Returns early if called before the views are bound, leaving the button as it was.
        if (accountText == null || passwordEdit == null) {
            return;
        }
        if (validateInput(false)) {
            setViewEnabled(submitButton, true);
        } else {
            setViewEnabled(submitButton, false);
        }
    }

    // validate account and password
    private boolean validateInput(boolean showTip) {
        // Rules are checked in order and the first failure returns false, so with showTip set only
        // that rule's tip appears. For example, account "abc12" fails on length, "123456" fails
        // the letter rule, and password "abc#12" fails the '#' rule.
        String accountData = accountText.getText().toString();
        // 账号为空
        if (StringUtils.isEmpty(accountData)) {
            if (showTip) showTipDialog(accountText, getString("my_input_error_account_empty"));
            return false;
        }
        // 账号长度不足
        if (accountData.length() < 6) {
            if (showTip)
                showTipDialog(accountText, getString("my_input_error_account_length_wrong"));
            return false;
        }
        // 账号必须包含字母
        if (!isAccountValid(accountData)) {
            if (showTip)
                showTipDialog(accountText, getString("my_input_error_account_format_tip"));
            return false;
        }
        // 判断密码是否为空
        String passwordData = passwordEdit.getText().toString();
        if (StringUtils.isEmpty(passwordData)) {
            if (showTip)
                showTipDialog(passwordEdit, getString("my_input_error_password_empty"));
            return false;
        }
        // 判断密码长度是否合法
        if (passwordData.length() < 6 || passwordData.length() > 20) {
            if (showTip)
                showTipDialog(passwordEdit, getString("my_input_error_password_length_wrong"));
            return false;
        }
        // 判断密码是否包含#号
        if (containsHashSign(passwordData)) {
            if (showTip)
                showTipDialog(passwordEdit, getString("my_input_error_account_forbidden_characters"));
            return false; // 包含非法字符时不能点击按钮
        }
        // 判断密码是否包含中文和全角符号
        char[] charArray = passwordData.toCharArray();
        for (char ch : charArray) {
            // Any char above U+00FF is rejected: 'é' (U+00E9) passes, but a CJK character or the
            // full-width '！' (U+FF01) fails.
            if (ch > '\u00ff') {
                if (showTip)
                    showTipDialog(passwordEdit, getString("my_input_error_password_format_wrong"));
                return false;
            }
        }
        return true;
    }

    // is contain #
    private boolean containsHashSign(String content) {
        // The pattern is true when the text holds at least one '#' anywhere, e.g. "ab#c" or "#".
        return RegexUtil.matches("(.*)?[#]+(.*)?", content);
    }

    /**
     * 是否是合法的用户名，需满足：字符串包含字母
     *
     * @return true:合法，false:不合法
     */
    private boolean isAccountValid(String username) {
        if (StringUtils.isEmpty(username)) {
            return false;
        }
        boolean result = true;
        // Only the presence of at least one letter is checked here; length is checked earlier in
        // validateInput.
        if (!RegexUtil.containsLetter(username)) { // 验证不通过
            result = false;
            SdkLogger.debug(TAG, "isAccountValid ... 字符串不包含字母");
        }
        return result;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putLong(KEY_USER_ID, userId);
        outState.putString(KEY_USERNAME, username);
        // The current field text is saved so that initContent can restore it after re-creation.
        outState.putString(KEY_PASSWORD, passwordEdit.getText().toString());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        // 避免快速点击
        if (ClickUtil.tooSoon()) return;
        if (v.equals(editAccountButton)) { // 修改账号
            showAccountDialog();
        } else if (v.equals(submitButton)) { // 提交信息
            onSubmitClick();
        } else if (v.equals(showPasswordButton)) { // 显示/隐藏密码
            // Toggling only flips the flag; updatePasswordVisibility applies both the icon and the
            // input type.
            passwordVisible = !passwordVisible;
            updatePasswordVisibility();
        }
    }

    // update password visibility
    private void updatePasswordVisibility() {
        // The icon is updated before the null check, so it changes even when the field is not
        // bound.
        int resId = getDrawableId(passwordVisible ? "my_show_psw_iv" : "my_hide_psw_iv");
        showPasswordButton.setImageResource(resId);
        if (passwordEdit == null) {
            return;
        }
        // set visible content
        if (passwordVisible) {
            // Changing the input type can move the cursor, so the lines after this put the
            // selection back at the end of the text.
            passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        Editable editable = passwordEdit.getText();
        Selection.setSelection(editable, editable.length());
    }

    // show account dialog
    private void showAccountDialog() {
        MySetAccountNameDialog.show(this, new MySetAccountNameDialog.OnAccountNameSetListener() {

            @Override
            public void onAccountNameSet(String name) {
                // An empty name from the dialog keeps the old account text, but the button is
                // still re-checked.
                if (!StringUtils.isEmpty(name))
                    accountText.setText(name);
                refreshSubmitButton();
            }

        });
    }

    // on submit click
    private void onSubmitClick() {
        submitPassword();
    }

    // submit password
    private void submitPassword() {
        // This runs with tips shown, so a blocked submit tells the user which rule failed.
        if (!validateInput(true)) { // 输入不合法
            return;
        }
        // The account comes from the text view, so a name changed through the dialog is the one
        // sent instead of the launched username.
        String account = accountText.getText().toString();
        String password = passwordEdit.getText().toString();
        // Each callback branch dismisses the loading dialog, so it never outlives the request.
        showLoading();
        AccountHelper.loginByUserId(this, userId, account, password, new ResultCallback<UserData>() {

            @Override
            public void onSuccess(UserData data) {
                dismissLoadingDialog();
                onPasswordSet(data);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                dismissLoadingDialog();
                // On error the page stays open with the input kept, so the user can submit again.
                showShortToast(errorMsg);
            }

        });
    }

    // on password set
    private void onPasswordSet(UserData data) {
        // The returned UserData is not read here; only SdkCore is told about the login before the
        // page finishes.
        SdkCore.getInstance().onLoginSuccess(getApplicationContext(), false, 2);
        finishActivity(); // finish self
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        refreshSubmitButton();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onLeftClick() {
    }

    @Override
    public void onRightClick() {
    }

    /**
     * Back presses do nothing, so in this code the page closes only after a successful submit.
     */
    @Override
    public void onBackPressed() {
        // ignore back press
    }

}
