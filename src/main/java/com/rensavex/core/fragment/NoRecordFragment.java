package com.rensavex.core.fragment;

import android.os.Bundle;
import android.view.View;

/**
 * 用户交易记录为空时，显示的页面
 */
public class NoRecordFragment extends BaseFragment {

    public static final String FRAGMENT_TAG = "NoRecordFragment";

    @Override
    protected void onPrepareData(Bundle savedInstanceState) {
    }

    @Override
    protected void bindViews(View contentView, Bundle savedInstanceState) {

    }

    @Override
    protected void loadContent(Bundle savedInstanceState) {

    }

    @Override
    public void onBackPressed() {
        exit();
    }

    @Override
    public String getFragmentName() {
        return FRAGMENT_TAG;
    }

    @Override
    protected String getLayoutResName() {
        return "my_fragment_query_no_record";
    }

}
