/*
 * Runs the account-and-password registration screen. restoreArguments reads the init data
 * (agreement default, quick-register mode, button label) and fills account and password from saved
 * state or from a freshly generated random account. initViews and initData then bind the views and
 * push those values into the inputs. Every text change or agreement toggle runs
 * validateInput(false) to enable or disable the submit button. Submitting runs validateInput(true)
 * to show the first error, then AccountHelper.registerAccount, and on success reports the login to
 * SdkCore and exits. The account and password fields are overwritten from the inputs on every
 * validation, so they always hold the last text that was checked.
 */
package com.rensavex.core.fragment;

import com.rensavex.core.util.ResourceUtils;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavex.core.activity.CommonWebActivity;
import com.rensavex.core.activity.LoginActivity;
import com.rensavex.core.api.ResultCallback;
import com.rensavex.core.bean.AccountInfo;
import com.rensavex.core.bean.UserData;
import com.rensavex.core.data.DataManager;
import com.rensavex.core.data.GlobalData;
import com.rensavex.core.helper.AppHelper;
import com.rensavex.core.manager.AccountHelper;
import com.rensavex.core.manager.SDKConfigs;
import com.rensavex.core.manager.SdkCore;
import com.rensavex.core.util.ClickUtil;
import com.rensavex.core.util.SdkLogger;
import com.rensavex.core.util.RegexUtil;
import com.rensavex.core.util.StringUtils;

public class AccountRegisterFragment extends BaseFragment implements TextWatcher, View.OnClickListener {
    public static final String FRAGMENT_NAME = "AccountRegisterFragment";
    private static final String TAG = SdkLogger.makeTag(FRAGMENT_NAME);
    /**
     * Bundle keys shared by onSaveInstanceState and restoreArguments, so the typed credentials
     * survive recreation.
     */
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_PASSWORD = "password";

    private ImageView logoIv;
    private TextView sdkVersionTv;

    private EditText accountInput;
    private EditText passwordInput;

    private TextView gotoLoginBtn;
    private TextView phoneRegisterBtn;
    private TextView gotoTouristBtn;
    private ImageView accountDeleteIcon;
    private ImageView passwordDeleteIcon;

    private ImageView gotoLoginIcon;
    private ImageView phoneRegisterIcon;
    private ImageView gotoTouristIcon;

    private View uaBar;
    private TextView uaText;
    private ImageView uaIcon;
    private Button submitBtn;

    /**
     * True when the init data's regViewMode is 1. It decides what handleBack does and is passed to
     * SdkCore.onLoginSuccess.
     */
    private boolean quickRegister;
    private String quickRegisterName;
    /**
     * Rewritten from the EditTexts on every validateInput call, so these fields follow the inputs
     * once both views exist.
     */
    private String account;
    private String password;
    /**
     * Starts from the init data's checkUa value and is flipped by toggleAgreement. While it is
     * false, validation fails and the submit button stays disabled.
     */
    private boolean agreementChecked;
    // 协议链接已处理本次点击
    private boolean uaLinkClicked;

    @Override
    protected String getLayoutResName() {
        return "my_fragment_register_by_account";
    }


