/*
 * Lets the user change the login password by typing the old password, a new one and a
 * confirmation. Every edit in any of the three fields runs checkInput silently, which enables or
 * disables the submit button. A submit click runs the same checks again, this time with tip
 * dialogs, and then sends the old and new passwords through AccountHelper.changePassword behind a
 * loading indicator. The three strings survive recreation through the saved bundle:
 * restoreArguments reads them back and initData writes them into the fields.
 */
package com.rensavex.core.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.rensavex.core.api.ResultCallback;
import com.rensavex.core.manager.AccountHelper;
import com.rensavex.core.util.ClickUtil;
import com.rensavex.core.util.RegexUtil;
import com.rensavex.core.util.StringUtils;

public class ChangeLoginPswFragment extends BaseFragment implements TextWatcher, View.OnClickListener {
    public static final String TAG = "ChangeLoginPswFragment";

    /**
     * Bundle keys under which the three typed strings are saved and restored.
     */
    private static final String KEY_OLD = "old", KEY_NEW = "new", KEY_CONFIRM = "confirm";

    private EditText oldEt, newEt, confirmEt;

    private Button submitBtn;

    /**
     * Copies of the three field contents; each checkInput call refreshes them, onSaveInstanceState
     * saves them, and submitChange sends them.
     */
    private String oldPsw, newPsw, confirmPsw;

    @Override
    protected String getLayoutResName() {
        return "my_fragment_change_login_psw";
    }

    @Override
    protected void restoreArguments(Bundle savedInstance) {
        // On a fresh start all three become empty strings, so initData never passes null to
        // setText.
        if (savedInstance != null) {
            oldPsw = savedInstance.getString(KEY_OLD);
            newPsw = savedInstance.getString(KEY_NEW);
            confirmPsw = savedInstance.getString(KEY_CONFIRM);
        } else {
            oldPsw = "";
            newPsw = "";
            confirmPsw = "";
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(KEY_OLD, oldPsw);
        outState.putString(KEY_NEW, newPsw);
        outState.putString(KEY_CONFIRM, confirmPsw);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        oldEt = (EditText) findChildViewByName(rootView, "my_old_et");
        oldEt.addTextChangedListener(this);
        newEt = (EditText) findChildViewByName(rootView, "my_new_et");
        newEt.addTextChangedListener(this);
        confirmEt = (EditText) findChildViewByName(rootView, "my_confirm_et");
        confirmEt.addTextChangedListener(this);

        submitBtn = (Button) findChildViewByName(rootView, "my_submit_btn");
        submitBtn.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        oldEt.setText(oldPsw);
        newEt.setText(newPsw);
        confirmEt.setText(confirmPsw);

        // Sets the button's starting state from the restored text.
        updateSubmitState();
    }

    private void updateSubmitState() {
        // The watcher is shared by all three fields, so this returns early until every field has
        // been assigned.
        if (oldEt == null || newEt == null ||
                confirmEt == null) {
            return;
        }

        if (checkInput(false)) {
            setButtonEnabled(submitBtn, true);
        } else {
            setButtonEnabled(submitBtn, false);
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so at most one tip is shown,
     * anchored on the field that failed. For example, with old "abc123" and new "abc#12", the '#'
     * rule fails before the confirmation is ever compared.
     */
    private boolean checkInput(boolean showTip) {
        oldPsw = oldEt.getText().toString();
        newPsw = newEt.getText().toString();
        confirmPsw = confirmEt.getText().toString();
        /**
         * 判断旧密码是否合格
         */
        if (StringUtils.isEmpty(oldPsw) || oldPsw.length() < 6 || oldPsw.length() > 20) {
            if (showTip) {
                showTipDialog(oldEt, getString("my_input_error_old_psw_empty"));
            }
            return false;
        }

        char oldPswChars[] = oldPsw.toCharArray();

        for (char item : oldPswChars) {
            // Any char above 0xFF, that is outside the first 256 code points, rejects the
            // password; a CJK character is one example.
            if (item > 0XFF) {
                if (showTip) {
                    showTipDialog(oldEt, getString("my_input_error_password_format_wrong"));
                }
                return false;
            }
        }
        /**
         * 判断新密码是否合格
         */
        if (StringUtils.isEmpty(newPsw) || newPsw.length() < 6 || newPsw.length() > 20) {
            if (showTip) {
                showTipDialog(newEt, getString("my_input_error_new_psw_empty"));
            }
            return false;
        }

        //含有 # 字符
        if (containsForbiddenChars(newPsw)) {
            if (showTip) {
                showTipDialog(newEt, getString("my_input_error_account_forbidden_characters"));
            }
            return false;
        }

        char newPswChars[] = newPsw.toCharArray();

        for (char item : newPswChars) {
            if (item > 0XFF) {
                if (showTip) {
                    showTipDialog(newEt, getString("my_input_error_password_format_wrong"));
                }
                return false;
            }
        }
        /**
         * 两次密码必须一致
         */
        if (!newPsw.equals(confirmPsw)) {
            if (showTip) {
                showTipDialog(confirmEt, getString("my_input_error_psw_not_same"));
            }
            return false;
        }
        /**
         * 新密码不能与旧密码相同
         */
        if (oldPsw.equals(newPsw)) {
            if (showTip) {
                showTipDialog(confirmEt, getString("my_input_error_need_different_psw"));
            }
            return false;
        }

        return true;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only onTextChanged is used, so every edit in any field re-evaluates the submit button.
        this.updateSubmitState();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void handleBack() {
    }

    private boolean containsForbiddenChars(String text) {
        // The pattern allows any text before and after one or more '#', so it matches whenever the
        // text contains '#'.
        String pattern = "(.*)?[#]+(.*)?";

        return RegexUtil.matches(pattern, text);
    }

    @Override
    public void onClick(View v) {
        if (ClickUtil.tooSoon()) {
            return;
        }

        if (v.equals(submitBtn)) {
            onSubmit();
        }
    }

    private void onSubmit() {
        // Validation runs again with tips shown, and it also refreshes oldPsw and newPsw from the
        // fields just before they are sent.
        if (!checkInput(true)) {
            return;
        }

        submitChange();
    }

    private void submitChange() {
        showLoading();

        // On success, the user must acknowledge a dialog, which then closes this fragment. On
        // error, the server message is shown as a toast and the fields are kept so the user can
        // retry.
        AccountHelper.changePassword(activity, oldPsw, newPsw, new ResultCallback<Void>() {

            @Override
            public void onSuccess(Void data) {
                dismissLoadingDialog();
                showConfirmDialog(getString("my_change_login_psw_success"),
                        getString("my_sure"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                                exit();
                            }
                        });
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoadingDialog();

                showShortToast(msg);
            }
        });
    }

    @Override
    public String fragmentName() {
        return TAG;
    }
}
