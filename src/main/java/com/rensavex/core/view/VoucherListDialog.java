/*
 * Lets the user pick at most one voucher for an order of a given price and shows how much the
 * chosen voucher saves. The static create passes the price, starting selection, vouchers and
 * listener to the builder. The builder inflates the layout, wires the title bar, list and submit
 * button to itself, and returns the dialog. It then stays alive as the click handler and holds the
 * live selection. Each list tap updates the saving text, the submit label and the adapter. Submit
 * reports the current selection, the title bar's right icon reports the starting one, and both
 * close the dialog.
 */
package com.rensavex.core.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.rensavex.core.adapter.VoucherSelectAdapter;
import com.rensavex.core.bean.Voucher;
import com.rensavex.core.util.ClickUtil;
import com.rensavex.core.util.DensityUtil;
import com.rensavex.core.util.SdkLogger;
import com.rensavex.core.util.ResourceUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * 选择券列表Dialog
 */
public class VoucherListDialog extends Dialog {
    private static final boolean DEBUG = false;
    // 未选择券
    public static final int NO_SELECTION = -1;

    public VoucherListDialog(Context context) {
        super(context);
    }

    public VoucherListDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected VoucherListDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * selectedIndex must be NO_SELECTION or a valid index into vouchers, because the saving text
     * is computed from it while the dialog is built.
     */
    public static VoucherListDialog create(Activity activity, int price, int selectedIndex,
                                    List<Voucher> vouchers, VoucherSelectListener listener) {
        VoucherListDialogBuilder builder = new VoucherListDialogBuilder(activity);
        builder.setPrice(price);
        builder.setSelectedIndex(selectedIndex);
        builder.setVouchers(vouchers);
        builder.setListener(listener);

        return builder.create();
    }

