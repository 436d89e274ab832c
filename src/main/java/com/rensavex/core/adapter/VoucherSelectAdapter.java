/*
 * Lists vouchers for choosing one, each row with a check box that is on only for selectedPosition.
 * Rows show the payment tip when present, the expiry, an original price for type 0 vouchers whose
 * balance differs from their bill, and a formatted amount whose number is bolded, sized and
 * colored by buildPriceSpan. Changing the choice goes through setSelectedPosition, which redraws
 * the list.
 */
package com.rensavex.core.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavex.core.bean.Voucher;
import com.rensavex.core.helper.AppHelper;
import com.rensavex.core.util.DensityUtil;
import com.rensavex.core.util.ResourceUtils;
import com.rensavex.core.util.StringUtils;
import com.rensavex.core.util.ViewHolder;

import java.util.List;

public class VoucherSelectAdapter extends BaseAdapter {

    private Context context;

    private List<Voucher> vouchers;

    /**
     * Position in vouchers of the checked row; a value outside the list leaves every row
     * unchecked.
     */
    private int selectedPosition;

    /**
     * Resolved once in the constructor so each getView call reuses the same drawable ids.
     */
    private int checkedIcon;
    private int uncheckedIcon;

    public VoucherSelectAdapter(Context context, int selectedPosition, List<Voucher> vouchers) {
        this.context = context;
        this.selectedPosition = selectedPosition;
        this.vouchers = vouchers;
        checkedIcon = ResourceUtils.getDrawableId(context, "my_checkbox_checked");
        uncheckedIcon = ResourceUtils.getDrawableId(context, "my_checkbox_unchecked");
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return vouchers == null ? 0 : vouchers.size();
    }

    @Override
    public Object getItem(int position) {
        return getVoucher(position);
    }

    public Voucher getVoucher(int position) {
        return vouchers == null ? null : vouchers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.obtain(context, convertView, parent, "my_pay_voucher_list_item");
        View view = holder.findView("my_voucher_list_item_bg");
        view.setBackgroundResource(ResourceUtils.getDrawableId(context, AppHelper.isPortraitConfigured(context) ? "my_voucher_bg_white_port" : "my_voucher_bg_white_land"));
        ImageView checker = (ImageView) holder.findView("my_check_iv");
        TextView purchaseTipTextView = (TextView) holder.findView("my_desc_tv");
        TextView validityDateTextView = (TextView) holder.findView("my_expire_tv");
        TextView currencyTextView = (TextView) holder.findView("my_balance_tv");
        TextView oldPriceTextView = (TextView) holder.findView("my_origin_tv");
        // Reads the list directly; getView is only reached for positions below getCount, which is
        // 0 when vouchers is null.
        Voucher bean = vouchers.get(position);
        if (!StringUtils.isEmpty(bean.getPayInfoTip())) {
            purchaseTipTextView.setText(bean.getPayInfoTip());
            purchaseTipTextView.setVisibility(View.VISIBLE);
        } else {
            purchaseTipTextView.setVisibility(View.GONE);
        }
        validityDateTextView.setText(bean.getExpiration());
        int type = bean.getType();
        // Balance 80 with bill 100 on a type 0 voucher shows the origin line; types 1 and 2 never
        // do, whatever the amounts.
        boolean showOrigin = !bean.getBalance().equals(bean.getBill()) && type == 0;
        if (showOrigin) {
            oldPriceTextView.setText(ResourceUtils.getFormattedString(context, "my_origin", bean.getBill()));
            oldPriceTextView.setVisibility(View.VISIBLE);
        } else {
            oldPriceTextView.setVisibility(View.GONE);
        }
        // Type 2 shows a discount figure, type 1 the bill, and any other type the balance, the
        // same choice VoucherListAdapter makes for available vouchers.
        if (type == 2) {
            // 折扣券
            String discount = String.format("%.1f", Float.parseFloat(bean.getBalance()) / 10);
            // Balance 75 gives 7.5, while balance 90 gives 9.0, which is cut to 9.
            if (discount.endsWith(".0")) {
                discount = discount.split("\\.")[0];
            }
            currencyTextView.setText(buildPriceSpan(
                    ResourceUtils.getFormattedString(context, "my_voucher_discount_tip", discount),
                    discount,
                    36
            ));
        } else if (type == 1) {
            currencyTextView.setText(buildPriceSpan(
                    ResourceUtils.getFormattedString(context, "my_price_tip", bean.getBill()),
                    bean.getBill(),
                    36
            ));
        } else {
            // The amount uses size 24 instead of 36 when the origin line is visible.
            currencyTextView.setText(buildPriceSpan(
                    ResourceUtils.getFormattedString(context, "my_price_tip", bean.getBalance()),
                    bean.getBalance(),
                    showOrigin ? 24 : 36
            ));
        }
        checker.setImageResource(selectedPosition == position ? checkedIcon : uncheckedIcon);
        return holder.getRootView();
    }

    /**
     * Unlike the VoucherListAdapter version, this builds the whole style here: bold, a dip-based
     * absolute size and a dark color, all over the first occurrence of price. content must contain
     * price; otherwise indexOf returns -1 and setSpan rejects the negative start.
     */
    private Spannable buildPriceSpan(String content, String price, int size) {
        Spannable spannable = new SpannableString(content);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), content.indexOf(price),content.indexOf(price) + price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // DIP字号
        spannable.setSpan(new AbsoluteSizeSpan((int) DensityUtil.toDip(context, size), true), content.indexOf(price),content.indexOf(price) + price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The color is looked up on every call rather than resolved once like the check box icons.
        int color = ResourceUtils.getColor(context, "my_black_48464c");
        spannable.setSpan(new ForegroundColorSpan(color), content.indexOf(price),content.indexOf(price) + price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
