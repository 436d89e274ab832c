/*
 * Drives the checkout screen for an order whose price, order number and description come from the
 * hosting pay activity. Pay types come from cached global data, or from a network load when that
 * list is empty. refreshPayView then fills in the price, the tip, the voucher area and the
 * pay-type list, and starts a voucher query when vouchers are enabled. The selected pay-type index
 * and the selected voucher index are shared state read by getVoucherDeduction, getRemainingAmount
 * and createPayRequest, so the submit label and the sent amount are computed the same way. When a
 * type-0 voucher's deduction reaches the full price, payment is submitted directly; otherwise the
 * inherited startPay flow runs.
 */
package com.rensavex.core.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.rensavex.core.adapter.PayTypeAdapter;
import com.rensavex.core.api.ResultCallback;
import com.rensavex.core.bean.PayDetail;
import com.rensavex.core.bean.PayListData;
import com.rensavex.core.bean.PayRequest;
import com.rensavex.core.bean.VoucherBalance;
import com.rensavex.core.bean.PayType;
import com.rensavex.core.bean.Voucher;
import com.rensavex.core.data.DataManager;
import com.rensavex.core.manager.PayManager;
import com.rensavex.core.util.ClickUtil;
import com.rensavex.core.util.SdkLogger;
import com.rensavex.core.view.SmallTitleBar;
import com.rensavex.core.view.VoucherListDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PayFragment extends BasePayFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, SmallTitleBar.SmallTitleBarClickListener {

    public static final String FRAGMENT_TAG = "PayFragment";
    private static final String TAG = SdkLogger.makeTag(FRAGMENT_TAG);

    /**
     * Stays null until a voucher query succeeds, which lets onVoucherClicked start a query on tap;
     * an empty list instead leads updateVoucherTip to the no-voucher text.
     */
    private List<Voucher> vouchers;
    /**
     * The full list of pay types; selectedIndex indexes this list, not the shortened list handed
     * to the activity.
     */
    private List<PayType> payTypes;

    private SmallTitleBar titleBar;

    private TextView priceText;
    private View voucherLayout;
    private TextView voucherTipText;
    private TextView moreVoucherButton;
    private TextView switchPayTypeButton;
    private ListView payTypeListView;
    private Button submitButton;
    private TextView tipView;

    private PayTypeAdapter payTypeAdapter;

    private String orderNo;
    private int price;
    private String productName;
    private String productDesc;

    /**
     * Reset to 0 on each restoreArguments and changed only through onItemClick.
     */
    private int selectedIndex;
    /**
     * Set to -1 when no voucher is chosen; every voucher helper treats -1 as no deduction and the
     * voucher code "0".
     */
    private int selectedVoucherIndex;

    /**
     * Stops a second voucher query from starting while one is in flight; both callbacks clear it.
     */
    private boolean isQueryingVoucher;

    public static BaseFragment newInstance() {
        return new PayFragment();
    }

    @Override
    protected String getLayoutResName() {
        return "my_fragment_pay";
    }

    @Override
    protected void restoreArguments(Bundle savedInstanceState) {
        // State is rebuilt from the activity here rather than from savedInstanceState, so each
        // restore starts with no voucher chosen and the first pay type selected.
        price = getPayActivity().getPrice();
        orderNo = getPayActivity().getOrder();
        productName = getPayActivity().getDesc();
        productDesc = getPayActivity().getDesc();

        selectedIndex = 0;

        vouchers = null;
        selectedVoucherIndex = -1;

        // A null cached list is replaced by an empty one, so hasPayTypes returns false and
        // initData falls back to loadPayList.
        payTypes = DataManager.getInstance().getGlobalData(activity).getPayListData().getPayTypes();
        if (payTypes == null) {
            payTypes = new ArrayList<PayType>();
        }
    }

    @Override
    protected void initViews(View root, Bundle savedInstanceState) {
        titleBar = findChildViewByName(root, "my_title_bar");
        titleBar.bind(activity, this);
        titleBar.setLeftVisible(false)
                .setCenterText(getString("my_pay_center"))
                .setRightIconVisible(true);

        priceText = findChildViewByName(root, "my_price_tv");

        voucherLayout = findChildViewByName(root, "my_voucher_bg");
        voucherLayout.setOnClickListener(this);
        voucherTipText = findChildViewByName(root, "my_voucher_tip");
        moreVoucherButton = findChildViewByName(root, "my_more_voucher_btn");

        switchPayTypeButton = findChildViewByName(root, "my_switch_pay_type_btn");
        switchPayTypeButton.setOnClickListener(this);
        payTypeListView = findChildViewByName(root, "my_list_view");
        payTypeListView.setOnItemClickListener(this);

        submitButton = findChildViewByName(root, "my_submit_btn");
        submitButton.setOnClickListener(this);

        tipView = findChildViewByName(root, "my_tip_tv");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Cached pay types render at once; otherwise the view is filled only after loadPayList
        // returns a non-empty list.
        if (!hasPayTypes()) {
            loadPayList();
        } else {
            refreshPayView();
        }
    }

    private void refreshPayView() {
        // 如果价格不正常，则显示异常提示并退出
        if (price <= 0) {
            showDialog(getString("my_price_error"), new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The only button reports a failed payment through PayManager before closing
                    // the screen.
                    PayManager.onPayFailed(activity.getApplicationContext());
                    exit();
                }
            });
            return;
        }

        // 价格正常则填充价格
        priceText.setText(getFormattedString("my_price_symbol", String.valueOf(price)));

        // 处理底部提示
        String payOkTip = DataManager.getInstance().getInitData(activity).getPayTip();
        if (TextUtils.isEmpty(payOkTip)) {
            setViewHidden(tipView, true);
        } else {
            tipView.setText(payOkTip);

            showView(tipView);
        }

        // Showing the voucher area also starts the query; the tip text is replaced when it
        // finishes.
        if(isVoucherEnabled()) {
            showView(voucherLayout);
            queryVouchers();
        }else{
            setViewHidden(voucherLayout,true);
        }

        List<PayType> payTypeListForPay;
        // The switch button is shown only with more than two pay types, and the activity gets a
        // copy without the first two: five types yield the last three, while two or fewer yield an
        // empty list, which openPayTypeList treats as nothing to open.
        if (payTypes.size() > 2) {
            showView(switchPayTypeButton);

            payTypeListForPay = new ArrayList<PayType>(payTypes);
            payTypeListForPay.remove(0);
            payTypeListForPay.remove(0);
        } else {
            setViewHidden(switchPayTypeButton, true);

            payTypeListForPay = new ArrayList<PayType>();
        }

        getPayActivity().setOtherList(payTypeListForPay);

        // The adapter still gets the full list; performItemClick then routes through onItemClick
        // so the adapter highlight and selectedIndex agree.
        payTypeAdapter = new PayTypeAdapter(activity, payTypes, selectedIndex);
        payTypeListView.setAdapter(payTypeAdapter);
        payTypeListView.performItemClick(null, selectedIndex, 0);

        updateSubmitButton();
    }

    private void updateSubmitButton() {
        // The same remaining amount is stored on the activity and sent by createPayRequest, so the
        // label and the request match.
        int payPrice = getRemainingAmount();

        getPayActivity().setNeedPay(payPrice);

        // With no deduction the plain label is shown; with one, e.g. price 100 and deduction 15,
        // the label carries 85.
        if (price == payPrice) {
            submitButton.setText(getString("my_sure_to_pay"));
        } else {
            submitButton.setText(getFormattedString("my_sure_to_pay_with_symbol", String.valueOf(payPrice)));
        }
    }

    private void queryVouchers() {
        if (isQueryingVoucher) {
            return;
        }
        isQueryingVoucher = true;

        setViewHidden(moreVoucherButton, true);
        voucherTipText.setText(getString("my_querying_voucher"));

        // The lookup uses the full order price, and selectedVoucherIndex is left as it was when
        // the results arrive.
        PayManager.loadPayDetail(activity, price, new ResultCallback<PayDetail>() {

            @Override
            public void onSuccess(PayDetail payDetail) {
                isQueryingVoucher = false;
                vouchers = payDetail.getVouchers();

                updateVoucherTip();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                isQueryingVoucher = false;

                showVoucherQueryFailed();
            }
        });
    }

    private void showVoucherQueryFailed() {
        setViewHidden(moreVoucherButton, true);
        voucherTipText.setText(getString("my_query_voucher_fail"));
    }

    @Override
    public void handleBack() {
        showExitPayDialog();
    }

    @Override
    public void onLeftClick() {
    }

    @Override
    public void onRightClick() {
        showExitPayDialog();
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtil reports as too soon are ignored, so a quick double tap does not
        // trigger the action twice.
        if (ClickUtil.tooSoon()) {
            return;
        }

        if (v.equals(voucherLayout)) {
            onVoucherClicked();
        } else if (v.equals(switchPayTypeButton)) {
            openPayTypeList();
        } else if (v.equals(submitButton)) {
            onSubmitClicked();
        }
    }

    private void openPayTypeList() {
        List<PayType> payTypeList = getPayActivity().getOtherList();
        // refreshPayView stores an empty list when there are two or fewer pay types; a null or
        // empty list opens nothing.
        if (payTypeList != null && !payTypeList.isEmpty()) {
            openFragmentByName("OtherPayTypeFragment");
        }
    }

    private void onSubmitClicked() {
        // Only a type-0 voucher whose deduction reaches the price pays wholly by voucher through
        // submitPay; any other case, including a type-1 or type-2 voucher that reaches the price,
        // goes through startPay.
        if (getVoucherDeduction() >= price && isVoucherFullyCovering()) {
            submitPay();
        } else {
            startPay();
        }
    }

    private void onVoucherClicked() {
        // 代金券尚未查询过时先查询
        if (isVoucherEnabled() && vouchers == null && !isQueryingVoucher) {
            queryVouchers();
            return;
        }
        if (!hasAvailableVoucher()) {
            return;
        }

        VoucherListDialog.VoucherSelectListener listener = new VoucherListDialog.VoucherSelectListener() {

            @Override
            public void onVoucherSelected(int voucherIndex, boolean needResetIndex) {
                selectedVoucherIndex = voucherIndex;

                // A covering type-0 voucher pays at once without a second tap; otherwise the
                // voucher id goes to the activity and the tip and button are refreshed with the
                // new deduction.
                if (getVoucherDeduction() >= price && isVoucherFullyCovering()) {
                    submitPay();
                } else {
                    getPayActivity().setVoucherId(getSelectedVoucherCode());

                    updateVoucherTip();
                    updateSubmitButton();
                }
            }
        };

        VoucherListDialog dialog = VoucherListDialog.create(activity, price, selectedVoucherIndex,
                vouchers, listener);
        dialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
        // Keeps the fragment's index and the adapter highlight in step; the performItemClick in
        // refreshPayView also lands here.
        selectedIndex = index;
        payTypeAdapter.setSelectedIndex(selectedIndex);
    }

    protected PayType getSelectedPayType() {
        // Expects a non-empty payTypes; refreshPayView, which enables selection, runs only after
        // hasPayTypes is true.
        return payTypes.get(selectedIndex);
    }

    @Override
    public String fragmentName() {
        return FRAGMENT_TAG;
    }

    private void loadPayList() {
        showLoading();

        PayManager.loadPayList(activity, new ResultCallback<PayListData>() {

            @Override
            public void onSuccess(PayListData payList) {
                dismissLoadingDialog();

                // The result may be null or empty; hasPayTypes covers both and leads to the retry
                // dialog.
                payTypes = payList.getPayTypes();

                if (hasPayTypes()) {
                    refreshPayView();
                } else {
                    showLoadPayListError();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                dismissLoadingDialog();

                showLoadPayListError();
            }
        });
    }

    private boolean hasPayTypes() {
        return payTypes != null && !payTypes.isEmpty();
    }

    private boolean hasAvailableVoucher() {
        if (isVoucherEnabled() && vouchers != null && !vouchers.isEmpty()) {
            return true;
        }

        return false;
    }

    private boolean isVoucherEnabled() {
        return DataManager.getInstance().getInitData(activity).getShowVoucher();
    }

    private void showLoadPayListError() {
        // Exit reports a failed payment and closes the screen; retry calls loadPayList again,
        // which shows the loading view once more.
        showConfirmDialog(getString("my_get_pay_list_error_tip"), getString("my_exit"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        PayManager.onPayFailed(activity);
                        exit();
                    }
                }, getString("my_retry"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        loadPayList();

                        dialog.dismiss();
                    }
                });
    }

    protected void updateVoucherTip() {
        if (!isVoucherEnabled()) {
            setViewHidden(voucherLayout, true);
            return;
        }

        if (!hasAvailableVoucher()) {
            voucherTipText.setText(getString("my_no_voucher"));
            setViewHidden(moreVoucherButton, true);
            return;
        }

        int payPrice = getVoucherDeduction();
        // "0" is the code for no selection, so a zero deduction with no voucher chosen shows the
        // generic tip that vouchers exist.
        if (payPrice == 0 && getSelectedVoucherCode().equals("0")) {
            voucherTipText.setText(getString("my_has_voucher"));
        } else {
            Voucher svoucher = getSelectedVoucher();

            // Type 1 shows the balance and bill values, type 2 shows the balance as a formatted
            // discount, and any other type shows the deduction amount.
            int type = svoucher.getType();
            if (type == 1) { // 优惠
                voucherTipText.setText(getFormattedString("my_voucher_coupon_tip",
                        svoucher.getBalance(), svoucher.getBill()));
            } else if (type == 2) { // 折扣
                voucherTipText.setText(getFormattedString("my_voucher_discount_with_max_tip",
                        formatDiscount(svoucher.getBalance()), svoucher.getBill()));
            } else {
                voucherTipText.setText(getFormattedString("my_price_tip", payPrice));
            }
        }

        showView(moreVoucherButton);
    }

    private String formatDiscount(String discount){
        // Divides by ten and keeps one decimal, dropping a trailing ".0": "85" gives "8.5" and
        // "80" gives "8".
        String result = String.format("%.1f",Float.parseFloat(discount) / 10F);
        if( result.endsWith(".0") ){
            result = result.split("\\.")[0];
        }
        return result;
    }

    /**
     * 计算所选代金券可抵扣的金额
     */
    protected int getVoucherDeduction() {
        // Vouchers disabled, no selection or no loaded list all give a deduction of zero.
        if (!isVoucherEnabled() || selectedVoucherIndex == -1 || vouchers == null) {
            return 0;
        }

        Voucher svoucher = getSelectedVoucher();

        int reducePrice = 0;

        int vtype = svoucher.getType();
        if (vtype == 1) { // 优惠
            reducePrice = Integer.parseInt(svoucher.getBill());
        } else if (vtype == 2) { // 折扣
            // The deduction is price × (1 − balance/100), rounded down, then capped at bill:
            // balance "85", price 100 and bill "20" give 0.15 × 100 = 15, under the cap, so 15 is
            // deducted; with bill "10" the deduction would be 10.
            BigDecimal disRate = new BigDecimal("1").subtract(new BigDecimal(svoucher.getBalance())
                    .divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP));
            int calReducePrice = disRate.multiply(new BigDecimal(price))
                    .setScale(0, BigDecimal.ROUND_FLOOR).intValue();
            reducePrice = Integer.parseInt(svoucher.getBill());
            if (calReducePrice <= reducePrice) {
                reducePrice = calReducePrice;
            }
        } else {
            // Any other type, including type 0, deducts its balance value.
            reducePrice = Integer.parseInt(svoucher.getBalance());
        }
        return reducePrice;
    }

    protected Voucher getSelectedVoucher() {
        // Returns null when vouchers are disabled, not loaded, empty or unselected.
        return isVoucherEnabled() && vouchers != null && !vouchers.isEmpty() &&
                selectedVoucherIndex != -1 ? vouchers.get(selectedVoucherIndex) : null;
    }

    protected String getSelectedVoucherCode() {
        // The "0" returned when nothing is selected is also what createPayRequest sends as the
        // voucher id.
        return !isVoucherEnabled() || selectedVoucherIndex == -1 ||
                vouchers == null ? "0" : getSelectedVoucher().getVoucherId();
    }

    protected boolean isVoucherFullyCovering() {
        if (!isVoucherEnabled()) {
            return false;
        }

        Voucher svoucher = getSelectedVoucher();

        // Only type 0 counts here; the callers also require its deduction to reach the price.
        return svoucher != null && svoucher.getType() == 0;
    }

    protected void submitPay() {
        // The request is built from the current selections; success reports the payment and closes
        // the screen, and an error dismisses the loading view and shows the message.
        showLoading();

        PayRequest bean = createPayRequest();
        PayManager.submitPay(activity, bean, new ResultCallback<VoucherBalance>() {
            @Override
            public void onSuccess(VoucherBalance cpResult) {
                dismissLoadingDialog();

                PayManager.onPaySuccess(activity);

                exit();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                dismissLoadingDialog();

                showPayError(errorMsg);
            }
        });
    }

    @Override
    protected PayRequest createPayRequest() {
        PayRequest payRequest = new PayRequest();
        payRequest.setPayType(getSelectedPayType());
        payRequest.setMethod(3);
        payRequest.setPrice(price);
        payRequest.setPayAmount(getRemainingAmount()); //充值金额
        payRequest.setProductName(productName);
        payRequest.setProductDesc(productDesc);
        payRequest.setOrderNo(orderNo);
        payRequest.setExtraData(orderNo);
        payRequest.setServerId(getPayActivity().getServerId());
        payRequest.setVoucherId(getSelectedVoucherCode()); //代金卷ID
        return payRequest;
    }

    private int getRemainingAmount() {
        // Clamped at zero, so a deduction larger than the price, e.g. 120 against 100, gives 0
        // rather than −20.
        int payPrice = price - getVoucherDeduction();

        if (payPrice < 0) {
            payPrice = 0;
        }

        return payPrice;
    }

}
