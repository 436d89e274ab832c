package com.rensavex.core.fragment;

import android.os.Bundle;
import android.view.View;

/**
 * 代金券列表为空时，显示的页面
 */
public class NoVoucherFragment extends BaseFragment {

    public static final String FRAGMENT_TAG = "NoVoucherFragment";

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
        return "my_fragment_no_voucher";
    }

}
