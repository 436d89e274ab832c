/*
 * Phone binding screen of the user centre. It shows the bound-state fragment when the stored user
 * data says a phone is bound, and the binding form otherwise. Its lifecycle hooks are left empty.
 */
package com.rensavex.core.activity;

import android.app.Activity;
import android.os.Bundle;

import com.rensavex.core.fragment.BaseFragment;
import com.rensavex.core.data.DataManager;
import com.rensavex.core.fragment.BindCenterFragment;
import com.rensavex.core.fragment.BoundCenterFragment;
import com.rensavex.core.helper.AppHelper;

/**
 * 绑定手机号（用户中心）界面
 */
public class BindCenterActivity extends BaseFragmentActivity {

    public static void start(Activity activity) {
        AppHelper.startActivity(activity, BindCenterActivity.class);
    }

    @Override
    protected String getLayoutResName() {
        return "my_activity_bind_center";
    }

    @Override
    protected String getContainerId() {
        return "my_container";
    }

    @Override
    protected String getDefaultFragmentTag() {
        // Evaluated only on a fresh start, since a screen restored from saved state keeps
        // whichever fragment was showing.
        return DataManager.getInstance().getUserData(this).getBoundPhone() ? BoundCenterFragment.TAG : BindCenterFragment.TAG;
    }

    @Override
    protected void restoreArguments(Bundle savedInstanceState) {
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected BaseFragment createFragment(String tag) {
        // Any tag other than BoundCenterFragment.TAG, including null, produces a
        // BindCenterFragment.
        return BoundCenterFragment.TAG.equals(tag) ? new BoundCenterFragment() : new BindCenterFragment();
    }
}
