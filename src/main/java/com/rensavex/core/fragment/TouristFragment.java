/*
 * Runs the tourist sign-in screen: once the user checks the agreement, submit logs in with a saved
 * account record or a newly created tourist record. restoreArguments reads the init data and the
 * record first. initViews wires every button to onClick, and initData then applies the labels, the
 * mode-dependent visibility and the starting checkbox state. The agreed flag is the shared state:
 * toggleAgreement flips it and redraws the checkbox and submit button, while checkAgreement gates
 * submit and, when the box is unchecked, blinks the agreement bar and shows a tip. The other
 * buttons hand off to login, account registration or phone registration.
 */
package com.rensavex.core.fragment;

import com.rensavex.core.util.ResourceUtils;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavex.core.activity.CommonWebActivity;
import com.rensavex.core.activity.LoginActivity;
import com.rensavex.core.api.ResultCallback;
import com.rensavex.core.bean.AccountRecord;
import com.rensavex.core.bean.UserData;
import com.rensavex.core.data.DataManager;
import com.rensavex.core.data.GlobalData;
import com.rensavex.core.error.ErrorMessages;
import com.rensavex.core.helper.AppHelper;
import com.rensavex.core.manager.AccountHelper;
import com.rensavex.core.manager.SdkCore;
import com.rensavex.core.manager.SDKConfigs;
import com.rensavex.core.util.ClickUtil;

/**
 * 类说明: 游客登录界面
 */
public class TouristFragment extends BaseFragment implements View.OnClickListener {
    public static final String FRAGMENT_TAG = "TouristFragment";

    // 提交
    private Button submitBtn;
    // 协议栏
    private View uaBar;
    // 协议
    private TextView uaText;
    // checkbox
    private ImageView agreeCheckbox;
    // 跳转到登录
    private TextView gotoLoginBtn;
    private ImageView gotoLoginIcon;
    // 快速注册
    private TextView accountRegisterBtn;
    private ImageView accountRegisterIcon;
    // 跳转到手机注册
    private TextView phoneRegisterBtn;
    private ImageView phoneRegisterIcon;
    // logo
    private ImageView logoImage;
    // sdk版本号
    private TextView sdkVersionText;

    // 数据
    private boolean agreed;
    // 协议链接已处理本次点击
    private boolean uaLinkClicked;
    /**
     * Label for the account-register button: the register text from init data, or the
     * my_quick_register string when that text is empty. initData applies it.
     */
    private String quickRegisterText;
    /**
     * Account that submit logs in with. restoreArguments fills it, creating a tourist record when
     * none can be loaded.
     */
    private AccountRecord accountRecord;

