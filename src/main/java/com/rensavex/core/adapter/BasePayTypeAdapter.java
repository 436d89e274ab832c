/*
 * Shared base for the payment-method lists. It filters incoming PayType entries down to the
 * partner codes it knows, keeps them in their original order, and records an icon-name pair for
 * each kept partner code. Subclasses render rows from payTypes, look up icons by the row's partner
 * code, and highlight the row whose position equals selectedIndex.
 */
package com.rensavex.core.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.widget.BaseAdapter;

import com.rensavex.core.bean.PayType;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePayTypeAdapter extends BaseAdapter {

    protected Context context;
    protected List<PayType> payTypes;
    /**
     * Keyed by partner code rather than by position, so two kept entries with the same code share
     * one entry.
     */
    protected SparseArray<PayTypeIcons> icons;
    /**
     * An index into the filtered list, not into the list given to the constructor.
     */
    protected int selectedIndex;

    protected static class PayTypeIcons {
        String selectedIcon;
        String normalIcon;
        PayTypeIcons(String selectedIcon, String normalIcon) {
            this.selectedIcon = selectedIcon;
            this.normalIcon = normalIcon;
        }
    }

    public BasePayTypeAdapter(Context context, List<PayType> payTypes, int selectedIndex) {
        this.context = context;
        this.selectedIndex = selectedIndex;
        loadPayTypes(payTypes);
    }

    /**
     * Always leaves payTypes and icons non-null, and null or empty input gives an empty list.
     * Entries with any other partner code are dropped, so a caller's list of codes 1, 99, 35
     * becomes two rows, 1 then 35.
     */
    private void loadPayTypes(List<PayType> payTypes) {
        this.payTypes = new ArrayList<PayType>();
        icons = new SparseArray<PayTypeIcons>();
        if (payTypes == null || payTypes.isEmpty()) {
            return;
        }
        // 只保留已知的支付方式，并记录对应图标
        for (PayType payType : payTypes) {
            PayType pt = null;
            switch (payType.getPartner()) {
                case 1:
                case 21:
                    pt = payType;
                    icons.put(pt.getPartner(), new PayTypeIcons("my_pay_alipay",
                            "my_pay_alipay"));
                    break;
                case 34:
                case 36:
                case 38:
                    pt = payType;
                    icons.put(pt.getPartner(), new PayTypeIcons(
                            "my_pay_weixin", "my_pay_weixin"));
                    break;
                case 2:
                    pt = payType;
                    icons.put(pt.getPartner(), new PayTypeIcons("my_pay_tenpay",
                            "my_pay_tenpay"));
                    break;
                case 35:
                    pt = payType;
                    icons.put(pt.getPartner(), new PayTypeIcons(
                            "my_pay_union_pay", "my_pay_union_pay"));
                    break;
                default:
                    break;
            }
            if (pt != null) {
                this.payTypes.add(pt);
            }
        }
    }

    @Override
    public int getCount() {
        return payTypes == null ? 0 : payTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return getPayType(position);
    }

    public PayType getPayType(int position) {
        return payTypes == null ? null : payTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Redraws the list at once so the check mark moves to the new row.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }
}
