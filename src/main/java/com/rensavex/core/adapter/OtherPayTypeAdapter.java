/*
 * Renders every filtered payment method from the base class as a row with logo, name and check
 * box, using the my_pay_type_item_other layout. Unlike PayTypeAdapter it keeps the inherited
 * getCount, so no rows are cut off.
 */
package com.rensavex.core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavex.core.bean.PayType;
import com.rensavex.core.util.ResourceUtils;
import com.rensavex.core.util.ViewHolder;

import java.util.List;

public class OtherPayTypeAdapter extends BasePayTypeAdapter {

    public OtherPayTypeAdapter(Context context, List<PayType> payTypes, int selectedIndex) {
        super(context, payTypes, selectedIndex);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.obtain(context, convertView, parent, "my_pay_type_item_other");
        ImageView logoImageView = (ImageView) holder.findView("my_logo_iv");
        TextView nameTextView = (TextView) holder.findView("my_name_tv");
        ImageView checker = (ImageView) holder.findView("my_check_iv");
        PayType payType = payTypes.get(position);
        // Not null here, because the base class stores an icon pair for each partner code it
        // keeps.
        PayTypeIcons icons = this.icons.get(payType.getPartner());
        // Exactly one row is checked when selectedIndex is within range, and none when it is out
        // of range.
        boolean selected = selectedIndex == position;
        logoImageView.setImageResource(ResourceUtils.getDrawableId(context, selected ? icons.selectedIcon : icons.normalIcon));
        nameTextView.setText(payType.getName());
        checker.setImageResource(ResourceUtils.getDrawableId(context, selected ? "my_checkbox_checked" : "my_checkbox_unchecked"));
        return holder.getRootView();
    }
}
