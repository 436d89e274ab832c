/*
 * Shows the account center: the username or tourist label, the bound phone, the verification state
 * and the voucher count. It also has entries for binding a phone, verifying, changing the
 * password, payment history, vouchers and switching accounts. initData fills every view from
 * DataManager, and onResume runs it again so changes made in the launched screens show when the
 * user returns. onResume then asks PayManager for a fresh voucher count when vouchers are enabled.
 * Switching accounts asks for confirmation, logs out, tells the game through SdkCore and finishes
 * the host.
 */
package com.rensavex.core.fragment;

import com.rensavex.core.util.ResourceUtils;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.rensavex.core.activity.BindCenterActivity;
import com.rensavex.core.activity.ChangePswActivity;
import com.rensavex.core.activity.QueryPayActivity;
import com.rensavex.core.activity.QueryVoucherActivity;
import com.rensavex.core.activity.VerifyIdActivity;
import com.rensavex.core.api.ResultCallback;
import com.rensavex.core.bean.UserData;
import com.rensavex.core.bean.VoucherBalance;
import com.rensavex.core.data.DataManager;
import com.rensavex.core.helper.AppHelper;
import com.rensavex.core.manager.AccountHelper;
import com.rensavex.core.manager.PayManager;
import com.rensavex.core.manager.SdkCore;
import com.rensavex.core.util.ClickUtil;
import com.rensavex.core.util.SdkLogger;
import com.rensavex.core.util.StringUtils;

/**
 * 类说明: 用户中心
 */
public class UserCenterFragment extends BaseFragment implements View.OnClickListener {
    public static final String FRAGMENT_TAG = "UserCenterFragment";
    /**
     * Log tag built from the fragment tag.
     */
    private static final String TAG = SdkLogger.makeTag(FRAGMENT_TAG);

    // 用户名
    private TextView accountText;
    // 手机号
    private TextView phoneText;
    // 绑定手机号
    private TextView bindBtn;
    // 切换账号
    private TextView switchAccountBtn;
    // 查询代金券
    private TextView voucherCountText;
    private TextView voucherTipText;
    private ViewGroup voucherBg;
    private Button voucherBtn;
    // 实名认证
    private Button verifyBtn;
    // 修改密码
    private Button changePswBtn;
    // 支付历史
    private Button queryBtn;
    // sdk版本号
    private TextView sdkVersionText;

    @Override
    protected void restoreArguments(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        accountText = findChildViewByName(rootView, "my_account_tv");
        phoneText = findChildViewByName(rootView, "my_phone_tv");
        bindBtn = findChildViewByName(rootView, "my_bind_btn");
        // 绑定按钮
        bindBtn.setOnClickListener(this);

        // 切换账号
        switchAccountBtn = findChildViewByName(rootView, "my_switch_account_btn");
        switchAccountBtn.setOnClickListener(this);

        // 代金券入口
        voucherCountText = findChildViewByName(rootView, "my_voucher_count_tv");
        voucherTipText = findChildViewByName(rootView, "my_voucher_count_tip");
        voucherBg = findChildViewByName(rootView, "my_voucher_bg");
        voucherBtn = findChildViewByName(rootView, "my_voucher_count_btn");
        voucherBtn.setOnClickListener(this);

        // 实名验证入口
        verifyBtn = findChildViewByName(rootView, "my_verify_btn");
        verifyBtn.setOnClickListener(this);
        // 修改密码
        changePswBtn = findChildViewByName(rootView, "my_change_psw_btn");
        changePswBtn.setOnClickListener(this);
        // 支付历史
        queryBtn = findChildViewByName(rootView, "my_query_btn");
        queryBtn.setOnClickListener(this);

        // 版本号
        sdkVersionText = findChildViewByName(rootView, "my_sdk_version_tv");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        sdkVersionText.setText(AppHelper.getSdkVersion(activity));

        // 手机号
        phoneText.setText(getBoundPhoneText());
        // A bound phone is shown masked, in a muted color, with the change-binding label.
        // Otherwise a prompt is shown in red with the bind label.
        if (isBound()) {
            // 已绑定
            phoneText.setTextColor(ResourceUtils.getColor(activity, "my_black_7f48464c"));
            bindBtn.setText(getString("my_center_account_change_bind"));
        } else {
            // 未绑定
            phoneText.setTextColor(ResourceUtils.getColor(activity, "my_red_ff3049"));
            bindBtn.setText(getString("my_center_account_bind"));
        }

        // Verified users get purple text on this button, all others the muted black.
        if (isAuthenticated()) {
            verifyBtn.setTextColor(ResourceUtils.getColor(activity, "my_purple_7f8370fd"));
        } else {
            verifyBtn.setTextColor(ResourceUtils.getColor(activity, "my_black_7f48464c"));
        }

        // 显示代金券入口
        if (hasVoucher()) {
            // When vouchers are enabled, the count from user data shows at once and
            // loadVoucherBalance may replace it later.
            showView(voucherBg);
            String count = getVoucherCountText();
            voucherCountText.setText(count);
            // The text came from String.valueOf of an int, so parseInt reads the same number back.
            updateVoucherStyle(Integer.parseInt(count));
        } else {
            setViewHidden(voucherBg, true);
        }

        // 账号信息
        if (isTourist()) {
            // A tourist who has passed verification is treated as a named account, so they see the
            // username and the change-password entry.
            accountText.setText(getString("my_account_tourist"));
            // 隐藏修改密码
            setViewHidden(changePswBtn, true);
        } else {
            accountText.setText(getUsername());
            // 显示修改密码
            showView(changePswBtn);
        }
    }

