/*
 * Decides when a user must bind a phone or verify an identity before going on: it opens
 * BindPhoneActivity or VerifyIdActivity, or else calls back at once. Callbacks for the flows that
 * open an activity wait in static fields. A later invokeVerifyCallback or onVerifyInfoResult
 * delivers the waiting callback and clears it. Only one waiting callback of each kind is kept, so
 * a newer request replaces an unanswered one. verifyAccount submits a name and identity, updates
 * and saves the cached UserData, and for a former tourist shows the saved credentials in a dialog
 * before it reports success.
 */
package com.rensavex.core.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.rensavex.core.activity.BindPhoneActivity;
import com.rensavex.core.activity.VerifyIdActivity;
import com.rensavex.core.api.ResultCallback;
import com.rensavex.core.api.SdkApi;
import com.rensavex.core.bean.AccountInfo;
import com.rensavex.core.bean.AccountRecord;
import com.rensavex.core.bean.RealNameResult;
import com.rensavex.core.bean.UserData;
import com.rensavex.core.data.DataManager;
import com.rensavex.core.error.ErrorMessages;
import com.rensavex.core.helper.AccountDatabase;
import com.rensavex.core.helper.AppHelper;
import com.rensavex.core.helper.PrefsStore;
import com.rensavex.core.util.ResourceUtils;
import com.rensavex.core.util.ScreenUtil;
import com.rensavex.core.util.StringUtils;
import com.rensavex.core.util.ToastUtils;
import com.rensavex.core.view.CustomDialog;
import com.rensavex.open.MyVerifyInfo;
import com.rensavex.open.SimpleCallback;

public class VerifyManager {

    /**
     * Created lazily without locking; the callback fields are static, so every instance shares
     * them.
     */
    private static VerifyManager instance;
    /**
     * The waiting callback for a flow started by checkVerifyRequirement or checkBindRequirement;
     * each new request overwrites it.
     */
    private static SimpleCallback<Void> verifyCallback;
    /**
     * The waiting callback for requestVerifyInfo while VerifyIdActivity runs in the
     * CODE_PAY_VERIFY scene.
     */
    private static SimpleCallback<MyVerifyInfo> verifyInfoCallback;

    /**
     * Scene codes for fromWhere; in this class only CODE_BIND changes a decision, in
     * checkVerifyRequirement.
     */
    public static final int CODE_DEFAULT = 0;
    public static final int CODE_BIND = 1;
    public static final int CODE_VERIFY = 2;
    public static final int CODE_REWARD = 4;
    public static final int CODE_PAY_VERIFY = 5;

    private VerifyManager() {
    }

    public static VerifyManager getInstance() {
        if (instance == null) {
            instance = new VerifyManager();
        }
        return instance;
    }

    public static void verifyAccount(final Activity activity, String name, String identity,
                                     final ResultCallback<Void> callback) {
        SdkApi.verifyRealName(activity, name, identity, new ResultCallback<RealNameResult>() {
            @Override
            public void onSuccess(RealNameResult realNameResult) {
                // The tourist state is read before it is overwritten below, because it decides
                // whether the credential dialog is shown.
                boolean isTouristBefore = DataManager.getInstance().getUserData(activity).isTourist();
                DataManager.getInstance().getUserData(activity).setTourist(false);
                DataManager.getInstance().getUserData(activity).setAuth(true);
                DataManager.getInstance().getUserData(activity).setBirthday(realNameResult.getBirthday());
                // The updated user data is saved before any callback, so later reads see the
                // verified state.
                DataManager.getInstance().saveCache(activity);

                AppHelper.setTouristVerified(activity, true);

                // A former tourist gets the credential dialog, and success is reported only when
                // its button is pressed; other users get success posted right away.
                if (isTouristBefore) {
                    VerifyManager.handleTouristVerified(activity, callback);
                } else {
                    if (callback != null) {
                        AppHelper.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(null);
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(final int errorCode, final String errorMsg) {
                if (callback != null) {
                    AppHelper.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An empty server message is replaced with the ErrorMessages text for
                            // the same code.
                            callback.onError(errorCode, StringUtils.isEmpty(errorMsg)
                                    ? ErrorMessages.getErrorMessage(activity, errorCode) : errorMsg);
                        }
                    });
                }
            }
        });
    }

