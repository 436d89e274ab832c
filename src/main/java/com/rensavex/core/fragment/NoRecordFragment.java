/*
 * Static empty-state page shown when the user has no transaction records; it only supplies its
 * layout name and tag, loads no arguments or data, and exits on back.
 */
package com.rensavex.core.fragment;

import android.os.Bundle;
import android.view.View;

/**
 * 用户交易记录为空时，显示的页面
 */
public class NoRecordFragment extends BaseFragment {

    public static final String FRAGMENT_TAG = "NoRecordFragment";

    @Override
    protected void restoreArguments(Bundle savedInstanceState) {
    }

    @Override
    protected void initViews(View contentView, Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void handleBack() {
        exit();
    }

    @Override
    public String fragmentName() {
        return FRAGMENT_TAG;
    }

    @Override
    protected String getLayoutResName() {
        return "my_fragment_query_no_record";
    }

}
