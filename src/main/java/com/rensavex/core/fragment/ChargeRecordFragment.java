/*
 * Lists pay records that it takes from the host QueryPayActivity; the cast makes it work only
 * inside that activity. When there are no records, it opens NoRecordFragment instead. initData
 * runs again each time the fragment becomes visible, so the list follows the activity's current
 * records. A long press copies an item's order number through AppHelper.
 */
package com.rensavex.core.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.rensavex.core.adapter.PayRecordAdapter;
import com.rensavex.core.activity.QueryPayActivity;
import com.rensavex.core.bean.PayRecord;
import com.rensavex.core.helper.AppHelper;

import java.util.List;

public class ChargeRecordFragment extends BaseFragment implements AdapterView.OnItemLongClickListener {
    public static final String TAG = "ChargeRecordFragment";

    private ListView listView;

    @Override
    protected String getLayoutResName() {
        return "my_fragment_query_record";
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        listView = (ListView) findChildViewByName(rootView, "my_list_view");
        listView.setOnItemLongClickListener(this);
    }

    @Override
    protected void restoreArguments(Bundle savedInstance) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        List<PayRecord> datas = ((QueryPayActivity) activity).getRecords();

        // A null list and an empty list both lead to NoRecordFragment.
        if (datas == null || datas.isEmpty()) {
            openFragmentByName("NoRecordFragment");
        } else {
            listView.setAdapter(new PayRecordAdapter(activity, datas));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            // initData ignores its bundle, so passing null just reloads from the activity.
            initData(null);
        }
    }

    @Override
    public void handleBack() {
        exit();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the item from the adapter at the pressed position. Returning true consumes the
        // long press in every case, including a null record.
        PayRecord record = (PayRecord) listView.getAdapter().getItem(position);

        if (record != null) {
            AppHelper.saveLabelAndOpen(activity, record.getOrderNum(), getString("my_copy_order_success"));
        }

        return true;
    }

    @Override
    public String fragmentName() {
        return TAG;
    }
}
