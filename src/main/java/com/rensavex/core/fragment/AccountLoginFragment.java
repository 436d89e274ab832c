/*
 * Shows the username-and-password login screen. On creation it copies the last username and
 * password kept in PrefsStore into the AccountDatabase, reads back the stored accounts that have
 * both fields, and prefills the inputs with the first one. Text watchers on both inputs enable the
 * submit button only while validateInput passes, and they clear the password when the username is
 * typed rather than filled from the list. A popup lists saved accounts for picking or deleting.
 * Submitting calls AccountHelper.loginWithPassword; on success it reports to SdkCore and closes
 * the host, and other buttons open registration, password recovery or phone login.
 */
package com.rensavex.core.fragment;

import com.rensavex.core.util.ResourceUtils;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavex.core.activity.FindPswActivity;
import com.rensavex.core.activity.RegisterActivity;
import com.rensavex.core.api.ResultCallback;
import com.rensavex.core.bean.AccountInfo;
import com.rensavex.core.bean.UserData;
import com.rensavex.core.data.DataManager;
import com.rensavex.core.error.ErrorMessages;
import com.rensavex.core.helper.AccountDatabase;
import com.rensavex.core.helper.AppHelper;
import com.rensavex.core.helper.PrefsStore;
import com.rensavex.core.manager.AccountHelper;
import com.rensavex.core.manager.SDKConfigs;
import com.rensavex.core.manager.SdkCore;
import com.rensavex.core.util.ClickUtil;
import com.rensavex.core.util.StringUtils;
import com.rensavex.core.view.AccountListPopup;

import java.util.ArrayList;
import java.util.List;

