package com.rensavex.core.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.rensavex.core.api.ResultCallback;
import com.rensavex.core.bean.UserData;
import com.rensavex.core.data.DataManager;
import com.rensavex.core.helper.AppHelper;
import com.rensavex.core.manager.RewardManager;
import com.rensavex.core.manager.SdkCore;
import com.rensavex.core.manager.VerifyManager;
import com.rensavex.core.util.ClickUtil;
import com.rensavex.core.util.StringUtils;
import com.rensavex.core.view.SmallTitleBar;
import com.rensavex.open.MyVerifyInfo;

/**
 * Collects a name and an ID number, submits them through VerifyManager, and reports the outcome
 * according to fromWhere.
 */
public class VerifyIdActivity extends BaseActivity implements TextWatcher, View.OnClickListener, SmallTitleBar.SmallTitleBarClickListener {

    public static final String CAN_SKIP_KEY = "can_skip";
    public static final String FROM_WHERE_KEY = "from_where"; // 用于标识从哪里进入该Activity
    private SmallTitleBar titleBar;
    private EditText nameInput;
    private EditText idInput;
    private Button submitButton;
    private TextView tipView;
    private TextView helpTextView;
    private boolean canSkip;
    private int fromWhere;

    public static void start(Context context, int from, boolean canSkip) {
        Intent intent = new Intent(context, VerifyIdActivity.class);
        intent.putExtra(FROM_WHERE_KEY, from);
        intent.putExtra(CAN_SKIP_KEY, canSkip);
        AppHelper.startIntent(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId("my_activity_verify_id"));
        // Arguments must be restored before initData, which reads canSkip to decide whether the
        // close icon shows.
        restoreArguments(savedInstanceState);
        initViews();
        initData();
    }

