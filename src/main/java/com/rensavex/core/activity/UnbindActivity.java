/*
 * Hosts the unbinding flow as fragments in the "my_container" view of layout "my_activity_unbind",
 * and UnBindFragment's tag is the default. Argument, view and data hooks are empty, so all work
 * happens in the fragments.
 */
package com.rensavex.core.activity;

import android.content.Context;
import android.os.Bundle;

import com.rensavex.core.fragment.BaseFragment;
import com.rensavex.core.fragment.UnBindFragment;
import com.rensavex.core.fragment.UnbindSuccessFragment;
import com.rensavex.core.helper.AppHelper;

/**
 * unbind activity
 */
public class UnbindActivity extends BaseFragmentActivity {

    public static void start(Context context) {
        AppHelper.startActivity(context, UnbindActivity.class);
    }

    @Override
    protected String getLayoutResName() {
        return "my_activity_unbind";
    }

    @Override
    protected String getContainerId() {
        return "my_container";
    }

    @Override
    protected String getDefaultFragmentTag() {
        return UnBindFragment.class.getSimpleName();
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
        // A tag equal to UnbindSuccessFragment's simple name yields that fragment; any other tag,
        // including null, yields UnBindFragment.
        return UnbindSuccessFragment.class.getSimpleName().equals(tag)
                ? new UnbindSuccessFragment() : new UnBindFragment();
    }

}
