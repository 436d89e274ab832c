/*
 * Binds a list of FloatItem into ListView rows. Each row is inflated or recycled through
 * ViewHolder by layout name, and its text, logo and red-point visibility are set from the item at
 * that position.
 */
package com.rensavex.core.floatwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavex.core.util.ViewHolder;

import java.util.List;

/**
 * 浮窗适配器
 */
public class FloatItemAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference and must be non-null, since getCount reads its size directly.
     */
    private List<FloatItem> items;

    public FloatItemAdapter(Context context, List<FloatItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, not FloatItem.itemId.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = ViewHolder.obtain(context, convertView, parent, "my_host_layout_float_item");
        TextView tvName = (TextView) vh.findView("my_host_item_tv");
        ImageView ivIcon = (ImageView) vh.findView("my_host_item_iv");
        View redPoint = vh.findView("my_host_item_mark_iv");
        FloatItem item = items.get(position);
        tvName.setText(item.getName());
        ivIcon.setImageDrawable(item.getLogo());
        // Visibility is set in both branches because a recycled row keeps the previous row's
        // state; GONE also releases the point's space.
        redPoint.setVisibility(item.isShowRedPoint() ? View.VISIBLE : View.GONE);
        return vh.getRootView();
    }

    public void setItems(List<FloatItem> items) {
        // Only swaps the reference, so callers must call notifyDataSetChanged afterwards, as
        // FloatMenu.updateItems does.
        this.items = items;
    }
}