    @Override
    protected void restoreArguments(Bundle savedInstanceState) {
        GlobalData globalData = DataManager.getInstance().getGlobalData(activity);
        // The box starts checked or unchecked as the init data's getCheckUa says; toggleAgreement
        // flips it afterwards.
        agreed = globalData.getInitData().getCheckUa();

        quickRegisterText = globalData.getInitData().getRegBtnText();
        if (TextUtils.isEmpty(quickRegisterText)) {
            quickRegisterText = getString("my_quick_register");
        }

        // 游客记录，没有时新建
        accountRecord = AccountRecord.load(activity);
        // With no stored record a new tourist record is made, so submit has an account to log in
        // with.
        if (accountRecord == null) {
            accountRecord = AccountRecord.createTourist(activity);
        }
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        logoImage = findChildViewByName(rootView, "my_logo_iv");
        sdkVersionText = findChildViewByName(rootView, "my_sdk_version_tv");

        uaBar = findChildViewByName(rootView, "my_ua_bar");
        uaText = findChildViewByName(rootView, "my_ua_tv");
        // uaText has both a view click listener and link handling. A tap on the agreement words
        // runs the ClickableSpan, and a tap on the rest of the sentence reaches onClick and
        // toggles the checkbox.
        uaText.setOnClickListener(this);
        // Sets the color drawn behind the link while it is pressed.
        uaText.setHighlightColor(ResourceUtils.getColor(activity, "my_translucent"));
        // LinkMovementMethod is what lets the ClickableSpan from buildAgreementText receive taps.
        uaText.setMovementMethod(LinkMovementMethod.getInstance());
        uaText.setText(buildAgreementText());

        // checkbox
        agreeCheckbox = findChildViewByName(rootView, "my_ua_iv");
        agreeCheckbox.setOnClickListener(this);

        // 已有账号，去登录
        gotoLoginBtn = findChildViewByName(rootView, "my_goto_login_btn");
        gotoLoginBtn.setOnClickListener(this);
        gotoLoginIcon = findChildViewByName(rootView, "my_goto_login_iv");
        gotoLoginIcon.setOnClickListener(this);

        // 去快速注册
        accountRegisterBtn = findChildViewByName(rootView, "my_account_register_btn");
        accountRegisterBtn.setOnClickListener(this);
        accountRegisterIcon = findChildViewByName(rootView, "my_account_register_iv");
        accountRegisterIcon.setOnClickListener(this);

        // 跳转到手机注册
        phoneRegisterBtn = findChildViewByName(rootView, "my_phone_register_btn");
        phoneRegisterBtn.setOnClickListener(this);
        phoneRegisterIcon = findChildViewByName(rootView, "my_phone_register_iv");
        phoneRegisterIcon.setOnClickListener(this);

        // 提交
        submitBtn = findChildViewByName(rootView, "my_submit_btn");
        submitBtn.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // quickRegisterText was resolved in restoreArguments, so that step has to have run before
        // this one.
        accountRegisterBtn.setText(quickRegisterText);
        sdkVersionText.setText(AppHelper.getSdkVersion(activity));

        // In this mode the logo and SDK version are shown and both phone-register views are
        // hidden. Otherwise the layout's own visibility stays.
        if (SDKConfigs.loadInstance().isEnableBhMode()) {
            setViewHidden(logoImage, false);
            setViewHidden(sdkVersionText, false);
            setViewHidden(phoneRegisterBtn, true);
            setViewHidden(phoneRegisterIcon, true);
        }

        // Draws the checkbox and the submit button from the starting agreed value.
        updateCheckbox();
        updateSubmitState();
    }

    @Override
    public void onClick(View v) {
        // A tap on the agreement link sets uaLinkClicked in the span's onClick. The click that
        // then reaches uaText is swallowed here and the flag is cleared, so opening the agreement
        // does not also toggle it.
        if (v.equals(uaText) && uaLinkClicked) {
            uaLinkClicked = false;
            return;
        }
        // 点击太快，debounce
        if (ClickUtil.tooSoon()) {
            return;
        }

        if (v.equals(gotoLoginBtn) || v.equals(gotoLoginIcon)) {
            gotoLogin();
        } else if (v.equals(accountRegisterBtn) || v.equals(accountRegisterIcon)) {
            gotoAccountRegister();
        } else if (v.equals(submitBtn)) {
            submit();
        } else if (v.equals(uaText) || v.equals(agreeCheckbox)) {
            // 用户协议
            toggleAgreement();
        } else if (v.equals(phoneRegisterBtn) || v.equals(phoneRegisterIcon)) {
            gotoPhoneRegister();
        }
    }

    /**
     * 提交
     */
    private void submit() {
        // Login is refused until the agreement is checked; with toast true the refusal blinks the
        // bar and shows a tip.
        if (!checkAgreement(true)) {
            return;
        }

        // 直接登录游戏
        showLoading();

        // Logs in with the saved or newly created tourist record. The loading dialog is dismissed
        // on both outcomes.
        AccountHelper.loginWithSavedAccount(activity, accountRecord, false,
                new ResultCallback<UserData>() {
                    @Override
                    public void onSuccess(UserData data) {
                        dismissLoadingDialog();
                        onLoginSuccess(data);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        dismissLoadingDialog();
                        // An empty server message falls back to the local text mapped from the
                        // error code.
                        showShortToast(TextUtils.isEmpty(msg) ?
                                ErrorMessages.getErrorMessage(AppHelper.getContext(), code) : msg);
                    }
                });
    }

    /**
     * 登录成功
     */
    private void onLoginSuccess(UserData data) {
        // Reports the login to SdkCore with the application context, then closes this screen.
        SdkCore.getInstance().onLoginSuccess(activity.getApplicationContext(), false, 6);
        exit();
    }