    /**
     * 更新代金券样式
     */
    private void updateVoucherStyle(int count) {
        // Example: a count of 0 picks the none background, muted text and the purple stroke
        // button. Any positive count picks the filled background, white text and the white stroke
        // button.
        boolean has = count > 0;
        voucherBg.setBackgroundResource(getDrawableId(has ? "my_center_voucher_bg" : "my_center_voucher_bg_none"));
        voucherCountText.setTextColor(ResourceUtils.getColor(activity, has ? "my_white" : "my_black_7f48464c"));
        voucherTipText.setTextColor(ResourceUtils.getColor(activity, has ? "my_white" : "my_black_7f48464c"));
        voucherBtn.setBackgroundResource(getDrawableId(has ? "my_selector_stroke_btn_white" : "my_selector_stroke_btn_purple"));
        voucherBtn.setTextColor(getColorStateList(has ? "my_selector_stroke_btn_text_color_white" : "my_selector_stroke_btn_text_color_purple"));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes all displayed account data each time the screen comes back to the front.
        initData((Bundle) null);

        // 更新代金券余额
        loadVoucherBalance();
    }

    /**
     * 更新代金券余额
     */
    private void loadVoucherBalance() {
        // No request is made when vouchers are disabled.
        if (hasVoucher()) {
            requestVoucherBalance();
        }
    }

    /**
     * 更新代金券余额
     */
    private void requestVoucherBalance() {
        PayManager.loadPayInfo(activity, new ResultCallback<VoucherBalance>() {
            @Override
            public void onSuccess(VoucherBalance data) {
                // The fetched count replaces the one from user data and restyles the entry.
                voucherCountText.setText(String.valueOf(data.getVoucherCount()));
                updateVoucherStyle(data.getVoucherCount());
            }

            @Override
            public void onError(int code, String msg) {
                // On failure the error is only logged, and the count from user data stays on
                // screen.
                SdkLogger.error(TAG, "updateVoucherBalance onError: code=%d, msg=%s", code, msg);
            }
        });
    }

    @Override
    public void handleBack() {
        exit();
    }

    private String getUsername() {
        return DataManager.getInstance().getUserData(activity).getUsername();
    }

    private String getBoundPhoneText() {
        // Passes the bound phone through StringUtils.maskChars with 4 and 4; unbound users see a
        // bind prompt instead.
        return isBound() ? StringUtils.maskChars(DataManager.getInstance().getUserData(activity).getPhone(), 4, 4)
                : getString("my_center_bind_phone_tip");
    }

    /**
     * 是否开启代金券
     */
    private boolean hasVoucher() {
        return DataManager.getInstance().getInitData(activity).getShowVoucher();
    }

    private String getVoucherCountText() {
        return String.valueOf(DataManager.getInstance().getUserData(activity).getVoucherCount());
    }

    private boolean isBound() {
        return DataManager.getInstance().getUserData(activity).getBoundPhone();
    }

    private boolean isAuthenticated() {
        return DataManager.getInstance().getUserData(activity).isAuth();
    }

    private boolean isTourist() {
        UserData userData = DataManager.getInstance().getUserData(activity);
        // Counts as a tourist only while not verified.
        return userData.isTourist() && !userData.isAuth();
    }

    @Override
    public void onClick(View v) {
        // Ignores taps that come too soon after the previous one. Every other tap opens the flow
        // for its button.
        if (ClickUtil.tooSoon()) {
            return;
        }

        if (v.equals(bindBtn)) {
            // 绑定手机号
            openBindCenter();
        } else if (v.equals(switchAccountBtn)) {
            // 切换账号
            confirmSwitchAccount();
        } else if (v.equals(verifyBtn)) {
            // 实名认证
            openVerify();
        } else if (v.equals(changePswBtn)) {
            // 修改密码
            openChangePsw();
        } else if (v.equals(queryBtn)) {
            // 支付历史记录
            openQueryPay();
        } else if (v.equals(voucherBtn)) {
            // 代金券管理
            openVoucherQuery();
        }
    }

    /**
     * 代金券管理
     */
    private void openVoucherQuery() {
        QueryVoucherActivity.launch(activity);
    }

    /**
     * 支付历史
     */
    private void openQueryPay() {
        QueryPayActivity.launch(activity);
    }

    /**
     * 修改密码
     */
    private void openChangePsw() {
        ChangePswActivity.start(activity);
    }

    /**
     * 实名认证
     */
    private void openVerify() {
        // Already verified users get no verification screen from this button.
        if (isAuthenticated()) {
            return;
        }

        VerifyIdActivity.start(activity, 1, true);
    }

    /**
     * 切换账号确认
     */
    private void confirmSwitchAccount() {
        // The first listener only closes the dialog. The second runs switchAccount, then closes
        // it.
        showConfirmDialog(getString("my_switch_account_tip"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 调用切换账号
                        switchAccount();
                        dialog.dismiss();
                    }
                });
    }

    /**
     * 切换账号
     */
    private void switchAccount() {
        showLoading();
        // After a successful logout the loading dialog closes, the game is told of the logout and
        // the host is finished. On failure the screen stays and shows a toast.
        AccountHelper.logout(activity, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                dismissLoadingDialog();
                // 回调游戏
                SdkCore.getInstance().callbackLogout();

                finishHost();
            }

            @Override
            public void onError(int code, String msg) {
                dismissLoadingDialog();
                showShortToast(msg);
            }
        });
    }

    /**
     * 绑定手机号
     */
    private void openBindCenter() {
        BindCenterActivity.start(activity);
    }

    @Override
    public String fragmentName() {
        return FRAGMENT_TAG;
    }

    @Override
    protected String getLayoutResName() {
        return "my_fragment_center_account";
    }
}
