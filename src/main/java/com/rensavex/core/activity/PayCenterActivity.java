/*
 * Hosts the payment screen. launch packs price, server id, order and description into an Intent,
 * and restoreArguments rebuilds the fields either from saved state or from those extras. Fragments
 * in the container read these fields through the getters. They also set needPay, voucherId and
 * otherList, which travel only through saved state, never through the launch Intent. Activity
 * results go to PayManager after the superclass has handled them. createFragment returns
 * OtherPayTypeFragment for that exact name and a PayFragment for any other name.
 */
package com.rensavex.core.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.rensavex.core.bean.PayType;
import com.rensavex.core.fragment.BaseFragment;
import com.rensavex.core.fragment.OtherPayTypeFragment;
import com.rensavex.core.fragment.PayFragment;
import com.rensavex.core.helper.AppHelper;
import com.rensavex.core.manager.PayManager;
import com.rensavex.core.util.SdkLogger;

import java.io.Serializable;
import java.util.List;

/**
 * 此 Activity 渲染并管理包含支付信息的 Fragment。
 */
public class PayCenterActivity extends BaseFragmentActivity {

    private static final String TAG = SdkLogger.makeTag("PayCenterActivity");
    /**
     * Price, server id, order and description keys are used both for Intent extras and for the
     * saved-state Bundle; the last three keys are written only to saved state.
     */
    private static final String PRICE_KEY = "Price";
    private static final String SERVER_ID_KEY = "ServerId";
    private static final String ORDER_KEY = "Order";
    private static final String DESC_KEY = "Desc";
    private static final String NEED_PAY_KEY = "NeedPay";
    private static final String VOUCHER_ID_KEY = "VoucherId";
    private static final String OTHER_LIST_KEY = "OtherList";

    /**
     * 商品价格
     */
    private int price;
    /**
     * Never empty once restoreArguments has run, because a null or empty value is replaced by "0".
     */
    private String serverId;
    /**
     * 订单信息
     */
    private String order;
    /**
     * 商品描述
     */
    private String desc;
    /**
     * 最后需要支付的金额
     */
    private int needPay;
    /**
     * 代金券id
     */
    private String voucherId;
    /**
     * Persisted as a Serializable, so it must be null or a Serializable list when state is saved,
     * or the cast in onSaveInstanceState fails.
     */
    private List<PayType> otherList;

    /**
     * needPay, voucherId and otherList are not passed, so a fresh launch starts with 0, null and
     * null for them.
     */
    public static void launch(Context context, int price, String serverId,
            String order, String desc) {
        Intent intent = new Intent(context, PayCenterActivity.class);
        intent.putExtra(PRICE_KEY, price);
        intent.putExtra(SERVER_ID_KEY, serverId);
        intent.putExtra(ORDER_KEY, order);
        intent.putExtra(DESC_KEY, desc);
        AppHelper.startIntent(context, intent);
    }

    @Override
    protected void restoreArguments(Bundle savedInstanceState) {
        // A non-null Bundle means the activity is being recreated, so every field, including those
        // set by fragments, comes from saved state instead of the Intent.
        if (savedInstanceState != null) {
            price = savedInstanceState.getInt(PRICE_KEY);
            serverId = savedInstanceState.getString(SERVER_ID_KEY);
            order = savedInstanceState.getString(ORDER_KEY);
            desc = savedInstanceState.getString(DESC_KEY);
            needPay = savedInstanceState.getInt(NEED_PAY_KEY);
            voucherId = savedInstanceState.getString(VOUCHER_ID_KEY);
            otherList = (List<PayType>) savedInstanceState.getSerializable(
                    OTHER_LIST_KEY);
        } else {
            // A missing price extra defaults to 0.
            price = getIntent().getIntExtra(PRICE_KEY, 0);
            serverId = getIntent().getStringExtra(SERVER_ID_KEY);
            order = getIntent().getStringExtra(ORDER_KEY);
            desc = getIntent().getStringExtra(DESC_KEY);
        }
        // Runs on both paths, so a launch with a null serverId ends up with "0".
        if (TextUtils.isEmpty(serverId)) {
            serverId = "0";
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt(PRICE_KEY, price);
        outState.putString(SERVER_ID_KEY, serverId);
        outState.putString(ORDER_KEY, order);
        outState.putString(DESC_KEY, desc);
        outState.putInt(NEED_PAY_KEY, needPay);
        outState.putString(VOUCHER_ID_KEY, voucherId);
        // Bundle needs a Serializable here; a null list is stored as null.
        outState.putSerializable(OTHER_LIST_KEY, (Serializable) otherList);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected String getLayoutResName() {
        return "my_activity_pay";
    }

    @Override
    protected String getDefaultFragmentTag() {
        return "PayFragment";
    }

    @Override
    protected BaseFragment createFragment(String fragmentName) {
        // Any other name, including the default tag "PayFragment", produces a PayFragment.
        if (TextUtils.equals("OtherPayTypeFragment", fragmentName)) {
            return OtherPayTypeFragment.newInstance();
        }
        return PayFragment.newInstance();
    }

    @Override
    protected String getContainerId() {
        return "my_container";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is handed to PayManager with this activity after the superclass's own
        // handling.
        PayManager.onPayActivityResult(this, requestCode, resultCode, data);
    }

    public int getPrice() {
        return price;
    }

    public String getServerId() {
        return serverId;
    }

    public String getOrder() {
        return order;
    }

    public String getDesc() {
        return desc;
    }

    public int getNeedPay() {
        return needPay;
    }

    /**
     * Written by fragments; it survives recreation only through onSaveInstanceState, not the
     * launch Intent.
     */
    public void setNeedPay(int needPay) {
        this.needPay = needPay;
    }

    public String getVoucherId() {
        return voucherId;
    }

    public void setVoucherId(String voucherId) {
        this.voucherId = voucherId;
    }

    public List<PayType> getOtherList() {
        return otherList;
    }

    public void setOtherList(List<PayType> otherList) {
        this.otherList = otherList;
    }
}
