/*
 * Hosts the password-recovery flow, picking the fragment from its tag. The default tag opens
 * FindPswFragment, and the tag "ResetPswFragment" opens ResetPswFragment.
 */
package com.rensavex.core.activity;

import android.content.Context;
import android.os.Bundle;

import com.rensavex.core.fragment.BaseFragment;
import com.rensavex.core.fragment.FindPswFragment;
import com.rensavex.core.fragment.ResetPswFragment;
import com.rensavex.core.helper.AppHelper;

/**
 * 找回密码页
 */
public class FindPswActivity extends BaseFragmentActivity {

    public static void start(Context ctx) {
        AppHelper.startActivity(ctx, FindPswActivity.class);
    }

    @Override
    protected BaseFragment createFragment(String tag) {
        // Any tag other than "ResetPswFragment", including the default one, yields
        // FindPswFragment.
        if ("ResetPswFragment".equals(tag)) {
            return new ResetPswFragment();
        }
        return new FindPswFragment();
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
    protected String getLayoutResName() {
        return "my_activity_find_psw";
    }

    @Override
    protected String getDefaultFragmentTag() {
        return "FindPswFragment";
    }

    @Override
    protected String getContainerId() {
        return "my_container";
    }

}
