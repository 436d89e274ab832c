/*
 * Claims a backend reward for binding a phone or for identity verification. bindReward and
 * bindVerify store the activity and request values in the singleton, then submit at once if the
 * user already meets the condition, or start the matching activity otherwise. Each submit shows
 * loading, calls SdkApi.claimReward with type 1 or 2, hides loading and, on the UI thread, shows
 * either a success dialog that reports completion to SdkCore or a failure dialog offering resubmit
 * or cancel. retryBind and retryVerify reuse the stored values, so a bind or verify entry call
 * must have set them first.
 */
package com.rensavex.core.manager;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.rensavex.core.activity.BindPhoneActivity;
import com.rensavex.core.activity.VerifyIdActivity;
import com.rensavex.core.api.ResultCallback;
import com.rensavex.core.api.SdkApi;
import com.rensavex.core.data.DataManager;
import com.rensavex.core.helper.AppHelper;
import com.rensavex.core.helper.LoadingManager;
import com.rensavex.core.util.SdkLogger;
import com.rensavex.core.util.ResourceUtils;
import com.rensavex.core.view.CustomDialog;

/**
 * 后台奖励管理
 * 提交绑定手机号、提交身份验证以领取奖励，并提供重试接口.
 */
public class RewardManager{
    private static final String TAG = SdkLogger.makeTag("RewardManager");
    private static RewardManager instance;

    /**
     * Passed as the type argument of claimReward so the server can tell the two claim flows apart.
     */
    private static final int REWARD_TYPE_BIND = 1;
    private static final int REWARD_TYPE_VERIFY = 2;

    /**
     * Set by bindReward and bindVerify and read by the submit methods and their dialogs; both
     * flows share these fields, so the most recent entry call's values are the ones submitted.
     */
    private Activity activity;
    private String rewardCode;
    private String userInfo;
    private String rewardExtra;

    private RewardManager(){
    }

    public static RewardManager getInstance() {
        if (instance == null) {
            instance = new RewardManager();
        }
        return instance;
    }

    /**
     * 领取绑定奖励
     */
    public void bindReward(Activity activity, String rewardCode, String userInfo, String rewardExtra){
        // Stored before branching so retryBind can submit the same values later without arguments.
        this.activity = activity;
        this.rewardCode = rewardCode;
        this.userInfo = userInfo;
        this.rewardExtra = rewardExtra;
        if (DataManager.getInstance().getUserData(activity).getBoundPhone()) {
            submitBind(false);
        } else {
            // When no phone is bound, the bind screen is opened with these arguments and nothing
            // is submitted here.
            BindPhoneActivity.start(activity, 4, true, false);
        }
    }