    private void restoreArguments(Bundle savedInstanceState) {
        if(null != savedInstanceState) {
            canSkip = savedInstanceState.getBoolean(CAN_SKIP_KEY, false);
            fromWhere = savedInstanceState.getInt(FROM_WHERE_KEY, 0);
        } else {
            canSkip = null == getIntent() ? false : getIntent().getBooleanExtra(CAN_SKIP_KEY, false);
            fromWhere = null == getIntent() ? 0 : getIntent().getIntExtra(FROM_WHERE_KEY, 0);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(CAN_SKIP_KEY, canSkip);
        outState.putInt(FROM_WHERE_KEY, fromWhere);
        super.onSaveInstanceState(outState);
    }

    private void initViews() {
        titleBar = (SmallTitleBar) findViewByName("my_title_bar");
        titleBar.bind(this, this);
        titleBar.setLeftVisible(false).setCenterText(getString("my_center_account_verify")).setRightIcon("my_title_close");
        nameInput = (EditText) findViewByName("my_name_et");
        nameInput.addTextChangedListener(this);
        idInput = (EditText) findViewByName("my_id_et");
        idInput.addTextChangedListener(this);
        submitButton = (Button) findViewByName("my_submit_btn");
        submitButton.setOnClickListener(this);
        helpTextView = (TextView) findViewByName("my_tip_tv");
        helpTextView.setHighlightColor(getColor("my_translucent"));
        // LinkMovementMethod is required for the ClickableSpan to receive taps.
        helpTextView.setMovementMethod(LinkMovementMethod.getInstance());
        helpTextView.setText(buildHelpText());
        tipView = (TextView) findViewByName("my_verify_id_tip");
        // Lets a long verify tip scroll inside its TextView.
        tipView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    private Spannable buildHelpText() {
        final String helpLabel = getString("my_verify_help");
        String helpHint = getFormattedString("my_verify_hint", new Object[]{helpLabel});
        Spannable spannable = new SpannableString(helpHint);
        // Only the first occurrence of the label is styled. The formatted hint must contain the
        // label; otherwise startIndex is -1 and setSpan throws IndexOutOfBoundsException.
        int startIndex = helpHint.indexOf(helpLabel);
        ClickableSpan helpClick = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                HelpActivity.startWithFunType(VerifyIdActivity.this, 1);
            }
        };
        spannable.setSpan(helpClick, startIndex, startIndex + helpLabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan helpColor = new ForegroundColorSpan(getColor("my_purple_8370fd"));
        spannable.setSpan(helpColor, startIndex, startIndex + helpLabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    private void initData() {
        tipView.setText(DataManager.getInstance().getInitData(AppHelper.getContext()).getVerifyTip());
        // The right icon is the skip control, so skipping is offered only when canSkip is true.
        if (canSkip) {
            titleBar.setRightIconVisible(true);
        } else {
            titleBar.hideRight();
        }
        updateSubmitButton();
    }

    private void updateSubmitButton() {
        // Text listeners are attached while initViews is still assigning these fields. This check
        // does nothing until all three exist.
        if (null != nameInput && null != idInput && null != submitButton) {
            if (!validateInput(false)) {
                setButtonEnabled(submitButton, false);
            } else {
                setButtonEnabled(submitButton, true);
            }
        }
    }

    /**
     * With showDialog false, this only decides the button state. With true, it shows a dialog for
     * the first empty field, checking the name before the ID.
     */
    private boolean validateInput(boolean showDialog) {
        if (StringUtils.isEmpty(nameInput.getText().toString())) {
            if(showDialog) {
                showTipDialog(nameInput, getString("my_input_error_name_empty"));
            }
            return false;
        }
        if (StringUtils.isEmpty(idInput.getText().toString())) {
            if(showDialog) {
                showTipDialog(idInput, getString("my_input_error_id_empty"));
            }
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtil.tooSoon()) {
            return;
        }

        if (v.equals(submitButton)) {
            onSubmitClick();
        }
    }

    private void onSubmitClick() {
        verify();
    }

    private void verify() {
        if(!validateInput(true)) {
            return;
        }
        String name = nameInput.getText().toString().trim();
        String id = idInput.getText().toString().trim();
        // The loading dialog is dismissed on both callback paths.
        showLoading();
        VerifyManager.verifyAccount(this, name, id, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                dismissLoadingDialog();
                showShortToast(getString("my_verify_success"));
                onVerifyFinished(true);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                dismissLoadingDialog();
                showMessageDialog(errorMsg);
            }
        });
    }

    private void onVerifyFinished(boolean isSuccess) {
        // Every branch ends in exit(). Values without a case, including 0 and 2, go to
        // invokeVerifyCallback, and 1 only closes the screen.
        switch (fromWhere) {
            case 1:
                break;

            case 5:
                if (isSuccess) {
                    UserData userData = DataManager.getInstance().getUserData(VerifyIdActivity.this);
                    MyVerifyInfo verifyInfo = new MyVerifyInfo(userData.getOpenId(), userData.getBirthday(), userData.isAuth());
                    VerifyManager.getInstance().onVerifyInfoResult(verifyInfo);
                } else {
                    // 表示验证失败
                    VerifyManager.getInstance().onVerifyInfoResult(null);
                }
                break;

            case 4:
                if (isSuccess) {
                    RewardManager.getInstance().retryVerify();
                } else {
                    RewardManager.getInstance().cancelVerify();
                }
                break;

            default:
                VerifyManager.getInstance().invokeVerifyCallback();
                break;
        }
        exit();
    }

    @Override
    public void onBackPressed() {
        // Values without a case leave the activity open, because exit() is called only inside the
        // listed cases.
        switch (fromWhere) {
            case 0:
                // With canSkip, going back counts as skipping. Without it, SdkCore receives a
                // login cancel with clear set to true.
                if (canSkip) {
                    VerifyManager.getInstance().invokeVerifyCallback();
                } else {
                    SdkCore.getInstance().callbackLoginCancelWithClear(true);
                }
                exit();
                break;

            case 2:
                // Same pattern as case 0, but the case that cannot be skipped reports a pay
                // cancel.
                if (canSkip) {
                    VerifyManager.getInstance().invokeVerifyCallback();
                } else {
                    SdkCore.getInstance().callbackPayCancel();
                }
                exit();
                break;

            case 1:
                exit();
                break;

            case 5:
                VerifyManager.getInstance().onVerifyInfoResult(null);
                exit();
                break;

            case 4:
                RewardManager.getInstance().cancelVerify();
                exit();
                break;
        }
    }

    private void exit() {
        finishActivity();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateSubmitButton();
    }

    /**
     * 点击了"跳过"
     */
    @Override
    public void onRightClick() {
        onVerifyFinished(false);
    }

    @Override
    public void onLeftClick() {
        // 该界面不实现这个，所以不会触发上来
    }
}