    /**
     * 选择券Dialog构造者
     */
    public static class VoucherListDialogBuilder
            implements AdapterView.OnItemClickListener, View.OnClickListener,
            SmallTitleBar.SmallTitleBarClickListener {

        private Activity activity;
        private VoucherListDialog dialog;
        private SmallTitleBar titleBar;
        private TextView saveTextView;
        private TextView submitButton;
        private VoucherSelectAdapter adapter;
        private int price;
        private int selectedIndex;
        /**
         * Kept apart from selectedIndex so that closing through the title bar reports the choice
         * the dialog opened with, ignoring any taps made since.
         */
        private int initialSelection; // 初始的选择序号
        private List<Voucher> vouchers;

        private VoucherSelectListener listener;

        public VoucherListDialogBuilder(Activity activity) {
            this.activity = activity;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setSelectedIndex(int selectedIndex) {
            // Both fields start equal; only selectedIndex changes afterwards.
            this.selectedIndex = selectedIndex;
            this.initialSelection = selectedIndex;
        }

        public void setVouchers(List<Voucher> vouchers) {
            this.vouchers = vouchers;
        }

        public void setListener(VoucherSelectListener listener) {
            this.listener = listener;
        }

        public VoucherListDialog create() {
            dialog = new VoucherListDialog(activity, ResourceUtils.getStyleId(activity, "my_style_voucher_dialog"));

            View view = ResourceUtils.inflateLayout(activity, "my_voucher_list_dialog", null);
            dialog.setContentView(view);

            titleBar = (SmallTitleBar) ResourceUtils.findView(view, "my_title_bar");
            titleBar.bind(activity, this);
            // The left side is hidden, the title goes in the center, and the right icon is shown,
            // which also hides the right text. That leaves the right icon as the bar's only tap
            // target.
            titleBar.setLeftVisible(false)
                    .setCenterText(ResourceUtils.getString(activity, "my_select_voucher"))
                    .setRightIconVisible(true);

            TextView priceTextView = (TextView) ResourceUtils.findView(view, "my_price_tv");
            bindPrice(priceTextView);

            ListView listView = (ListView) ResourceUtils.findView(view, "my_list_view");
            // The adapter gets the starting index here, and each later change through
            // setSelectedPosition.
            adapter = new VoucherSelectAdapter(activity, selectedIndex, vouchers);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);

            saveTextView = (TextView) ResourceUtils.findView(view, "my_save_tv");
            updateSaveText(selectedIndex);

            submitButton = (TextView) ResourceUtils.findView(view, "my_submit_btn");
            submitButton.setOnClickListener(this);

            return dialog;
        }

        private void bindPrice(TextView textView) {
            String priceFmt = ResourceUtils.getFormattedString(activity, "my_order_price", price);
            // The price digits are styled at size 20 where they first appear in the formatted
            // text.
            textView.setText(buildHighlight(priceFmt, String.valueOf(price), 20));
        }

        private void updateSaveText(int selected) {
            // With no voucher selected the saving is 0; otherwise computeSaveAmount gives it, so
            // selected must index into vouchers.
            int s = selected == NO_SELECTION ? 0 : computeSaveAmount(vouchers.get(selected));
            String fmt = ResourceUtils.getFormattedString(activity, "my_save_for_you", s);
            saveTextView.setText(buildHighlight(fmt, String.valueOf(s), 14));
        }

        /**
         * 高亮文字
         *
         * @param target   需要高亮的目标
         * @param fontSize 字体大小
         * @return 生成的{@link Spannable}对象
         */
        private Spannable buildHighlight(String text, String target, int fontSize) {
            Spannable spannable = new SpannableString(text);
            // Each of the three spans covers the first occurrence of target in text, and the size
            // is given in dip because of the true flag. If target is missing, indexOf returns -1
            // and setSpan throws, so target must be a substring of text.
            spannable.setSpan(new AbsoluteSizeSpan(
                            (int) DensityUtil.toDip(activity, fontSize), true),
                    text.indexOf(target), text.indexOf(target) + target.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(
                            ResourceUtils.getColor(activity, "my_purple_8370fd")),
                    text.indexOf(target), text.indexOf(target) + target.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new StyleSpan(Typeface.BOLD),
                    text.indexOf(target), text.indexOf(target) + target.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannable;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Tapping the selected row again clears the selection, and tapping any other row
            // selects that row. For example, with row 2 selected, a tap on row 2 gives
            // NO_SELECTION and a tap on row 3 gives 3.
            selectedIndex = position == selectedIndex ? NO_SELECTION : position;
            updateSaveText(selectedIndex);
            // The label switches to the pay-directly text when the chosen voucher covers the whole
            // price.
            submitButton.setText(
                    ResourceUtils.getString(activity, isPayDirectly(selectedIndex) ?
                            "my_pay_directly" : "my_voucher_selected"));
            adapter.setSelectedPosition(selectedIndex);
        }

        private boolean isPayDirectly(int index) {
            // True only for a type 0 voucher whose balance, parsed as an integer, is at least the
            // price. For example, balance "100" gives true for price 80 and false for price 120. A
            // non-integer balance throws NumberFormatException.
            return index != NO_SELECTION &&
                    vouchers.get(index).getType() == 0 &&
                    Integer.parseInt(vouchers.get(index).getBalance()) >= price;
        }

        @Override
        public void onClick(View v) {
            // The tap is dropped when ClickUtil.tooSoon() returns true.
            if (ClickUtil.tooSoon()) {
                return;
            }

            if (v.equals(submitButton)) {
                // Reports the current selection, which may be NO_SELECTION, using the same
                // pay-directly test that set the button label, then closes the dialog.
                notifyListener(selectedIndex, isPayDirectly(selectedIndex));
                dialog.dismiss();
            }
        }

        /**
         * The left side is hidden in create, so there is nothing to handle here.
         */
        @Override
        public void onLeftClick() {
        }

        @Override
        public void onRightClick() {
            // Direct payment is always reported as false on this path.
            notifyListener(initialSelection, false);
            dialog.dismiss();
        }

        private void notifyListener(int selected, boolean payDirectly) {
            if (listener != null) {
                listener.onVoucherSelected(selected, payDirectly);
            }
        }

        /**
         * Returns the amount the voucher saves, checked against price where a cap applies; a null
         * voucher saves 0. Bill and balance are parsed as integers, so non-numeric values throw.
         */
        private int computeSaveAmount(Voucher voucher) {
            int result = 0;
            if (voucher == null) {
                return result;
            }

            switch (voucher.getType()) {
                // Type 1 saves exactly its bill value, with no cap at the price.
                case 1:
                    result = Integer.parseInt(voucher.getBill());
                    break;
                case 2:
                    BigDecimal r = new BigDecimal(1);
                    // For type 2, balance is divided by 100 to two places, subtracted from 1, and
                    // multiplied by the price. For example, balance "80" and price 999 give 0.80,
                    // then 0.20, then 199.8, which is floored to 199.
                    r = r.subtract(new BigDecimal(voucher.getBalance()).divide(new BigDecimal(100), 2,
                            BigDecimal.ROUND_HALF_UP));
                    r = r.multiply(new BigDecimal(price));
                    r = r.setScale(0, BigDecimal.ROUND_FLOOR);
                    result = r.intValue();

                    // 判断折扣最多可抵的额度
                    int max = Integer.parseInt(voucher.getBill());
                    // The result is capped by bill: with bill "150", the 199 above becomes 150.
                    if (result > max) {
                        SdkLogger.debug(SdkLogger.TAG, "result=%d, max=%d, set result to max", result, max);
                        // 不能超过折扣能抵的上限
                        result = max;
                    }
                    break;
                default:
                    // Any other type, including 0, saves its balance, but never more than the
                    // price; for example, balance 500 on price 300 saves 300.
                    result = Integer.parseInt(voucher.getBalance());
                    if (result > price) {
                        result = price;
                    }
                    break;
            }

            return result;
        }
    }

    /**
     * 选择券监听器
     */
    public interface VoucherSelectListener {
        /**
         * index is a position in the voucher list or NO_SELECTION. payDirectly is true only when
         * submit was pressed with a type 0 voucher whose balance covers the price.
         */
        void onVoucherSelected(int index, boolean payDirectly);
    }
}