    @Override
    protected void restoreArguments(Bundle savedInstanceState) {
        GlobalData data = DataManager.getInstance().getGlobalData(activity);
        agreementChecked = data.getInitData().getCheckUa();
        // Any regViewMode other than 1 (e.g. 0) gives normal mode, where back leads to phone
        // registration.
        quickRegister = data.getInitData().getRegViewMode() == 1;
        quickRegisterName = data.getInitData().getRegBtnText();
        if (TextUtils.isEmpty(quickRegisterName)) {
            quickRegisterName = getString("my_quick_register");
        }

        // After recreation the typed values are restored, defaulting to "" if a key is missing. On
        // a fresh start a random account and password are generated, so the form is already valid
        // apart from the agreement.
        if (savedInstanceState != null) {
            account = savedInstanceState.getString(KEY_ACCOUNT, "");
            password = savedInstanceState.getString(KEY_PASSWORD, "");
        } else {
            AccountInfo accountInfo = AccountHelper.generateRandomAccount();
            account = accountInfo.getUsername();
            password = accountInfo.getPassword();
        }
        SdkLogger.debug(TAG, "initData: account=%s", account);
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        logoIv = (ImageView) findChildViewByName(rootView, "my_logo_iv");
        sdkVersionTv = (TextView) findChildViewByName(rootView, "my_sdk_version_tv");

        gotoLoginBtn = (TextView) findChildViewByName(rootView, "my_goto_login_btn");
        gotoLoginBtn.setOnClickListener(this);
        gotoLoginIcon = (ImageView) findChildViewByName(rootView, "my_goto_login_iv");
        gotoLoginIcon.setOnClickListener(this);
        phoneRegisterBtn = (TextView) findChildViewByName(rootView, "my_phone_register_btn");
        phoneRegisterBtn.setOnClickListener(this);
        phoneRegisterIcon = (ImageView) findChildViewByName(rootView, "my_phone_register_iv");
        phoneRegisterIcon.setOnClickListener(this);
        gotoTouristBtn = (TextView) findChildViewByName(rootView, "my_goto_tourist_btn");
        gotoTouristBtn.setOnClickListener(this);
        gotoTouristIcon = (ImageView) findChildViewByName(rootView, "my_goto_tourist_iv");
        gotoTouristIcon.setOnClickListener(this);

        accountDeleteIcon = (ImageView) findChildViewByName(rootView, "my_account_delete_iv");
        accountDeleteIcon.setOnClickListener(this);
        passwordDeleteIcon = (ImageView) findChildViewByName(rootView, "my_psw_delete_iv");
        passwordDeleteIcon.setOnClickListener(this);

        submitBtn = (Button) findChildViewByName(rootView, "my_submit_btn");
        submitBtn.setOnClickListener(this);

        // uaText has both a view click listener (toggle agreement) and a link span (open
        // agreement). The span's onClick sets uaLinkClicked so that onClick can drop the view
        // click caused by the same tap.
        uaBar = findChildViewByName(rootView, "my_ua_bar");
        uaText = (TextView) findChildViewByName(rootView, "my_ua_tv");
        uaText.setOnClickListener(this);
        // A translucent highlight color keeps a pressed link from showing a colored block.
        uaText.setHighlightColor(ResourceUtils.getColor(activity, "my_translucent"));
        uaText.setMovementMethod(LinkMovementMethod.getInstance());
        uaText.setText(buildAgreementText());
        uaIcon = (ImageView) findChildViewByName(rootView, "my_ua_iv");
        uaIcon.setOnClickListener(this);

        accountInput = (EditText) findChildViewByName(rootView, "my_account_et");
        // The listener is attached before setText, so filling the account fires onTextChanged. At
        // that point passwordInput is still null, and updateSubmitButton's null guard returns
        // early.
        accountInput.addTextChangedListener(this);
        accountInput.setText(account);
        passwordInput = (EditText) findChildViewByName(rootView, "my_password_et");
        passwordInput.addTextChangedListener(this);
        passwordInput.setText(password);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Setting the same texts again re-runs updateSubmitButton, now with every view bound, so
        // the button reflects the restored or generated values.
        sdkVersionTv.setText(AppHelper.getSdkVersion(activity));
        accountInput.setText(account);
        passwordInput.setText(password);
        updateCheckbox();

        // The tourist entry is shown only when debug data is on, the tourist is not yet verified
        // and Bh mode is off. Any other combination goes to the else branch.
        if (AppHelper.isDebugData(AppHelper.getContext())
                && !AppHelper.isTouristVerified(AppHelper.getContext())
                && !SDKConfigs.loadInstance().isEnableBhMode()) {
            showView(gotoTouristBtn);
            showView(gotoTouristIcon);
        } else {
            setViewHidden(gotoTouristBtn, true);
            setViewHidden(gotoTouristIcon, true);
        }

        // In Bh mode the phone-register entries are also passed through setViewHidden. This
        // matches handleBack, which never opens phone registration in that mode.
        if (SDKConfigs.loadInstance().isEnableBhMode()) {
            setViewHidden(logoIv, false);
            setViewHidden(sdkVersionTv, false);
            setViewHidden(phoneRegisterBtn,true);
            setViewHidden(phoneRegisterIcon,true);
        }
    }

    private void updateCheckbox() {
        uaIcon.setImageResource(getDrawableId(agreementChecked ? "my_checkbox_checked" : "my_checkbox_unchecked"));
    }

    @Override
    public String fragmentName() {
        return FRAGMENT_NAME;
    }

