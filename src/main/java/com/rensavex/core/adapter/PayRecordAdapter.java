/*
 * Shows a list of PayRecord entries as rows of date, amount, order number and status, with
 * alternating row backgrounds and a status color. The color is chosen by comparing the record's
 * status text with string resources, so it depends on the records using the same wording as those
 * resources.
 */
package com.rensavex.core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rensavex.core.bean.PayRecord;
import com.rensavex.core.util.ResourceUtils;
import com.rensavex.core.util.ViewHolder;

import java.util.List;

public class PayRecordAdapter extends BaseAdapter {

    private Context context;
    /**
     * Must not be null, since getCount reads its size directly.
     */
    private List<PayRecord> records;

    public PayRecordAdapter(Context context, List<PayRecord> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return getRecord(position);
    }

    public PayRecord getRecord(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.obtain(context, convertView, parent, "my_query_item");
        View view = holder.getRootView();
        // Even positions get white and odd ones gray; for example rows 0, 2 and 4 are white and
        // rows 1 and 3 are gray.
        if (position % 2 == 0) {
            view.setBackgroundColor(ResourceUtils.getColor(context, "my_white"));
        } else {
            view.setBackgroundColor(ResourceUtils.getColor(context, "my_gray_26d0d2db"));
        }
        TextView dateTextView = (TextView) holder.findView("my_date_tv");
        TextView amountTextView = (TextView) holder.findView("my_amount_tv");
        TextView orderTextView = (TextView) holder.findView("my_order_tv");
        TextView stateTextView = (TextView) holder.findView("my_state_tv");
        dateTextView.setText(records.get(position).getDate());
        amountTextView.setText(records.get(position).getAmount());
        orderTextView.setText(records.get(position).getOrderNum());
        String state = records.get(position).getStatus();
        stateTextView.setText(state);
        // Any status text matching neither resource falls through to the purple color; state must
        // not be null, because equals is called on it.
        if (state.equals(ResourceUtils.getString(context, "my_state_success"))) {
            stateTextView.setTextColor(ResourceUtils.getColor(context, "my_black_7f48464c"));
        } else if (state.equals(ResourceUtils.getString(context, "my_state_fail"))) {
            stateTextView.setTextColor(ResourceUtils.getColor(context, "my_red_ff3049"));
        } else {
            stateTextView.setTextColor(ResourceUtils.getColor(context, "my_purple_8370fd"));
        }
        return holder.getRootView();
    }
}
