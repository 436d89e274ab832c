/*
 * Hosts the login-password change fragment under a title bar whose left side shows the screen
 * title and closes it. The inherited fragment setup in BaseFragmentActivity is fed by this class's
 * layout name, container id and default tag. The back key and the left click both close the screen
 * through exit.
 */
package com.rensavex.core.activity;

import android.content.Context;
import android.os.Bundle;

import com.rensavex.core.fragment.BaseFragment;
import com.rensavex.core.fragment.ChangeLoginPswFragment;
import com.rensavex.core.helper.AppHelper;
import com.rensavex.core.view.TitleBar;

/**
 * 修改密码界面
 */
public class ChangePswActivity extends BaseFragmentActivity implements TitleBar.TitleBarClickListener {

    private TitleBar titleBar;

    public static void start(Context ctx) {
        AppHelper.startActivity(ctx, ChangePswActivity.class);
    }

    @Override
    protected void restoreArguments(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews() {
        titleBar = (TitleBar) findViewByName("my_title_bar");
        titleBar.bind(this, this);
        // The left icon and text act as the close control; the right icon is hidden, so
        // onRightClick has nothing to do.
        titleBar.setLeftIconVisible(true)
                .setLeftText(getString("my_change_login_psw"))
                .setRightIconVisible(false);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected BaseFragment createFragment(String tag) {
        // Ignores the tag: this screen only ever hosts ChangeLoginPswFragment.
        return new ChangeLoginPswFragment();
    }

    @Override
    protected String getLayoutResName() {
        return "my_activity_change_password";
    }

    @Override
    protected String getDefaultFragmentTag() {
        return "ChangeLoginPswFragment";
    }

    @Override
    protected String getContainerId() {
        return "my_container";
    }
    
    @Override
    public void onBackPressed() {
        exit();
    }

    private void exit() {
        finishActivity();
    }

    @Override
    public void onLeftClick() {
        exit();
    }

    @Override
    public void onRightClick() {
        
    }
}
