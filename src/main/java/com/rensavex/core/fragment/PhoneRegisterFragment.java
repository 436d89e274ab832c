/*
 * Runs the phone-number sign-up screen: the user enters a phone number, requests an SMS code,
 * types the code and submits, and on success the flow moves to SetPswActivity with the returned
 * token and username. Text watchers on both inputs re-run validateInput to enable or disable the
 * get-code and submit buttons. Both checks also require the user-agreement box to be ticked. After
 * a code is sent, a countdown in the shared CountDownManager drives the get-code button through
 * the onPrepare, onTick and onFinish callbacks. The agreement sentence carries a clickable link,
 * and a flag stops a tap on that link from also toggling the checkbox.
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
import com.rensavex.core.activity.SetPswActivity;
import com.rensavex.core.api.ResultCallback;
import com.rensavex.core.bean.PhoneInfo;
import com.rensavex.core.bean.SendCodeResult;
import com.rensavex.core.data.DataManager;
import com.rensavex.core.data.GlobalData;
import com.rensavex.core.helper.AppHelper;
import com.rensavex.core.manager.AccountHelper;
import com.rensavex.core.manager.SDKConfigs;
import com.rensavex.core.manager.SdkCore;
import com.rensavex.core.util.ClickUtil;
import com.rensavex.core.util.CountDownManager;
import com.rensavex.core.util.StringUtils;

/**
 * 手机号注册
 */
public class PhoneRegisterFragment extends BaseFragment implements View.OnClickListener, CountDownManager.CountDownListener {

    public static final String PAGE_NAME = "PhoneRegisterFragment";

    /**
     * Bundle keys for the phone and code fields, written in onSaveInstanceState and read back in
     * restoreArguments.
     */
    private final static String KEY_SAVE_PHONE = "save_phone";
    private final static String KEY_SAVE_CODE = "save_code";

    /**
     * True when the init data sets the registration view mode to 1; back then opens account
     * registration instead of cancelling login.
     */
    private boolean hasAccountRegister;

    /**
     * The phone that passed validation when a code was requested, and the trimmed code last
     * submitted; these fields, not the live text boxes, are what get saved and restored.
     */
    private String phone;
    private String code;

    private TextView gotoLoginBtn;
    private ImageView gotoLoginIv;
    private TextView touristBtn;
    private ImageView touristIv;

    private Button btnGetCode, btnSubmit;
    private ImageView logoIv;

    private ImageView uaIv;
    private TextView uaTv;
    private View uaBar;

    private TextView sdkVersionTv;

    private EditText etPhone;
    private EditText etCode;

    //是否已同意用户协议
    private boolean agreementChecked;
    // 协议链接已处理本次点击
    private boolean uaLinkClicked;

    @Override
    protected String getLayoutResName() {
        return "my_fragment_register_by_phone";
    }

