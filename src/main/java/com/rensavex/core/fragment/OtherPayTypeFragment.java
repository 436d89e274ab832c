/*
 * Lists the alternative payment types held by the host pay activity, lets the user pick one, and
 * submits through BasePayFragment's startPay. Amount, product, order values and the list are read
 * from the pay activity while arguments are restored and again each time the fragment is shown.
 * The selected index survives recreation via the saved state. createPayRequest builds the request
 * from the selected type and those values. Back and the title bar's right icon both return to
 * PayFragment.
 */
package com.rensavex.core.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.rensavex.core.adapter.OtherPayTypeAdapter;
import com.rensavex.core.bean.PayRequest;
import com.rensavex.core.bean.PayType;
import com.rensavex.core.data.DataManager;
import com.rensavex.core.util.ClickUtil;
import com.rensavex.core.view.SmallTitleBar;

import java.util.List;

/**
 * 其它支付方式页面
 */
public class OtherPayTypeFragment extends BasePayFragment implements View.OnClickListener, AdapterView.OnItemClickListener, SmallTitleBar.SmallTitleBarClickListener {

    private static final String PAY_TYPE_POSITION_KEY = "PayTypePosition";
    public static final String FRAGMENT_TAG = "OtherPayTypeFragment";

    /**
     * Index into payTypes; it is 0 on a fresh start and is kept across reshows.
     */
    private int selectedPosition; // 支付方式列表中选中的支付方式索引
    private int payMethodId; // 支付方式Id
    private int amount; // 订单金额
    private String productName; // 商品名称
    private String productDesc; // 商品描述
    private String orderId; // 订单id
    private String extraData; // 拓展数据

    private List<PayType> payTypes; // 其它支付方式列表

    private SmallTitleBar titleBar; // 标题栏
    private Button submitButton; // 提交按钮
    private TextView tipTextView; // 充值提示文案

    private ListView payTypeListView; // 支付列表
    private OtherPayTypeAdapter payTypeAdapter;

    /**
     * 实例化一个OtherPayTypeFragment
     *
     * @return Fragment实例
     */
    public static BaseFragment newInstance() {
        OtherPayTypeFragment otherPayTypeFragment = new OtherPayTypeFragment();

        return otherPayTypeFragment;
    }

    @Override
    protected void restoreArguments(Bundle savedInstanceState) {
        // A saved index is restored, with 0 as the default; a fresh start begins at the first
        // entry.
        if (savedInstanceState != null) {
            selectedPosition = savedInstanceState.getInt(PAY_TYPE_POSITION_KEY, 0);
        } else {
            selectedPosition = 0;
        }

        // Loaded here so that initData has the list and the amount when it runs.
        loadPayParams();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(PAY_TYPE_POSITION_KEY, selectedPosition);
        super.onSaveInstanceState(outState);
    }

    /**
     * 加载支付参数
     */
    private void loadPayParams() {
        amount = getPayActivity().getNeedPay();
        // productName and productDesc both take getDesc, and orderId and extraData both take
        // getOrder.
        productName = getPayActivity().getDesc();
        productDesc = getPayActivity().getDesc();
        orderId = getPayActivity().getOrder();
        extraData = getPayActivity().getOrder();
        payTypes = getPayActivity().getOtherList();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A null or empty list sends the user back to PayFragment.
        if (!hasPayTypes()) { // 没有支付方式时回到支付页面
            close();
        }

        // 刷新列表
        payTypeAdapter = new OtherPayTypeAdapter(activity, payTypes, selectedPosition);

        payTypeListView.setAdapter(payTypeAdapter);
        payTypeListView.performItemClick(null, selectedPosition, 0L);
        // The amount is passed as its raw integer text; for example, 600 fills the format as
        // "600".
        submitButton.setText(getFormattedString("my_sure_to_pay_with_symbol",
                new Object[]{String.valueOf(amount)}));
    }

    @Override
    protected void initViews(View contentView, Bundle savedInstanceState) {
        titleBar = (SmallTitleBar) findChildViewByName(contentView, "my_title_bar");
        titleBar.bind(activity, this);
        // Left item hidden, right icon shown; onRightClick closes back to PayFragment.
        titleBar.setLeftVisible(false).setCenterText(getString("my_pay_center")).setRightIconVisible(true);

        payTypeListView = (ListView) findChildViewByName(contentView, "my_list_view");
        payTypeListView.setOnItemClickListener(this);

        submitButton = (Button) findChildViewByName(contentView, "my_submit_btn");
        submitButton.setOnClickListener(this);

        // 有充值提示时显示，否则隐藏
        tipTextView = (TextView) findChildViewByName(contentView, "my_tip_tv");
        String tipText = DataManager.getInstance().getInitData(activity).getPayTip();
        // The tip text comes from the init data; an empty or null tip hides the view.
        if (TextUtils.isEmpty(tipText)) {
            setViewHidden(tipTextView, true);
        } else {
            tipTextView.setText(tipText);
            showView(tipTextView);
        }
    }

    /**
     * 判断otherPay是否有支付列表
     *
     * @return true: payTypes有数据
     */
    private boolean hasPayTypes() {
        return payTypes != null && !payTypes.isEmpty();
    }

    /**
     * 提交支付
     */
    private void submitPay() {
        startPay();
    }

    @Override
    public void handleBack() {
        close();
    }

    @Override
    public void onClick(View view) {
        if (ClickUtil.tooSoon()) {
            return;
        }
        if (view.equals(submitButton)) {
            submitPay();
        }
    }

    @Override
    public void onRightClick() {
        close();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Keeps the field and the adapter in step; createPayRequest reads payTypes at this index.
        selectedPosition = position;
        payTypeAdapter.setSelectedIndex(selectedPosition);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // When shown again, the parameters and the list are reloaded from the pay activity and the
        // adapter is rebuilt, keeping the current selectedPosition.
        if (!hidden) { // 显示到前台
            // 重新加载支付参数
            loadPayParams();
            initData(null);
        }
    }

    /**
     * 关闭“其它支付方式页面”，返回“支付页面”
     */
    private void close() {
        // Switches to PayFragment by its tag name instead of leaving the activity.
        openFragmentByName("PayFragment");
    }

    @Override
    protected PayRequest createPayRequest() {
        PayRequest payRequest = new PayRequest();

        // The type and its id both come from the entry at selectedPosition; the method is fixed at
        // 3.
        payRequest.setPayType(payTypes.get(selectedPosition));
        payRequest.setMethod(3);
        payRequest.setPayMethodId(payTypes.get(selectedPosition).getTypeId());
        // The amount is this fragment's need-pay value, while price, voucher and server come from
        // the pay activity at the time the request is built.
        payRequest.setPayAmount(amount);
        payRequest.setProductName(productName);
        payRequest.setProductDesc(productDesc);
        payRequest.setExtraData(extraData);
        payRequest.setOrderNo(orderId);
        payRequest.setPrice(getPayActivity().getPrice());
        payRequest.setVoucherId(getPayActivity().getVoucherId());
        payRequest.setServerId(getPayActivity().getServerId());

        return payRequest;
    }

    @Override
    public void onLeftClick() {
    }

    @Override
    public String fragmentName() {
        return FRAGMENT_TAG;
    }

    @Override
    protected String getLayoutResName() {
        return "my_fragment_other_pay_type";
    }

}
