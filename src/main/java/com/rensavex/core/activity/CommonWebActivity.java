/*
 * Shows a CommonWebFragment for a caller-supplied title and URL, optionally with an exit control.
 * The three values enter through start or startWithExit as intent extras. restoreArguments reads
 * them back, preferring saved state, and onSaveInstanceState stores them again. createFragment
 * copies them into the fragment's arguments, all under the same key constants.
 */
package com.rensavex.core.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.rensavex.core.fragment.BaseFragment;
import com.rensavex.core.fragment.CommonWebFragment;
import com.rensavex.core.helper.AppHelper;

/**
 * 常用浏览页
 */
public class CommonWebActivity extends BaseFragmentActivity {

    public static final String KEY_TITLE = "title";
    public static final String KEY_URL = "url";
    public static final String KEY_SHOW_EXIT = "show_exit";

    protected String title;
    protected String url;
    protected boolean showExit;

    /**
     * Same as startWithExit with the exit control turned off.
     */
    public static void start(Context ctx, String title, String url) {
        startWithExit(ctx, title, url, false);
    }

    public static void startWithExit(Context ctx, String title, String url, boolean isShowExit) {
        Intent intent = new Intent(ctx,CommonWebActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_SHOW_EXIT, isShowExit);
        AppHelper.startIntent(ctx, intent);
    }
    
    @Override
    protected void restoreArguments(Bundle savedInstanceState) {
        // Saved state takes priority over the intent, so a recreated screen keeps the original
        // values; a missing exit flag reads as false on both paths.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString(KEY_TITLE);
            url = savedInstanceState.getString(KEY_URL);
            showExit = savedInstanceState.getBoolean(KEY_SHOW_EXIT);
        } else {
            title = getIntent().getStringExtra(KEY_TITLE);
            url = getIntent().getStringExtra(KEY_URL);
            showExit = getIntent().getBooleanExtra(KEY_SHOW_EXIT, false);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(KEY_TITLE, title);
        outState.putString(KEY_URL, url);
        outState.putBoolean(KEY_SHOW_EXIT, showExit);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected BaseFragment createFragment(String tag) {
        // The fragment receives the values under the same key names used for the intent and saved
        // state, so all three places must stay in step.
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_URL, url);
        args.putBoolean(KEY_SHOW_EXIT, showExit);
        CommonWebFragment fragment = new CommonWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected String getLayoutResName() {
        return "my_activity_common_web";
    }
    
    @Override
    protected boolean isWindowStyleEnabled() {
        return true;
    }
    
    @Override
    protected String getDefaultFragmentTag() {
        return "CommonWebFragment";
    }

    @Override
    protected String getContainerId() {
        return "my_container";
    }
}
