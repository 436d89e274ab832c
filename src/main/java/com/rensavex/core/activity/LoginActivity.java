/*
 * Hosts the login screens, choosing the fragment from its tag. The default tag opens
 * AccountLoginFragment, and the tag "PhoneLoginFragment" switches to PhoneLoginFragment.
 */
package com.rensavex.core.activity;

import android.content.Context;
import android.os.Bundle;

import com.rensavex.core.fragment.AccountLoginFragment;
import com.rensavex.core.fragment.BaseFragment;
import com.rensavex.core.fragment.PhoneLoginFragment;
import com.rensavex.core.helper.AppHelper;

public class LoginActivity extends BaseFragmentActivity {

    public static void start(Context ctx) {
        AppHelper.startActivity(ctx, LoginActivity.class);
    }

    @Override
    protected BaseFragment createFragment(String tag) {
        // Any other tag, including the default, falls back to AccountLoginFragment.
        if ("PhoneLoginFragment".equals(tag)) {
            return new PhoneLoginFragment();
        }
        return new AccountLoginFragment();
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
        return "my_activity_login";
    }

    @Override
    protected String getDefaultFragmentTag() {
        return "AccountLoginFragment";
    }

    @Override
    protected String getContainerId() {
        return "my_container";
    }
}