    /**
     * In quick mode back cancels the login through SdkCore and closes. Otherwise back opens phone
     * registration, or does nothing when Bh mode is on.
     */
    @Override
    public void handleBack() {
        if (quickRegister) {
            SdkCore.getInstance().callbackLoginCancel();
            exit();
        } else {
            if (!SDKConfigs.loadInstance().isEnableBhMode()) {
                openFragmentByName("PhoneRegisterFragment");
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the last validated values, which onTextChanged keeps in step with the inputs.
        outState.putString(KEY_ACCOUNT, account);
        outState.putString(KEY_PASSWORD, password);
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onClick(View v) {
        // A tap on the agreement link has already been handled by the span, so the flag is cleared
        // and this view click is ignored before the debounce check.
        if (v.equals(uaText) && uaLinkClicked) {
            uaLinkClicked = false;
            return;
        }
        // When ClickUtil.tooSoon reports true, the click is dropped entirely.
        if (ClickUtil.tooSoon()) {
            return;
        }

        if (v.equals(passwordDeleteIcon)) {
            clearPassword();
        } else if (v.equals(accountDeleteIcon)) {
            clearAccount();
        } else if (v.equals(uaText) || v.equals(uaIcon)) {
            toggleAgreement();
        } else if (v.equals(submitBtn)) {
            submitRegister();
        } else if (v.equals(gotoLoginBtn) || v.equals(gotoLoginIcon)) {
            goToLogin();
        } else if (v.equals(phoneRegisterBtn)) {
            openPhoneRegister();
        } else if (v.equals(gotoTouristBtn) || v.equals(gotoTouristIcon)) {
            openTourist();
        }
    }

    private void openTourist() {
        openFragmentByName("TouristFragment");
    }

    /**
     * The agreement is part of validateInput, so the submit button state must be recomputed after
     * each toggle.
     */
    private void toggleAgreement() {
        agreementChecked = ! agreementChecked;
        updateCheckbox();
        updateSubmitButton();
    }

    private void openPhoneRegister() {
        openFragmentByName("PhoneRegisterFragment");
    }

    private void goToLogin() {
        LoginActivity.start(activity);
        exit();
    }

    /**
     * validateInput(true) stops at the first failing check and shows its message, so at most one
     * tip appears per attempt. The loading dialog is dismissed in both callbacks.
     */
    private void submitRegister() {
        if (!validateInput(true)) {
            return;
        }
        showLoading();

        AccountHelper.registerAccount(activity, account, password, true, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // The success result is cast to UserData.
                handleUser((UserData) result);
            }

            public void handleUser(UserData user) {
                dismissLoadingDialog();
                onRegisterSuccess(user);
            }

            @Override
            public void onError(int code, String result) {
                dismissLoadingDialog();
                showShortToast(result);
            }
        });
    }

    private void onRegisterSuccess(UserData data) {
        // Reports the login to SdkCore with the quick-register flag and the constant 1, then
        // closes the screen.
        SdkCore.getInstance().onLoginSuccess(activity.getApplicationContext(), quickRegister, 1);
        exit();
    }

    /**
     * Clearing an input fires onTextChanged, which disables the submit button because an empty
     * field fails validation.
     */
    private void clearAccount() {
        if (accountInput != null) {
            accountInput.setText("");
        }
    }

    private void clearPassword() {
        if (passwordInput != null) {
            passwordInput.setText("");
        }
    }




    /**
     * Opens the agreement page in CommonWebActivity, using the URL taken from the init data.
     */
    private void openUserAgreement() {
        CommonWebActivity.startWithExit(activity, getString("my_user_agreement_title"),
                DataManager.getInstance().getInitData(activity).getUserAgreementUrl(),
                false);
    }




    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        ;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shared by both inputs, so any edit in either field re-validates the whole form.
        updateSubmitButton();
    }

    @Override
    public void afterTextChanged(Editable s) {
        ;
    }

    private void updateSubmitButton() {
        // Guards the window during initViews when accountInput has been set but passwordInput and
        // submitBtn have not yet been bound.
        if (accountInput == null || passwordInput == null || submitBtn == null) {
            return;
        }
        if (!validateInput(false)) {
            setButtonEnabled(submitBtn, false);
        } else {
            setButtonEnabled(submitBtn, true);
        }
    }

