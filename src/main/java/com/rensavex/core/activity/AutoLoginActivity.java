package com.rensavex.core.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensavex.core.api.ResultCallback;
import com.rensavex.core.bean.AccountRecord;
import com.rensavex.core.bean.UserData;
import com.rensavex.core.helper.AppHelper;
import com.rensavex.core.manager.AccountHelper;
import com.rensavex.core.manager.SdkCore;

/**
 * 自动登录界面：显示“登录中”与所登录的账号，并用记住的账号登录；登录返回前可改为手动登录，
 * 此时标记手动登录进行中，迟到的自动登录结果会被丢弃（UserApi.shouldDropAutoLogin）。
 */
public class AutoLoginActivity extends BaseActivity {

    /** 账号 + 密码 */
    public static final int TYPE_PASSWORD = 0;
    /** 手机号 + 登录令牌 */
    public static final int TYPE_PHONE_TOKEN = 1;
    /** 本地账号记录（游客） */
    public static final int TYPE_RECORD = 2;

    private static final String KEY_USERNAME = "username";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_TYPE = "type";
    private String username;
    private String password;
    private int type;
    /**
     * Set by whichever comes first: manual switch, login success or login error. Later events are
     * then ignored.
     */
    private boolean cancelled;

    public static void start(Context ctx, String username, String password, int type) {
        Intent intent = new Intent(ctx, AutoLoginActivity.class);
        intent.putExtra(KEY_USERNAME, username);
        intent.putExtra(KEY_PASSWORD, password);
        intent.putExtra(KEY_TYPE, type);
        AppHelper.startIntent(ctx, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        username = getIntent().getStringExtra(KEY_USERNAME);
        password = getIntent().getStringExtra(KEY_PASSWORD);
        // A missing type extra falls back to password login.
        type = getIntent().getIntExtra(KEY_TYPE, TYPE_PASSWORD);

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        TextView accountText = new TextView(this);
        accountText.setText(username);
        content.addView(accountText);
        TextView loggingText = new TextView(this);
        loggingText.setText(getString("my_logging_in"));
        content.addView(loggingText);
        Button switchButton = new Button(this);
        switchButton.setText(getString("my_login"));
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchAccount();
            }
        });
        content.addView(switchButton);
        setContentView(content);

        login();
    }

    /**
     * Sets login-in-progress to true so a late auto-login result is dropped. Calling it twice
     * opens the login screen only once.
     */
    private void switchAccount() {
        if (cancelled) {
            return;
        }
        cancelled = true;
        AccountHelper.setLoginInProgress(true);
        LoginActivity.start(this);
        finishActivity();
    }

    private void login() {
        // Cleared before the request so this auto-login's result is not dropped.
        AccountHelper.setLoginInProgress(false);
        final Context context = getApplicationContext();
        // Both outcomes check and set cancelled, so a switch made while waiting makes them no-ops.
        ResultCallback<UserData> callback = new ResultCallback<UserData>() {
            @Override
            public void onSuccess(UserData data) {
                if (cancelled) {
                    return;
                }
                cancelled = true;
                SdkCore.getInstance().onLoginSuccess(context, false, getAccountState());
                finishActivity();
            }

            @Override
            public void onError(int code, String msg) {
                if (cancelled) {
                    return;
                }
                cancelled = true;
                showShortToast(msg);
                LoginActivity.start(context);
                finishActivity();
            }
        };
        if (type == TYPE_PHONE_TOKEN) {
            AccountHelper.loginByToken(context, username, password, true, callback);
        } else if (type == TYPE_RECORD) {
            AccountRecord record = AccountRecord.load(context);
            // No saved record means nothing to log in with, so the user goes straight to manual
            // login.
            if (record == null) {
                LoginActivity.start(context);
                finishActivity();
                return;
            }
            AccountHelper.loginWithSavedAccount(context, record, true, callback);
        } else {
            AccountHelper.loginWithPassword(context, username, password, true, callback);
        }
    }

    /**
     * @return 登录成功后交给 SdkCore 的账号状态：0 账号登录，5 短信登录，6 游客
     */
    private int getAccountState() {
        if (type == TYPE_PHONE_TOKEN) {
            return 5;
        }
        return type == TYPE_RECORD ? 6 : 0;
    }

    @Override
    public void onBackPressed() {
        // Back acts like the switch button: it gives up auto-login and opens the login screen.
        switchAccount();
    }
}
