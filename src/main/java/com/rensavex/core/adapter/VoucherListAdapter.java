/*
 * Displays vouchers as cards, styled by state and type. A voucher in state 1 or 2 is drawn dimmed
 * with a used or expired label, and any other state is drawn highlighted as available, with the
 * original price when it differs. The large amount text comes from buildPriceSpan, which bolds the
 * number inside a formatted tip, and it shrinks for long amounts or when an original price is
 * shown. Portrait or landscape backgrounds follow AppHelper.isPortraitConfigured.
 */
package com.rensavex.core.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavex.core.bean.Voucher;
import com.rensavex.core.helper.AppHelper;
import com.rensavex.core.util.ResourceUtils;
import com.rensavex.core.util.StringUtils;
import com.rensavex.core.util.ViewHolder;

import java.util.List;

public class VoucherListAdapter extends BaseAdapter {

    private Context context;

    private List<Voucher> vouchers;

    public VoucherListAdapter(Context context, List<Voucher> vouchers) {
        this.context = context;
        this.vouchers = vouchers;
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
        ViewHolder holder = ViewHolder.obtain(context, convertView, parent, "my_item_voucher_list");
        View viewContainer = holder.getRootView();
        ImageView logoImageView = (ImageView) holder.findView("my_logo_iv");
        TextView descTextView = (TextView) holder.findView("my_desc_tv");
        TextView expireTextView = (TextView) holder.findView("my_expire_tv");
        TextView balanceTextView = (TextView) holder.findView("my_balance_tv");
        TextView originTextView = (TextView) holder.findView("my_origin_tv");
        TextView titleTextView = (TextView) holder.findView("my_title_tv");
        TextView stateTextView = (TextView) holder.findView("my_state_tv");
        boolean isPort = AppHelper.isPortraitConfigured(context);
        // Assumes vouchers is non-null, which holds because getView is only called for positions
        // below getCount.
        Voucher voucher = getVoucher(position);
        int type = voucher.getType();
        if (!StringUtils.isEmpty(voucher.getPayInfoTip())) {
            descTextView.setText(voucher.getPayInfoTip());
            descTextView.setVisibility(View.VISIBLE);
        } else {
            descTextView.setVisibility(View.GONE);
        }
        expireTextView.setText(voucher.getExpiration());
        titleTextView.setText(voucher.getTitle());
        // 是否显示原价
        boolean showOrigin = type == 0 && !voucher.getBalance().equals(voucher.getBill());
        // 状态 1 为已使用，2 为已过期，其余为可用
        boolean selected = voucher.getState() != 1 && voucher.getState() != 2;
        // 余额
        String balance;
        // A used or expired voucher shows its balance only for type 2 and its bill otherwise,
        // while an available one shows its bill only for type 1 and its balance otherwise. For
        // example an available type 0 voucher with balance 80 and bill 100 shows 80 with an origin
        // line of 100.
        if (!selected) {
            viewContainer.setBackgroundResource(drawableId(isPort ? "my_voucher_bg_normal_port" : "my_voucher_bg_normal_land"));
            logoImageView.setAlpha(0.5f); // 设置透明度
            descTextView.setTextColor(colorId("my_white_7f"));
            balanceTextView.setTextColor(colorId("my_white_7f"));
            stateTextView.setTextColor(colorId("my_white_7f"));
            // Only states 1 and 2 reach this branch, so anything that is not 1 is labeled expired.
            stateTextView.setText(getString(voucher.getState() == 1 ? "my_voucher_used" : "my_voucher_expired"));
            originTextView.setVisibility(View.GONE);
            if (type == 2) {
                balance = voucher.getBalance();
            } else {
                balance = voucher.getBill();
            }
        } else {
            viewContainer.setBackgroundResource(drawableId(isPort ? "my_voucher_bg_selected_port" : "my_voucher_bg_selected_land"));
            logoImageView.setAlpha(1.0f);
            descTextView.setTextColor(colorId("my_white"));
            balanceTextView.setTextColor(colorId("my_white"));
            stateTextView.setTextColor(colorId("my_purple_8370fd"));
            stateTextView.setText(getString("my_voucher_available"));
            if (showOrigin) {
                originTextView.setText(formatString("my_origin", voucher.getBill()));
                originTextView.setVisibility(View.VISIBLE);
            } else {
                originTextView.setVisibility(View.GONE);
            }
            if (type == 1) {
                balance = voucher.getBill();
            } else {
                balance = voucher.getBalance();
            }
        }
        // Type 1 and type 0 amounts go through Integer.parseInt, so balance must be a whole-number
        // string here; 1000 gives size 28 and 999 gives 48.
        if (type == 1) {
            balanceTextView.setText(buildPriceSpan(
                    formatString("my_price_tip", balance),
                    balance,
                    Integer.parseInt(balance) > 999 ? 28 : 48 // 如果余额大于为三位数，字号需要小一点
            ));
        } else if (type == 2) {
            // 折扣券
            String discount = String.format("%.1f", Float.parseFloat(balance) / 10);
            // A stored value of 85 becomes 8.5, while 80 becomes 8.0 and is cut to 8 by dropping
            // the part after the point; the value must parse as a float.
            if (discount.endsWith(".0")) {
                discount = discount.split("\\.")[0];
            }
            balanceTextView.setText(buildPriceSpan(
                    formatString("my_voucher_discount_tip", discount),
                    discount,
                    48
            ));
        } else {
            // Because && binds before ||, the small size applies when an available voucher shows
            // its original price or when the amount exceeds 999; available with balance 80 and
            // bill 100 gives 28.
            balanceTextView.setText(buildPriceSpan(
                    formatString("my_price_tip", balance),
                    balance,
                    selected && showOrigin || Integer.parseInt(balance) > 999 ? 28 : 48 // 如果余额大于为三位数，字号需要小一点
            ));
        }
        return holder.getRootView();
    }

    /**
     * Starts from StringUtils.buildSizeText with the given size, then bolds the first occurrence
     * of price; content must contain price so the range starts at a valid index.
     */
    private Spannable buildPriceSpan(String content, String price, int size) {
        Spannable spannable = StringUtils.buildSizeText(context, content, price, size);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), content.indexOf(price),content.indexOf(price) + price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * These helpers only shorten ResourceUtils lookups by name with this adapter's context.
     */
    private int drawableId(String name) {
        return ResourceUtils.getDrawableId(context, name);
    }

    private int colorId(String name) {
        return ResourceUtils.getColor(context, name);
    }

    private String getString(String name) {
        return ResourceUtils.getString(context, name);
    }

    private String formatString(String name, Object... args) {
        return ResourceUtils.getFormattedString(context, name, args);
    }
}
