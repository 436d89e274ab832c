/*
 * Lists the host activity's voucher records in a ListView. When there are none it opens the
 * fragment named NoVoucherFragment instead, and it rebuilds the list each time the fragment is
 * shown again.
 */
package com.rensavex.core.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.rensavex.core.activity.QueryVoucherActivity;
import com.rensavex.core.adapter.VoucherListAdapter;
import com.rensavex.core.bean.Voucher;

import java.util.List;

/**
 * 代金券记录列表界面。
 */
public class VoucherRecordFragment extends BaseFragment {
    public static final String FRAGMENT_TAG = "VoucherRecordFragment";

    private ListView listView;

    @Override
    protected String getLayoutResName() {
        return "my_fragment_query_voucher";
    }

    @Override
    protected void initViews(View contentView, Bundle state) {
        listView = (ListView) findChildViewByName(contentView, "my_list_view");
    }

    @Override
    protected void restoreArguments(Bundle state) {
    }

    @Override
    protected void initData(Bundle state) {
        // The host must be a QueryVoucherActivity; any other host makes this cast throw
        // ClassCastException.
        QueryVoucherActivity queryVoucherActivity = (QueryVoucherActivity) activity;
        List<Voucher> records = queryVoucherActivity.getRecords();
        if (records == null || records.isEmpty()) {
            openFragmentByName("NoVoucherFragment");
        } else {
            listView.setAdapter(new VoucherListAdapter(activity, records));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // 当该 fragment 被显示时才更新数据
        if (!hidden) {
            // Null state is enough here because initData ignores its argument and reads only the
            // host's records; a fresh adapter replaces the old one.
            initData(null);
        }
    }

    @Override
    public void handleBack() {
        exit();
    }

    @Override
    public String fragmentName() {
        return FRAGMENT_TAG;
    }
}
