/*
 * Lists the host QueryVoucherActivity's vouchers, or switches to NoVoucherFragment when there are
 * none. The list is read in initData on creation and again each time onHiddenChanged reports the
 * fragment visible; back exits.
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
 * 代金券列表
 */
public class MyVoucherListFragment extends BaseFragment {

    public static final String FRAGMENT_TAG = "MyVoucherListFragment";
    private ListView voucherListView;

    @Override
    protected void initViews(View contentView, Bundle savedInstanceState) {
        voucherListView = (ListView) findChildViewByName(contentView, "my_list_view");
    }

    /**
     * onHiddenChanged()在首次创建Fragment的时候不会被调用，所以这里需要加载数据。
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        // The cast requires the host to be a QueryVoucherActivity.
        QueryVoucherActivity activity = (QueryVoucherActivity) this.activity;
        List<Voucher> vouchers = activity.getVouchers();
        // Null and empty lists both switch to NoVoucherFragment, and the list view keeps whatever
        // adapter it already had.
        if (vouchers == null || vouchers.isEmpty()) {
            openFragmentByName(NoVoucherFragment.FRAGMENT_TAG);
        } else {
            // A new adapter is built on each call, so every reshow reflects the activity's current
            // list.
            voucherListView.setAdapter(new VoucherListAdapter(activity, vouchers));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Passing null is fine because initData does not read the bundle.
            initData(null);
        }
    }

    @Override
    public void handleBack() {
        exit();
    }

    @Override
    protected void restoreArguments(Bundle savedInstanceState) {
    }

    @Override
    public String fragmentName() {
        return FRAGMENT_TAG;
    }

    @Override
    protected String getLayoutResName() {
        return "my_fragment_query_voucher";
    }

}
