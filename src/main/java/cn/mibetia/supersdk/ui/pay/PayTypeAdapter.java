/*
 * Backs a list of payment types for an adapter view: each row shows a type's name and, when the
 * mode is 1, its rate as a detail text. Row texts are built once per position and cached. The row
 * at the selected index is drawn in the selected state, and selecting a row redraws the list.
 */
package cn.mibetia.supersdk.ui.pay;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.mibetia.supersdk.bean.PayType;

import java.util.List;
import android.view.LayoutInflater;
import android.widget.TextView;
import cn.mibetia.supersdk.util.ResourceUtil;
import java.util.ArrayList;
import java.util.Locale;

public class PayTypeAdapter extends BaseAdapter {
    private Context context;
    private List<PayType> payTypes;
    /**
     * Cached row texts keyed by position; only setData replaces the cache, so a position keeps its
     * first texts.
     */
    private SparseArray<PayItem> viewCache;

    private int mode;
    private int selectedIndex = -1;

    public PayTypeAdapter(Context context, List<PayType> payTypes, int mode) {
        this.context = context;
        this.mode = mode;
        setData(payTypes);
    }

    private void setData(List<PayType> types) {
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        payTypes = types != null ? types : new ArrayList<PayType>();
        viewCache = new SparseArray<PayItem>();
    }

    public PayType getPayType(int index) {
        return payTypes.get(index);
    }

    public void selectPayType(int index) {
        // Any index may be stored; -1, the initial value, or an index with no row leaves no row
        // selected.
        selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return payTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return getPayType(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context)
                .inflate(ResourceUtil.getLayoutId(context, "super_pay_type_item"), parent, false);
        // Reuses the cached texts for this position, so the name and rate are read from the
        // PayType only on the first draw of each position.
        PayItem item = viewCache.get(position);
        if (item == null) {
            PayType type = getPayType(position);
            // In mode 1 a rate of 1.5 gives the detail "x1.50"; US locale keeps the decimal point
            // a dot; any other mode leaves the detail empty.
            item = new PayItem(type.getName(), mode == 1 ? String.format(Locale.US, "x%.2f", type.getRate()) : "");
            viewCache.put(position, item);
        }
        ((TextView) view.findViewById(ResourceUtil.getViewId(context, "super_pay_type_name"))).setText(item.label);
        ((TextView) view.findViewById(ResourceUtil.getViewId(context, "super_pay_type_detail"))).setText(item.detail);
        // Set on every call because a recycled convertView may still carry the selected state of
        // another row.
        view.setSelected(position == selectedIndex);
        return view;
    }

    private static class PayItem {
        PayItem(String label, String detail) {
            this.label = label;
            this.detail = detail;
        }

        String label;
        String detail;
    }
}
