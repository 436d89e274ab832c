/*
 * Hosts the help fragment and keeps an integer function type for it. The type comes from
 * startWithFunType (start passes 0) as an intent extra, is restored from saved state or the
 * intent, and is saved again on recreation. getFunType exposes the value to code holding this
 * activity.
 */
package com.rensavex.core.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.rensavex.core.fragment.BaseFragment;
import com.rensavex.core.fragment.HelpFragment;
import com.rensavex.core.helper.AppHelper;

/**
 * 帮助中心
 */
public class HelpActivity extends BaseFragmentActivity {

    public static final String KEY_FUN_TYPE = "FunType";

    private int funType;

    public static void start(Context ctx) {
        startWithFunType(ctx, 0);
    }

    public static void startWithFunType(Context ctx, int funType) {
        Intent intent = new Intent(ctx, HelpActivity.class);
        intent.putExtra(KEY_FUN_TYPE, funType);
        AppHelper.startIntent(ctx, intent);
    }

    @Override
    protected void restoreArguments(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            funType = savedInstanceState.getInt(KEY_FUN_TYPE, 0);
        } else {
            // Falls back to 0 when there is no launching intent or the extra is absent.
            funType = getIntent() != null ? getIntent().getIntExtra(KEY_FUN_TYPE, 0) : 0;
        }
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_FUN_TYPE, funType);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected BaseFragment createFragment(String tag) {
        return new HelpFragment();
    }

    public int getFunType() {
        return funType;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected String getLayoutResName() {
        return "my_activity_help";
    }

    @Override
    protected String getDefaultFragmentTag() {
        return "HelpFragment";
    }

    @Override
    protected String getContainerId() {
        return "my_container";
    }
}