    /**
     * 去登录
     */
    private void gotoLogin() {
        // 登录窗口
        LoginActivity.start(activity);
        // This screen closes once the login window has been started.
        exit();
    }

    /**
     * 去注册
     */
    private void gotoAccountRegister() {
        // Opens the register screen by its fragment name; the phone variant below works the same
        // way.
        openFragmentByName("AccountRegisterFragment");
    }

    /**
     * 手机号注册
     */
    private void gotoPhoneRegister() {
        openFragmentByName("PhoneRegisterFragment");
    }

    /**
     * 更新提交按钮状态
     */
    private void updateSubmitState() {
        // Submit is enabled exactly when the agreement is checked. This runs at startup and after
        // every toggle.
        if (checkAgreement(false)) {
            setButtonEnabled(submitBtn, true);
        } else {
            setButtonEnabled(submitBtn, false);
        }
    }

    /** 检查是否勾选协议 *****************************************/

    private boolean checkAgreement(boolean toast) {
        // With toast false this is a silent check used for the button state. With true, as submit
        // passes, the user also sees the bar blink and the tip.
        if (!agreed) {
            if (toast) {
                blinkAgreementBg();
                // 协议没勾选
                showShortToast(getString("my_user_agreement_tip"));
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Flips agreed, then redraws both the checkbox and the submit button so they stay in step with
     * it.
     */
    private void toggleAgreement() {
        // 切换勾选协议状态
        agreed = !agreed;
        updateCheckbox();
        updateSubmitState();
    }

    private void updateCheckbox() {
        // Looks up the drawable id by name on each call.
        int resId = agreed ? getDrawableId("my_checkbox_checked") :
                getDrawableId("my_checkbox_unchecked");
        agreeCheckbox.setImageResource(resId);
    }

    /**
     * 查看协议
     */
    private void openUserAgreement() {
        // Opens the agreement URL from init data in a web page titled with
        // my_user_agreement_title.
        CommonWebActivity.startWithExit(activity,
                getString("my_user_agreement_title"),
                DataManager.getInstance().getInitData(activity).getUserAgreementUrl(),
                false);
    }

    /**
     * 构建同意协议的Spannable文字
     */
    private Spannable buildAgreementText() {
        String agreement = getString("my_user_agreement");
        // The formatted sentence must contain the agreement words. If indexOf returns -1, setSpan
        // gets a negative start and rejects the range.
        String baseText = getFormattedString("my_agree_to_register", new Object[]{agreement});

        Spannable spannable = new SpannableString(baseText);
        // Only the first occurrence is styled. Example: if the agreement words begin at index 9
        // and are 4 characters long, both spans cover 9 to 13.
        int start = baseText.indexOf(agreement);
        // 可点击
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // 去掉下划线
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                // Set before the page opens, so that onClick ignores the click that then reaches
                // uaText.
                uaLinkClicked = true;
                openUserAgreement();
            }
        }, start, start + agreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 紫字
        spannable.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(activity, "my_purple_8370fd")),
                start, start + agreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannable;
    }

    /**
     * 闪烁
     */
    private void blinkAgreementBg() {
        // Each blink sets a new drawable as the bar's background, starting fully transparent.
        final Drawable drawable = getDrawable("my_shape_bg_ua");
        drawable.setAlpha(0);
        ViewCompat.setBackground(uaBar, drawable);
        // Alpha runs from 0 to 70 over 200 ms. Nine repeats in REVERSE mode give 10 runs, which is
        // five flashes in 2000 ms, and the last run goes from 70 back to 0.
        final ValueAnimator alpha = ObjectAnimator.ofInt(drawable, "alpha", 0, 70);
        alpha.setDuration(200);
        alpha.setRepeatCount(9);
        alpha.setRepeatMode(ObjectAnimator.REVERSE);
        alpha.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Puts the background back to transparent when the animation stops.
                drawable.setAlpha(0);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        alpha.start();
    }

    /**
     * Back presses are ignored on this screen; it is left through its buttons instead.
     */
    @Override
    public void handleBack() {
        // do nothing
    }

    @Override
    public String fragmentName() {
        return FRAGMENT_TAG;
    }

    @Override
    protected String getLayoutResName() {
        return "my_fragment_tourist";
    }
}