    /**
     * Checks run in a fixed order: account empty, account length, account format, password empty,
     * password length, '#' in the password, non-Latin-1 characters, agreement. The first failure
     * returns false. When printLog is true, a tip anchored to the field is shown. Example: account
     * "abc123" with password "pass#1" passes every account check and the 6-character length check,
     * then fails on '#'.
     */
    private boolean validateInput(boolean printLog) {
        // Refreshing the fields here is a side effect that onSaveInstanceState and submitRegister
        // rely on.
        account = accountInput.getText().toString();
        password = passwordInput.getText().toString();
        if (StringUtils.isEmpty(this.account)) {
            if (printLog) {
                showTipDialog(accountInput, getString("my_input_error_account_empty"));
            }
            return false;
        }

        // The account needs at least 6 characters. No upper limit is checked here.
        if (this.account.length() < 6) {
            if (printLog) {
                showTipDialog(accountInput, getString("my_input_error_account_length_wrong"));
            }
            return false;
        }

        if (!isAccountValid(this.account)) {
            if (printLog) {
                showTipDialog(accountInput, getString("my_input_error_account_format_tip"));
            }
            return false;
        }

        if (StringUtils.isEmpty(password)) {
            if (printLog) {
                showTipDialog(passwordInput, getString("my_input_error_password_empty"));
            }
            return false;
        }

        // The password must be 6 to 20 characters inclusive, e.g. "abc12" (5) and a 21-character
        // string both fail.
        if (password.length() < 6 || password.length() > 20) {
            if (printLog) {
                showTipDialog(passwordInput, getString("my_input_error_password_length_wrong"));
            }
            return false;
        }

        //含有"#"
        if (hasForbiddenCharacters(password)) {
            if (printLog) {
                showTipDialog(passwordInput, getString("my_input_error_account_forbidden_characters"));
            }
            return false;
        }

        //检查密码是否非法
        char[] chars = password.toCharArray();
        // Any character above U+00FF is rejected, e.g. a CJK character. Latin-1 characters such as
        // 'é' pass.
        for (char aChar : chars) {
            if (aChar > '\u00FF') {
                if (printLog) {
                    showTipDialog(passwordInput, getString("my_input_error_password_format_wrong"));
                }
                return false;
            }
        }

        // The agreement is checked last, so the blink and toast appear only when every field is
        // otherwise valid.
        if (!agreementChecked) {
            if (printLog) {
                playHighlightAnimation();
                showShortToast(getString("my_user_agreement_tip"));
            }
            return false;
        }
        return true;
    }



    /**
     * The regex matches any string containing at least one '#'. It is called with the password,
     * even though the parameter is named account.
     */
    private boolean hasForbiddenCharacters(String account) {
        return RegexUtil.matches("(.*)?[#]+(.*)?", account);
    }


    /**
     * 协议栏背景闪烁提示，结束后背景恢复透明
     */
    private void playHighlightAnimation() {
        final Drawable background = getDrawable("my_shape_bg_ua");
        background.setAlpha(0);
        ViewCompat.setBackground(uaBar, background);

        // Alpha animates 0→70 over 200 ms. A repeat count of 9 with REVERSE gives 10 passes (about
        // 2 s), alternating up and down and ending back at 0. Each call installs a new background
        // on uaBar and starts its own animator.
        ValueAnimator animator = ObjectAnimator.ofInt(background, "alpha", new int[]{0, 70});
        animator.setDuration(200);
        animator.setRepeatCount(9);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Resets alpha to 0 when the animation finishes, so the bar is left transparent.
                background.setAlpha(0);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    /**
     * The only format rule is that the account contains at least one letter. For example, "123456"
     * passes the length check but is rejected here.
     */
    private boolean isAccountValid(String account) {
        if (StringUtils.isEmpty(account)) return false;

        if (RegexUtil.containsLetter(account)) {
            //包含字母
            return true;
        }
        SdkLogger.warn(TAG, "isAccountValid ... 字符串不包含字母");
        return false;
    }


    /**
     * Inserts the agreement label into the formatted sentence, then colors that substring and
     * makes it clickable. indexOf takes the first occurrence, so the formatted text must contain
     * the label for the span range to be valid.
     */
    private Spannable buildAgreementText() {
        String agreementText = getString("my_user_agreement");
        String string = getFormattedString("my_agree_to_register", new Object[]{agreementText});
        Spannable spannable = new SpannableString(string);

        int agreementIndex = string.indexOf(agreementText);
        ClickableSpan spanAgreement = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the link color from the ForegroundColorSpan but removes the default link
                // underline.
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View v) {
                // Set before opening the page so the uaText view click from the same tap is
                // ignored.
                uaLinkClicked = true;
                openUserAgreement();
            }
        };
        spannable.setSpan(spanAgreement, agreementIndex, agreementIndex + agreementText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int color = ResourceUtils.getColor(activity, "my_purple_8370fd");
        spannable.setSpan(new ForegroundColorSpan(color), agreementIndex, agreementIndex + agreementText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannable;
    }
}