    @Override
    protected void restoreArguments(Bundle bundle) {
        // Defaults come from the global init data: the agreement starts ticked or not per
        // getCheckUa, and the quick-register label falls back to the my_quick_register string when
        // the configured text is empty.
        GlobalData globalData = DataManager.getInstance().getGlobalData(activity);
        agreementChecked = globalData.getInitData().getCheckUa();
        hasAccountRegister = globalData.getInitData().getRegViewMode() == 1;
        quickRegisterText = globalData.getInitData().getRegBtnText();
        if (TextUtils.isEmpty(quickRegisterText)) {
            quickRegisterText = getString("my_quick_register");
        }

        // A non-null bundle is the state written by onSaveInstanceState; without one both inputs
        // start empty.
        if (bundle != null) {
            phone = bundle.getString(KEY_SAVE_PHONE, "");
            code = bundle.getString(KEY_SAVE_CODE, "");
        } else {
            phone = "";
            code = "";
        }
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        sdkVersionTv = (TextView) findChildViewByName(view, "my_sdk_version_tv");

        uaBar = findChildViewByName(view, "my_ua_bar");
        uaTv = (TextView) findChildViewByName(view, "my_ua_tv");
        uaTv.setOnClickListener(this);
        // LinkMovementMethod is what lets the ClickableSpan in the agreement text receive taps;
        // the highlight colour set here is used for the tapped link's background.
        uaTv.setHighlightColor(ResourceUtils.getColor(activity, "my_translucent"));
        uaTv.setMovementMethod(LinkMovementMethod.getInstance());
        uaTv.setText(buildAgreementText());
        uaIv = (ImageView) findChildViewByName(view, "my_ua_iv");
        uaIv.setOnClickListener(this);

        gotoLoginBtn = (TextView) findChildViewByName(view, "my_goto_login_btn");
        gotoLoginBtn.setOnClickListener(this);
        gotoLoginIv = (ImageView) findChildViewByName(view, "my_goto_login_iv");
        gotoLoginIv.setOnClickListener(this);

        accountRegisterBtn = (TextView) findChildViewByName(view, "my_account_register_btn");
        accountRegisterBtn.setOnClickListener(this);
        accountRegisterIv = (ImageView) findChildViewByName(view, "my_account_register_iv");
        accountRegisterIv.setOnClickListener(this);

        touristBtn = (TextView) findChildViewByName(view, "my_goto_tourist_btn");
        touristBtn.setOnClickListener(this);
        touristIv = (ImageView) findChildViewByName(view, "my_goto_tourist_iv");
        touristIv.setOnClickListener(this);

        btnGetCode = (Button) findChildViewByName(view, "my_code_btn");
        btnGetCode.setOnClickListener(this);
        btnSubmit = (Button) findChildViewByName(view, "my_submit_btn");
        btnSubmit.setOnClickListener(this);

        logoIv = (ImageView) findViewByName("my_logo_iv");

        etPhone = (EditText) findChildViewByName(view, "my_phone_et");
        // Every edit to the phone number re-checks it, so the get-code button follows validity as
        // the user types.
        etPhone.addTextChangedListener(new TextWatcher() {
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
        etCode = (EditText) findChildViewByName(view, "my_code_et");
        // Edits to the code refresh only the submit button; the submit check looks at the code and
        // the agreement, not at the phone field.
        etCode.addTextChangedListener(new TextWatcher() {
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

    /**
     * Runs the phone check silently, with no dialog or toast, and sets the get-code button from
     * the result; returns early if the views are not bound yet.
     */
    private void updateCodeButton() {
        if (etPhone == null) return;
        if (validateInput(false, false)) {
            setButtonEnabled(btnGetCode, true);
        } else {
            setButtonEnabled(btnGetCode, false);
        }
    }

    /**
     * Same pattern for submit: a silent code-and-agreement check decides whether the button is
     * enabled.
     */
    private void updateSubmitButton() {
        if (etPhone == null || etCode == null || btnSubmit == null) return;
        if (validateInput(true, false)) {
            setButtonEnabled(btnSubmit, true);
        } else {
            setButtonEnabled(btnSubmit, false);
        }
    }

    /**
     * 校验是文本输入
     *
     * @param input true-要校验验证码，false-要校验手机号
     */
    private boolean validateInput(boolean input, boolean isShowHint) {
        // With input false only the phone is checked, with true only the code; either path then
        // requires the agreement. With isShowHint true, each failure shows a tip dialog on the
        // offending field, or flashes the agreement bar and shows a toast; otherwise it just
        // returns false.
        if (!input) {
            //校验手机号
            String phone = etPhone.getText().toString();
            if (StringUtils.isEmpty(phone)) {
                if (isShowHint) {
                    showTipDialog(etPhone, getString("my_input_error_phone_empty"));
                }
                return false;
            }
            // The phone must be exactly 11 characters and start with 1: 13800138000 passes, while
            // 1380013800 (10 characters) and 23800138000 fail. The phone is not trimmed, so a
            // trailing space makes it 12 characters and it fails.
            if (phone.length() != 11 || !phone.startsWith("1")) {
                if (isShowHint) {
                    showTipDialog(etPhone, getString("my_input_error_phone_format_wrong"));
                }
                return false;
            }
        } else {
            //校验验证码
            String code = etCode.getText().toString().trim();
            if (StringUtils.isEmpty(code)) {
                if (isShowHint) {
                    showTipDialog(etCode, getString("my_input_error_code_empty"));
                }
                return false;
            }
            // While isCounting() reports true the code branch fails even with a code present, and
            // it shows no hint.
            if (isCounting()) {
                return false;
            }
        }
        //未选中用户协议
        if (!agreementChecked) {
            // Reached only after the field checks pass, so the agreement hint appears only for
            // input that is otherwise valid.
            if (isShowHint) {
                showAgreementHint();
                showShortToast(getString("my_user_agreement_tip"));
            }
            return false;
        }
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Pushes the restored state into the views, then sets the agreement icon and both buttons
        // to match it.
        accountRegisterBtn.setText(quickRegisterText);
        sdkVersionTv.setText(AppHelper.getSdkVersion(activity));
        etPhone.setText(phone);
        etCode.setText(code);

        refreshAgreementIcon();
        updateCodeButton();
        updateSubmitButton();
        // Attaches this fragment to the shared CountDownManager so its callbacks reach the
        // get-code button.
        registerCountDown();

        //判断是否隐藏游客入口
        if (AppHelper.isDebugData(AppHelper.getContext())
                && !AppHelper.isTouristVerified(AppHelper.getContext())
                && !SDKConfigs.loadInstance().isEnableBhMode()) {
            // The tourist entry shows only when isDebugData is true, the tourist is not yet
            // verified and isEnableBhMode is off; otherwise both tourist views are hidden.
            showView(touristBtn);
            showView(touristIv);
        } else {
            setViewHidden(touristBtn, true);
            setViewHidden(touristIv, true);
        }

        //隐藏Logo
        if (SDKConfigs.loadInstance().isEnableBhMode()) {
            setViewHidden(logoIv, false);
            setViewHidden(sdkVersionTv, false);
        }
    }

    /**
     * Label for the account-register entry, set in restoreArguments and applied in initData.
     */
    private String quickRegisterText;

    //账号注册入口
    private TextView accountRegisterBtn;
    private ImageView accountRegisterIv;

    /**
     * 切换是否同意用户协议
     */
    private void toggleAgreement() {
        // Flipping the agreement can change whether either button is valid, so both are
        // re-evaluated after the icon is updated.
        agreementChecked = !agreementChecked;
        refreshAgreementIcon();

        updateCodeButton();
        updateSubmitButton();
    }

    private void refreshAgreementIcon() {
        uaIv.setImageResource(getDrawableId(agreementChecked ? "my_checkbox_checked" : "my_checkbox_unchecked"));
    }

    @Override
    public void handleBack() {
        // When account registration is available, back leads there; otherwise the login is
        // reported as cancelled to SdkCore and the page exits.
        if (hasAccountRegister) {
            gotoAccountRegister();
        } else {
            SdkCore.getInstance().callbackLoginCancel();
            exit();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the field values, which only requestCode and submitRegister update, not typing.
        outState.putString(KEY_SAVE_PHONE, phone);
        outState.putString(KEY_SAVE_CODE, code);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        // A tap on the agreement link first runs the span's onClick, which sets uaLinkClicked; the
        // same tap then arrives here as a click on uaTv and is swallowed, with the flag cleared,
        // so the link does not also toggle the checkbox.
        if (v.equals(uaTv) && uaLinkClicked) {
            uaLinkClicked = false;
            return;
        }
        // ClickUtil.tooSoon drops rapid repeat taps. It is checked after the link case, so the
        // link flag is still cleared on a fast second tap.
        if (ClickUtil.tooSoon()) return;

        if (v.equals(gotoLoginBtn) || v.equals(gotoLoginIv)) {
            gotoLogin();
        } else if (v.equals(accountRegisterBtn) || v.equals(accountRegisterIv)) {
            gotoAccountRegister();
        } else if (v.equals(btnGetCode)) {
            requestCode();
        } else if (v.equals(btnSubmit)) {
            submitRegister();
        } else if (v.equals(uaTv) || v.equals(uaIv)) {
            toggleAgreement();
        } else if (v.equals(touristBtn) || v.equals(touristIv)) {
            gotoTourist();
        }
    }

    private void gotoTourist() {
        openFragmentByName("TouristFragment");
    }

    private void gotoAccountRegister() {
        openFragmentByName("AccountRegisterFragment");
    }

    private void requestCode() {
        // Validates with hints shown, then stores the phone, so the later submit and the saved
        // state use the number the code was sent to.
        if (!validateInput(false, true)) return;
        phone = etPhone.getText().toString();

        showLoading();
        AccountHelper.requestSmsCode(activity, 0L, "", "", phone, 5, new ResultCallback<SendCodeResult>() {
                    @Override
                    public void onSuccess(SendCodeResult result) {
                        dismissLoadingDialog();

                        // On success the toast shows the phone after StringUtils.maskChars and the
                        // countdown starts; on error only the returned message is shown.
                        showShortToast(getFormattedString("my_get_code_success", StringUtils.maskChars(phone, 4, 4)));
                        startCountDown();
                    }

                    @Override
                    public void onError(int code, String message) {
                        dismissLoadingDialog();
                        showShortToast(message);
                    }
                }
        );
    }

    private void startCountDown() {
        // Starts a 60-second countdown in the shared manager with this fragment as the listener;
        // the callbacks below then drive the get-code button.
        int countDownSeconds = 60;
        CountDownManager.getInstance().start(countDownSeconds, this);
    }

    private void registerCountDown() {
        CountDownManager.getInstance().register(this);
    }

    private void unregisterCountDown() {
        CountDownManager.getInstance().unregister();
    }

    private void submitRegister() {
        // The code is trimmed before sending, matching the trimmed value that validateInput
        // checked; phone is the value stored by requestCode.
        if (!validateInput(true, true)) return;
        code = etCode.getText().toString().trim();

        showLoading();
        AccountHelper.registerByPhone(activity, phone, code, new ResultCallback<PhoneInfo>() {
            @Override
            public void onSuccess(PhoneInfo phoneInfo) {
                // Detaches from the countdown before leaving for SetPswActivity.
                unregisterCountDown();
                dismissLoadingDialog();
                onRegisterSuccess(phoneInfo);
            }

            @Override
            public void onError(int code, String message) {
                dismissLoadingDialog();
                showShortToast(message);
                startCountDown(btnSubmit);
            }
        });
    }

    private void onRegisterSuccess(PhoneInfo phoneInfo) {
        // The new account's token and username go to SetPswActivity, then the host is finished.
        SetPswActivity.start(activity, phoneInfo.getToken(), phoneInfo.getUsername());
        finishHost();
    }

    private void gotoLogin() {
        LoginActivity.start(activity);
        exit();
    }

    /**
     * 打开用户协议链接
     */
    private void openUserAgreement() {
        // Opened from the link span; the URL comes from the init data.
        String url = DataManager.getInstance().getInitData(activity).getUserAgreementUrl();
        CommonWebActivity.startWithExit(activity,
                getString("my_user_agreement_title"),
                url, false
        );
    }

    @Override
    public void onPrepare() {
        // Countdown callbacks: while counting, the button is both disabled and unclickable and its
        // label shows the remaining seconds; onFinish restores both and switches the label to the
        // resend text.
        btnGetCode.setClickable(false);
        setButtonEnabled(btnGetCode, false);
    }

    @Override
    public void onTick(int second) {
        setButtonEnabled(btnGetCode, false);
        btnGetCode.setClickable(false);
        btnGetCode.setText(getFormattedString("my_get_code_count_down_text", String.valueOf(second)));
    }

    @Override
    public void onFinish() {
        setButtonEnabled(btnGetCode, true);
        btnGetCode.setClickable(true);
        btnGetCode.setText(getString("my_get_code_resend"));
    }

    /**
     * 设置用户协议相关的点击和样式
     */
    private Spannable buildAgreementText() {
        String agreement = getString("my_user_agreement");
        String fullText = getFormattedString("my_agree_to_register", agreement);
        Spannable spannable = new SpannableString(fullText);
        // The span covers the agreement words inside the formatted sentence: if they start at
        // index 8 and are 6 characters long, both spans cover 8 to 14. Exclusive ends mean text
        // inserted at either edge is not styled.
        int agreementIndex = fullText.indexOf(agreement);
        //点击相关
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Removes the default link underline, so only the colour span marks the link.
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                // Marks the tap as handled, so the TextView's own click that follows is ignored in
                // onClick.
                uaLinkClicked = true;
                openUserAgreement();
            }
        };
        spannable.setSpan(clickableSpan, agreementIndex, agreementIndex + agreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //样式
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ResourceUtils.getColor(activity, "my_purple_8370fd"));
        spannable.setSpan(foregroundColorSpan, agreementIndex, agreementIndex + agreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * 显示提示（闪烁的背景）
     */
    private void showAgreementHint() {
        Drawable background = getDrawable("my_shape_bg_ua");
        // The background starts fully transparent, so the bar shows nothing until the animation
        // raises it.
        background.setAlpha(0);
        ViewCompat.setBackground(uaBar, background);

        // Alpha runs from 0 to 70 over 200 ms. With 9 repeats in REVERSE mode it makes 10 runs
        // alternating up and down, about 2 seconds in all.
        ValueAnimator animator = ObjectAnimator.ofInt(background, "alpha", 0, 70);
        animator.setDuration(200);
        animator.setRepeatCount(9);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Sets alpha back to 0 when the animation ends, so the bar is left clear.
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

    @Override
    public String fragmentName() {
        return PAGE_NAME;
    }
}