public class AccountLoginFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = "AccountLoginFragment";

    private ImageView logoIcon;
    private TextView sdkVersionText;
    private TextView registerBtn;
    private ImageView registerIcon;
    private TextView phoneLoginBtn;
    private TextView forgetPasswordBtn;
    private ImageView phoneLoginIcon;
    private ImageView accountListIcon;
    private EditText accountEdit;
    private EditText passwordEdit;
    private Button submitBtn;
    private View accountBar;

    private AccountDatabase accountDao;
    private List<AccountInfo> accountList;
    private AccountListPopup accountPopup;
    private boolean accountFilled;   // 账号是否来自账号列表

    @Override
    protected void restoreArguments(Bundle savedInstanceState) {
        // loadSavedAccount sets both accountDao and accountList, which initData, showAccountPopup
        // and the delete dialog all read.
        loadSavedAccount();
    }

    // 视图加载
    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        logoIcon = (ImageView) findChildViewByName(rootView, "my_logo_iv");
        sdkVersionText = (TextView) findChildViewByName(rootView, "my_sdk_version_tv");

        registerIcon = (ImageView) findChildViewByName(rootView, "my_register_iv");
        registerIcon.setOnClickListener(this);
        registerBtn = (TextView) findChildViewByName(rootView, "my_register_btn");
        registerBtn.setOnClickListener(this);

        phoneLoginBtn = (TextView) findChildViewByName(rootView, "my_phone_login_btn");
        phoneLoginBtn.setOnClickListener(this);
        phoneLoginIcon = (ImageView) findChildViewByName(rootView, "my_phone_login_iv");
        phoneLoginIcon.setOnClickListener(this);

        forgetPasswordBtn = (TextView) findChildViewByName(rootView, "my_forget_password_btn");
        forgetPasswordBtn.setOnClickListener(this);

        accountListIcon = (ImageView) findChildViewByName(rootView, "my_account_list_iv");
        accountListIcon.setOnClickListener(this);
        accountBar = findChildViewByName(rootView, "my_account_bar");

        accountEdit = (EditText) findChildViewByName(rootView, "my_account_et");
        // The watcher fires on every change, including the setText calls in initData and
        // onAccountSelected, so onAccountChanged must tell typed edits from list fills by way of
        // accountFilled.
        accountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onAccountChanged();
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });

        passwordEdit = (EditText) findChildViewByName(rootView, "my_password_et");
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onPasswordChanged();
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });

        submitBtn = (Button) findChildViewByName(rootView, "my_submit_btn");
        submitBtn.setOnClickListener(this);
    }

    /**
     * 获取账号列表
     */
    private void loadSavedAccount() {
        accountDao = new AccountDatabase(activity);
        // When both stored values are non-empty, the pair is written into the database as an
        // account entry, so the last login also shows among the listed accounts.
        String lastUsername = PrefsStore.getInstance(activity).getString("username", new String[]{""});
        String lastPassword = PrefsStore.getInstance(activity).getString("password", new String[]{""});
        if (!TextUtils.isEmpty(lastUsername) && !TextUtils.isEmpty(lastPassword)) {
            AccountInfo info = new AccountInfo(lastUsername, lastPassword, "", 1);
            accountDao.saveAccount(info);
        }
        refreshAccountList();
    }

    // 刷新用户列表
    private void refreshAccountList() {
        // Re-reads the database each time, so the list matches it after a deletion or a save;
        // entries lacking a username or a password are dropped.
        List<AccountInfo> accounts = accountDao.getAccounts();
        accountList = filterValidAccounts(accounts);
    }

    // 过滤出有效的账号列表
    private List<AccountInfo> filterValidAccounts(List<AccountInfo> list) {
        List<AccountInfo> result = new ArrayList<>();
        // A null or empty input gives an empty list, never null, so callers can test isEmpty
        // directly.
        if (list == null || list.isEmpty()) return result;
        for (AccountInfo item : list) {
            if (!TextUtils.isEmpty(item.getUsername()) && !TextUtils.isEmpty(item.getPassword())) {
                result.add(item);
            }
        }
        return result;
    }

    // 显示
    @Override
    protected void initData(Bundle savedInstanceState) {
        sdkVersionText.setText(AppHelper.getSdkVersion(activity));

        String configRegisterText = DataManager.getInstance().getInitData(activity).getRegBtnText();
        if (!TextUtils.isEmpty(configRegisterText)) {
            registerBtn.setText(configRegisterText);
        }

        // With no usable account the arrow icon is hidden; otherwise the first entry fills both
        // inputs.
        if (accountList == null || accountList.isEmpty()) {
            setViewHidden(accountListIcon, true);
        } else {
            // The flag must be set before the username setText. The watcher then keeps the
            // password, resets the flag, and lets the password setText that follows fill the
            // field.
            accountFilled = true;
            accountEdit.setText(accountList.get(0).getUsername());
            passwordEdit.setText(accountList.get(0).getPassword());
            moveCursorToEnd(accountEdit);
            showView(accountListIcon);
        }

        // In this mode the logo, version text and forget-password button are shown and both
        // phone-login views are hidden; a second argument of true hides a view, as with the arrow
        // icon above.
        if (SDKConfigs.loadInstance().isEnableBhMode()) {
            setViewHidden(logoIcon, false);
            setViewHidden(sdkVersionText, false);
            setViewHidden(forgetPasswordBtn, false);
            setViewHidden(phoneLoginBtn, true);
            setViewHidden(phoneLoginIcon, true);
        }

        // Sets the button state for the values shown now; with nothing prefilled both fields are
        // empty, so the button starts disabled.
        updateLoginButton();
    }

    // =========================================================
    // 点击事件处理
    // =========================================================

    @Override
    public void onClick(View view) {
        // ClickUtil.tooSoon drops a click that comes too soon after the previous one, so a double
        // tap cannot open two screens or send two logins.
        if (ClickUtil.tooSoon()) return;
        if (view.equals(registerBtn) || view.equals(registerIcon)) {
            openRegister();
        } else if (view.equals(phoneLoginBtn) || view.equals(phoneLoginIcon)) {
            openPhoneLogin();
        } else if (view.equals(forgetPasswordBtn)) {
            openFindPassword();
        } else if (view.equals(accountListIcon)) {
            showAccountPopup();
        } else if (view.equals(submitBtn)) {
            doLogin();
        }
    }

    /**
     * 打开账号列表选择弹窗
     */
    private void showAccountPopup() {
        hideSoftKeyboard();
        // The list is reloaded before the popup is built, so deletions made in an earlier popup
        // are reflected.
        refreshAccountList();

        accountPopup = new AccountListPopup(activity, accountBar, accountList,
                new AccountListPopup.AccountPopupListener() {
                    @Override
                    public void onAccountSelected(AccountInfo item) {
                        // Only an entry with both a username and a password fills the inputs;
                        // either way the popup is dismissed and its reference cleared.
                        if (item != null && !TextUtils.isEmpty(item.getUsername())
                                && !TextUtils.isEmpty(item.getPassword())) {
                            accountFilled = true;
                            accountEdit.setText(item.getUsername());
                            passwordEdit.setText(item.getPassword());
                            moveCursorToEnd(accountEdit);
                        }
                        accountPopup.dismiss();
                        accountPopup = null;
                    }
                    @Override
                    public void onAccountChanged(AccountInfo item) {
                        // The popup's onAccountChanged callback leads to the delete confirmation
                        // for that entry.
                        showDeleteAccountTip(item);
                    }
                    @Override
                    public void onPrepare() {
                        animateArrow(true);
                    }
                    @Override
                    public void onDismiss() {
                        animateArrow(false);
                    }
                });

        accountPopup.show();
    }

    private void animateArrow(boolean up) {
        // Rotates the arrow from 0 to 180 degrees when the popup opens and from 180 back to 0 when
        // it closes, over 300 ms.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(accountListIcon, "rotation",
                new float[]{(up ? 0f : 180f), (up ? 180f : 0f)});
        rotation.setDuration(300L);
        rotation.start();
    }

    private void showDeleteAccountTip(AccountInfo item) {
        // The username is put into the formatted tip, and that username is then coloured purple
        // inside the resulting text.
        String tipHtml = getFormattedString("my_delete_account_tip", new Object[]{item.getUsername()});
        CharSequence richText = StringUtils.buildColorText(tipHtml, item.getUsername(),
                ResourceUtils.getColor(activity, "my_purple_8370fd"));
        showConfirmDialog(richText,
                getString("my_sure"),
                (dialog, which) -> {
                    // Confirming deletes the account by username, reloads the filtered list and
                    // pushes it into the popup that is still open.
                    accountDao.removeAccount(item.getUsername());
                    refreshAccountList();
                    accountPopup.updateAccounts(accountList);
                    dialog.dismiss();
                },
                getString("my_cancel"),
                (dialog, which) -> dialog.dismiss());
    }

    /**
     * 发起登录请求
     */
    private void doLogin() {
        // The raw input is used untrimmed. Validation here shows a tip for the first failing rule,
        // and the button is locked before the asynchronous call; both callbacks unlock it and
        // dismiss the loading dialog.
        String username = accountEdit.getText().toString();
        String password = passwordEdit.getText().toString();

        if (!validateInput(username, password, true)) return;

        setLoginLoading(true);
        showLoading();

        AccountHelper.loginWithPassword(activity, username, password, false, new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                handleLoginSuccess((UserData) data);
            }

            public void handleLoginSuccess(UserData userData) {
                dismissLoadingDialog();
                setLoginLoading(false);
                AccountLoginFragment.this.onLoginSuccess(userData);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                dismissLoadingDialog();
                setLoginLoading(false);
                // For this error code the stored password is blanked and the field cleared, so the
                // pair is not prefilled again; clearing the field also disables the button through
                // the watcher.
                if (errorCode == ErrorMessages.defaultCode) {
                    PrefsStore.getInstance(activity).putString("password", "");
                    passwordEdit.setText("");
                }
                showToast(errorMsg, true);
            }
        });
    }

    private void setLoginLoading(boolean isLoading) {
        // Clickability and the enabled look are toggled together, and the label switches between
        // the logging-in and login strings.
        submitBtn.setClickable(!isLoading);
        submitBtn.setText(getString(isLoading ? "my_logging_in" : "my_login"));
        setButtonEnabled(submitBtn, !isLoading);
    }

    // 登录成功
    private void onLoginSuccess(UserData userInfo) {
        // Reports the login to SdkCore with the application context, then closes the host
        // activity.
        SdkCore.getInstance().onLoginSuccess(activity.getApplicationContext(), false, 0);
        // 关闭 Activity
        finishHost();
    }

    /**
     * 将光标移到指定输入框的末尾
     */
    private void moveCursorToEnd(EditText editText) {
        if (editText == null) return;
        Editable text = editText.getText();
        // Places the caret at the text length; for "player01" that is index 8, right after the
        // last character.
        Selection.setSelection(text, text.length());
    }

    /**
     * 找回密码（重置密码）按钮点击响应事件
     */
    private void openFindPassword() {
        // The host is finished after starting password recovery, so this screen does not stay
        // underneath it.
        FindPswActivity.start(activity);
        finishHost();
    }


    /**
     * 手机号登录点击响应事件
     */
    private void openPhoneLogin() {
        // Swaps in the phone-login fragment by name within the same host, which stays open.
        openFragmentByName("PhoneLoginFragment");
    }

    /**
     * 快速注册开启注册页面
     */
    private void openRegister() {
        // As with password recovery, the host is finished once registration is launched.
        RegisterActivity.launch(activity);
        finishHost();
    }

    // 密码改变，可能来自输入法、从账号列表中选择
    private void onPasswordChanged() {
        updateLoginButton();
    }

    // 账号变化
    private void onAccountChanged() {
        // Typing "player0" over a filled "player01" clears the password, because accountFilled is
        // false. A list fill sets the flag first, and the reset below means it protects only that
        // one change.
        if (!accountFilled) {
            passwordEdit.setText("");
        }
        accountFilled = false;
        updateLoginButton();
    }

    /**
     * 更新登录按钮状态（根据输入内容启用或禁用）
     */
    private void updateLoginButton() {
        // Guards calls made before initViews has bound all three views.
        if (accountEdit == null || passwordEdit == null || submitBtn == null) return;
        String username = accountEdit.getText().toString();
        String password = passwordEdit.getText().toString();

        if (!validateInput(username, password, false)) {
            setButtonEnabled(submitBtn, false);
        } else {
            setButtonEnabled(submitBtn, true);
        }
    }

    /**
     * 验证输入有效性，Toast 提示用户
     */
    private boolean validateInput(String username, String password, boolean showToast) {
        // Rules are checked in order and only the first failure is reported. The username must be
        // non-empty and at least 6 characters, and the password 6 to 20 characters with every char
        // at most U+00FF. For example, "abc12" fails on username length, while a password of
        // "pässwort" passes because ä is U+00E4.
        if (TextUtils.isEmpty(username)) {
            if (showToast) showTipDialog(accountEdit, getString("my_input_error_account_empty"));
            return false;
        }
        if (username.length() < 6) {
            if (showToast) showTipDialog(accountEdit, getString("my_input_error_account_length_wrong"));
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            if (showToast) showTipDialog(passwordEdit, getString("my_input_error_password_empty"));
            return false;
        }
        if (password.length() < 6 || password.length() > 20) {
            if (showToast) showTipDialog(passwordEdit, getString("my_input_error_password_length_wrong"));
            return false;
        }
        for (char c : password.toCharArray()) {
            if (c > '\u00ff') {
                if (showToast) showTipDialog(passwordEdit, getString("my_input_error_password_format_wrong"));
                return false;
            }
        }
        return true;
    }

    @Override
    protected String getLayoutResName() {
        // Names the layout resource whose child views initViews looks up by name.
        return "my_fragment_login_by_account";
    }

    @Override
    public String fragmentName() {
        return TAG;
    }

    @Override
    public void handleBack() {
        // A back press reports the login as cancelled to SdkCore before leaving.
        SdkCore.getInstance().callbackLoginCancel();
        exit();
    }
}