    /**
     * Collects the tourist's username and password to show them in the dialog; when neither source
     * has the account, both stay empty in the message.
     */
    private static void handleTouristVerified(final Activity activity, final ResultCallback<Void> callback) {
        UserData userData = DataManager.getInstance().getUserData(activity);
        AccountDatabase db = new AccountDatabase(AppHelper.getContext());
        String username = "";
        String pwd = "";

        // When an AccountRecord exists for the current username, it is marked verified and copied
        // into the database and preferences as the saved login, with login type 0.
        if (AccountRecord.exists(AppHelper.getContext(), userData.getUsername())) {
            AccountRecord account = AccountRecord.load(AppHelper.getContext());
            account.setVerified(true);
            AccountRecord.save(AppHelper.getContext(), account);

            db.saveAccount(new AccountInfo(account.getUsername(), account.getPassword(), "", 1));
            PrefsStore.getInstance(activity).putString("username", account.getUsername());
            PrefsStore.getInstance(activity).putString("password", account.getPassword());
            PrefsStore.getInstance(activity).putInt("user_login_type", 0);

            username = account.getUsername();
            pwd = account.getPassword();
        } else {
            AccountInfo account = db.getAccount(userData.getUsername());
            if (account != null) {
                username = account.getUsername();
                pwd = account.getPassword();
            }
        }

        // If the activity is no longer alive, neither the dialog nor the callback happens.
        if (AppHelper.isActivityAlive(activity)) {
            final String finalUsername = username;
            final String finalPwd = pwd;
            AppHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The dialog cannot be cancelled, so the positive button is the only way out,
                    // and that is where success is reported.
                    final CustomDialog customDialog = CustomDialog.create(activity)
                            .setTitle(ResourceUtils.getString(activity, "my_reward_verify_success"))
                            .setMessage(ResourceUtils.getFormattedString(activity, "my_tourist_verified_tip", finalUsername, finalPwd))
                            .setPositiveText(ResourceUtils.getString(activity, "my_sure"))
                            .setDialogCancelable(false)
                            .setCallback(new CustomDialog.Callback() {
                                @Override
                                public void onPositive(Dialog dialog) {
                                    dialog.dismiss();
                                    if (callback != null) {
                                        callback.onSuccess(null);
                                    }
                                }

                                @Override
                                public void onNegative(Dialog dialog) {

                                }

                                @Override
                                public void onClose(Dialog dialog) {

                                }
                            });
                    customDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            // When ScreenUtil.captureScreen reports true for the dialog window, a
                            // toast tells the user.
                            boolean hasCaptureScreen = ScreenUtil.captureScreen(activity, customDialog.getWindow());
                            if (hasCaptureScreen) {
                                ToastUtils.showToast(activity, ResourceUtils.getString(AppHelper.getContext(),
                                        "my_register_capture"));
                            }
                        }
                    });
                    customDialog.showDialog();
                }
            });
        }
    }

    /**
     * 检查验证需求
     *
     * @param fromWhere    场景，CODE_*系列
     * @param skipBindFlag 是否可以跳过绑定
     * @param callback     回调
     */
    public void checkVerifyRequirement(final Context context, int fromWhere,
                                       boolean skipBindFlag, SimpleCallback<Void> callback) {
        // Stored on every path, so activities started below can finish the flow through
        // invokeVerifyCallback.
        verifyCallback = callback;

        UserData userData = DataManager.getInstance().getUserData(context);
        boolean isPhoneBound = userData.getBoundPhone();
        boolean isIdAuthed = userData.isAuth();
        boolean shouldRequestBindPhone = userData.getShowBindPhone();
        // Binding is forced only for the CODE_BIND scene when skipping is not allowed.
        boolean forceBind = fromWhere == CODE_BIND && !skipBindFlag;
        int loginType = userData.getAuthenticationLoginState();
        int verifyType = userData.getVerifyType();
        // loginType 1 only ever leads to phone binding, never to ID verification; for example,
        // loginType 1, not CODE_BIND and showBindPhone false calls back at once.
        if (loginType == 1) {
            if (forceBind || shouldRequestBindPhone) {
                BindPhoneActivity.start(context, CODE_DEFAULT, true, false);
            } else {
                if (callback != null) {
                    callback.callback(null);
                }
            }
        } else {
            // With verifyType 1 a bound phone alone is enough; an authenticated user binds only
            // when asked, and anyone else goes to BindPhoneActivity, whose third argument is true
            // only for loginType 2.
            if (verifyType == 1) {
                if (isPhoneBound) {
                    if (callback != null) {
                        callback.callback(null);
                    }
                } else if (isIdAuthed) {
                    if (shouldRequestBindPhone) {
                        BindPhoneActivity.start(context, CODE_DEFAULT, true, false);
                    } else {
                        if (callback != null) {
                            callback.callback(null);
                        }
                    }
                } else {
                    BindPhoneActivity.start(context, CODE_DEFAULT, loginType == 2, false);
                }
            } else if (forceBind || shouldRequestBindPhone) {
                BindPhoneActivity.start(context, CODE_DEFAULT, true, !isIdAuthed);
            } else if (isIdAuthed) {
                if (callback != null) {
                    callback.callback(null);
                }
            } else {
                // Example: verifyType 0, loginType 2, not authenticated and no bind request opens
                // VerifyIdActivity with true.
                VerifyIdActivity.start(context, CODE_DEFAULT, loginType == 2);
            }
        }
    }

    /**
     * With verifyType 1, an authenticated user or loginType 1, the waiting verifyCallback fires;
     * otherwise ID verification opens and the callback keeps waiting.
     */
    public void startVerify(Context context) {
        UserData userData = DataManager.getInstance().getUserData(context);

        int verifyType = userData.getVerifyType();
        if (verifyType == 1) {
            invokeVerifyCallback();
        } else {
            int loginType = userData.getAuthenticationLoginState();
            if (!userData.isAuth() && loginType != 1) {
                VerifyIdActivity.start(context, CODE_DEFAULT, loginType == 2);
            } else {
                invokeVerifyCallback();
            }
        }
    }

    /**
     * 检测绑定要求
     *
     * @param fromWhere 场景，CODE_*系列
     * @param callback  回调
     */
    public void checkBindRequirement(final Context context, int fromWhere, SimpleCallback<Void> callback) {
        UserData userData = DataManager.getInstance().getUserData(context);
        // Pay state 0 lets every user through; for other states, whether it equals 2 is passed as
        // the activity's boolean argument.
        int userControlType = userData.getAuthenticationPayState();
        int verifyType = userData.getVerifyType();
        if (userControlType == 0) {
            if (callback != null) {
                callback.callback(null);
            }
        } else {
            if (verifyType == 1) {
                // With verifyType 1 either a bound phone or an authenticated ID is enough; other
                // verify types need the ID.
                if (userData.getBoundPhone() || userData.isAuth()) {
                    if (callback != null) {
                        callback.callback(null);
                    }
                } else {
                    // The callback is stored only on paths that open an activity; the direct paths
                    // do not touch verifyCallback.
                    verifyCallback = callback;
                    BindPhoneActivity.start(context, fromWhere, userControlType == 2, false);
                }
            } else {
                if (userData.isAuth()) {
                    if (callback != null) {
                        callback.callback(null);
                    }
                } else {
                    verifyCallback = callback;
                    VerifyIdActivity.start(context, fromWhere, userControlType == 2);
                }
            }
        }
    }

    /**
     * Package-private; authenticated users get their info at once, while others open
     * VerifyIdActivity and wait for onVerifyInfoResult.
     */
    void requestVerifyInfo(Context ctx, SimpleCallback<MyVerifyInfo> callback) {
        UserData userData = DataManager.getInstance().getUserData(ctx);
        boolean isIdAuthed = userData.isAuth();

        if (isIdAuthed) {
            if (callback != null) {
                // isAuth is true on this branch, so the returned info always reports an
                // authenticated user.
                callback.callback(new MyVerifyInfo(userData.getOpenId(), userData.getBirthday(),
                        userData.isAuth()));
            }
        } else {
            verifyInfoCallback = callback;
            VerifyIdActivity.start(ctx, CODE_PAY_VERIFY, true);
        }
    }

    public void onVerifyInfoResult(MyVerifyInfo verifyInfo) {
        if (verifyInfoCallback != null) {
            verifyInfoCallback.callback(verifyInfo);
            // Cleared after firing so each waiting callback runs once; a second result with
            // nothing waiting is dropped.
            verifyInfoCallback = null;
        }
    }

    public void invokeVerifyCallback() {
        if (verifyCallback != null) {
            verifyCallback.callback(null);
            // Cleared after the call, so repeated invokeVerifyCallback calls do nothing until a
            // new flow stores a callback.
            verifyCallback = null;
        }
    }
}