    /**
     * isRetry is false when the phone was already bound and true from retryBind; it only controls
     * whether the success dialog shows a subtitle.
     */
    private void submitBind(final boolean isRetry) {
        LoadingManager.getInstance().show(activity);
        SdkApi.claimReward(AppHelper.getContext(), rewardCode, userInfo, rewardExtra, REWARD_TYPE_BIND, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
                // Loading is hidden in the callback itself, before the dialog work is posted to
                // the UI thread.
                LoadingManager.getInstance().hide();
                AppHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Success dialog has only a positive button, which reports completion to
                        // SdkCore; onClose does nothing, so closing the dialog another way sends
                        // no callback.
                        CustomDialog.create(activity)
                                .setTitle(ResourceUtils.getString(activity, "my_reward_bind_success"))
                                .setIcon(ResourceUtils.getDrawableId(activity, "my_pay_finish_iv"))
                                .setSubTitle(isRetry ? null : ResourceUtils.getString(activity, "my_reward_bind_already"))
                                .setMessage(ResourceUtils.getString(activity, "my_reward_fetch"))
                                .setPositiveText(ResourceUtils.getString(activity, "my_got_it"))
                                .setShowNegative(false)
                                .setCallback(new CustomDialog.Callback() {
                                    @Override
                                    public void onPositive(Dialog dialog) {
                                        dialog.dismiss();
                                        SdkCore.getInstance().callbackBindRewardComplete();
                                    }

                                    @Override
                                    public void onNegative(Dialog dialog) {
                                    }

                                    @Override
                                    public void onClose(Dialog dialog) {
                                    }
                                })
                                .showDialog();
                    }
                });
            }

            @Override
            public void onError(int errorCode, final String error) {
                LoadingManager.getInstance().hide();
                AppHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Shows the server's error text, or a fallback string when empty; the
                        // positive button resubmits and the negative button cancels, while closing
                        // does nothing.
                        CustomDialog.create(activity)
                                .setTitle(ResourceUtils.getString(activity, "my_submit_fail"))
                                .setMessage(TextUtils.isEmpty(error) ? ResourceUtils.getString(activity, "my_submit_fail_msg") : error)
                                .setPositiveText(ResourceUtils.getString(activity, "my_submit"))
                                .setShowNegative(true)
                                .setCallback(new CustomDialog.Callback() {
                                    @Override
                                    public void onPositive(Dialog dialog) {
                                        dialog.dismiss();
                                        // Resubmits with the same isRetry, so a successful
                                        // resubmission shows the same subtitle choice as the first
                                        // attempt.
                                        submitBind(isRetry);
                                    }

                                    @Override
                                    public void onNegative(Dialog dialog) {
                                        dialog.dismiss();
                                        cancelBind();
                                    }

                                    @Override
                                    public void onClose(Dialog dialog) {
                                    }
                                })
                                .showDialog();
                    }
                });
            }
        });
    }

    /**
     * 重试领取绑定奖励
     */
    public void retryBind(){
        // Submits with isRetry true, so the success dialog omits the subtitle.
        submitBind(true);
    }

    /**
     * 取消领取绑定奖励
     */
    public void cancelBind() {
        // Reports failure to SdkCore with a localized cancel message, read through the application
        // context rather than the stored activity.
        SdkCore.getInstance().callbackBindRewardFail(ResourceUtils.getString(AppHelper.getContext(), "my_cancel_request"));
    }

    /**
     * 领取验证奖励
     */
    public void bindVerify(Activity activity, String rewardCode, String userInfo, String rewardExtra) {
        // Same flow as bindReward, but checks isAuth and opens VerifyIdActivity when the user is
        // not yet verified.
        this.activity = activity;
        this.rewardCode = rewardCode;
        this.userInfo = userInfo;
        this.rewardExtra = rewardExtra;
        if (DataManager.getInstance().getUserData(activity).isAuth()) {
            submitVerify(false);
        } else {
            VerifyIdActivity.start(activity, 4, true);
        }
    }

    /**
     * Mirrors submitBind with REWARD_TYPE_VERIFY, verify strings and the verify callbacks on
     * SdkCore.
     */
    private void submitVerify(final boolean isRetry) {
        LoadingManager.getInstance().show(activity);
        SdkApi.claimReward(AppHelper.getContext(), rewardCode, userInfo, rewardExtra, REWARD_TYPE_VERIFY, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
                LoadingManager.getInstance().hide();
                AppHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CustomDialog.create(activity)
                                .setTitle(ResourceUtils.getString(activity, "my_reward_verify_success"))
                                .setIcon(ResourceUtils.getDrawableId(activity, "my_pay_finish_iv"))
                                .setSubTitle(isRetry ? null : ResourceUtils.getString(activity, "my_reward_verify_already"))
                                .setMessage(ResourceUtils.getString(activity, "my_reward_fetch"))
                                .setPositiveText(ResourceUtils.getString(activity, "my_got_it"))
                                .setShowNegative(false)
                                .setCallback(new CustomDialog.Callback() {
                                    @Override
                                    public void onPositive(Dialog dialog) {
                                        dialog.dismiss();
                                        SdkCore.getInstance().callbackVerifyRewardComplete();
                                    }

                                    @Override
                                    public void onNegative(Dialog dialog) {
                                    }

                                    @Override
                                    public void onClose(Dialog dialog) {
                                    }
                                })
                                .showDialog();
                    }
                });
            }

            @Override
            public void onError(int errorCode, final String error) {
                LoadingManager.getInstance().hide();
                AppHelper.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CustomDialog.create(activity)
                                .setTitle(ResourceUtils.getString(activity, "my_submit_fail"))
                                .setMessage(TextUtils.isEmpty(error) ? ResourceUtils.getString(activity, "my_submit_fail_msg") : error)
                                .setPositiveText(ResourceUtils.getString(activity, "my_submit"))
                                .setShowNegative(true)
                                .setCallback(new CustomDialog.Callback() {
                                    @Override
                                    public void onPositive(Dialog dialog) {
                                        dialog.dismiss();
                                        // Resubmits with the same isRetry flag, so the success
                                        // subtitle stays consistent.
                                        submitVerify(isRetry);
                                    }

                                    @Override
                                    public void onNegative(Dialog dialog) {
                                        dialog.dismiss();
                                        cancelVerify();
                                    }

                                    @Override
                                    public void onClose(Dialog dialog) {
                                    }
                                })
                                .showDialog();
                    }
                });
            }
        });
    }

    /**
     * 重试领取验证奖励
     */
    public void retryVerify(){
        // Submits with isRetry true using the values stored by the last bindVerify call.
        submitVerify(true);
    }


    /**
     * 取消领取验证奖励
     */
    public void cancelVerify() {
        // Reports verify failure to SdkCore with the localized cancel message.
        SdkCore.getInstance().callbackVerifyRewardFail(ResourceUtils.getString(AppHelper.getContext(), "my_cancel_request"));
    }
}
