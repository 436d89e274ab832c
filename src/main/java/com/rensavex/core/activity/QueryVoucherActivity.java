/*
 * Shows the user's vouchers and voucher records under two tabs that share one fragment container.
 * On a fresh start, initData loads a VoucherList through PayManager.loadOrderInfo, stores its
 * voucher and record lists, and shows the voucher list if it has entries. showFragment keeps
 * selectedTab and the tab highlighting in step with the requested fragment. It swaps in
 * NoVoucherFragment when the matching list is null or empty. selectedTab and both lists survive
 * recreation through saved state, and the restored flag then skips the reload.
 */
package com.rensavex.core.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavex.core.api.ResultCallback;
import com.rensavex.core.bean.VoucherList;
import com.rensavex.core.bean.Voucher;
import com.rensavex.core.fragment.BaseFragment;
import com.rensavex.core.fragment.MyVoucherListFragment;
import com.rensavex.core.fragment.NoVoucherFragment;
import com.rensavex.core.fragment.VoucherRecordFragment;
import com.rensavex.core.helper.AppHelper;
import com.rensavex.core.manager.PayManager;
import com.rensavex.core.manager.SdkCore;
import com.rensavex.core.util.ClickUtil;
import com.rensavex.core.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 此 Activity 渲染并管理包含代金券信息的 Fragment。
 */
public class QueryVoucherActivity extends BaseFragmentActivity implements
        View.OnClickListener, TitleBar.TitleBarClickListener {

    /**
     * VOUCHER_KEY and RECORDS_KEY serve both as the two values of selectedTab and as Bundle keys
     * for the lists; SELECTED_KEY stores the tab.
     */
    private static final String SELECTED_KEY = "selected";
    private static final String VOUCHER_KEY = "Voucher";
    private static final String RECORDS_KEY = "Records";

    public static void launch(Context context) {
        AppHelper.startActivity(context, QueryVoucherActivity.class);
    }

    private TitleBar titleBar;
    /**
     * 代金券列表
     */
    private List<Voucher> vouchers;
    /**
     * 代金券记录
     */
    private List<Voucher> records;
    /**
     * True only when recreated from saved state; initData then skips loadVouchers.
     */
    private boolean restored;
    private View voucherTab;
    private View recordTab;
    private ImageView voucherIcon;
    private ImageView recordIcon;
    private TextView voucherLabel;
    private TextView recordLabel;
    /**
     * 当前选中的tab，"Voucher"是代金券，"Records"是记录
     */
    private String selectedTab;

    @Override
    protected void restoreArguments(Bundle state) {
        if (state != null) {
            restored = true;
            vouchers = state.getParcelableArrayList(VOUCHER_KEY);
            records = state.getParcelableArrayList(RECORDS_KEY);
            // Restores the selected tab so the default branch of showFragment can redraw the same
            // highlight.
            selectedTab = state.getString(SELECTED_KEY);
        } else {
            vouchers = new ArrayList<Voucher>();
            records = new ArrayList<Voucher>();
            // A fresh start selects the voucher tab.
            selectedTab = VOUCHER_KEY;
        }
        // Runs on both the fresh and the recreated path.
        SdkCore.getInstance().updateFloatItem(this, 3);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(SELECTED_KEY, selectedTab);
        // The casts require both lists to be ArrayLists or null at save time.
        outState.putParcelableArrayList(VOUCHER_KEY, (ArrayList) vouchers);
        outState.putParcelableArrayList(RECORDS_KEY, (ArrayList) records);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initViews() {
        initTitleBar();
        initTab();
    }

    @Override
    protected void initData() {
        // After recreation the saved lists are reused and no request is sent.
        if (!restored) {
            loadVouchers();
        }
    }

    private void initTitleBar() {
        titleBar = (TitleBar) findViewByName("my_title_bar");
        titleBar.bind(this, this);
        titleBar.setLeftIconVisible(true).setLeftText(getString("my_voucher"))
                .setRightIconVisible(false);
    }

    /**
     * 初始化 Tab
     */
    private void initTab() {
        voucherTab = findViewByName("my_voucher_btn");
        voucherTab.setOnClickListener(this);
        voucherIcon = (ImageView) findViewByName("my_voucher_iv");
        voucherLabel = (TextView) findViewByName("my_voucher_tv");
        recordTab = findViewByName("my_record_btn");
        recordTab.setOnClickListener(this);
        recordIcon = (ImageView) findViewByName("my_record_iv");
        recordLabel = (TextView) findViewByName("my_record_tv");
    }

    @Override
    protected BaseFragment createFragment(String fragmentName) {
        if ("MyVoucherListFragment".equals(fragmentName)) {
            return new MyVoucherListFragment();
        }
        if ("VoucherRecordFragment".equals(fragmentName)) {
            return new VoucherRecordFragment();
        }
        return new NoVoucherFragment();
    }

    /**
     * 显示代金券或记录Tab
     */
    @Override
    public void showFragment(BaseFragment f, boolean addToBackStack, boolean withAnimation) {
        // Each named case sets selectedTab and the highlight before any substitution, so tapping
        // Records with an empty records list highlights Records yet shows NoVoucherFragment.
        switch (f.fragmentName()) {
        case "MyVoucherListFragment":
            selectedTab = VOUCHER_KEY;
            updateVoucherTab(true);
            updateRecordTab(false);
            if (vouchers == null || vouchers.isEmpty()) {
                f = findFragment("NoVoucherFragment");
            }
            break;

        case "VoucherRecordFragment":
            selectedTab = RECORDS_KEY;
            updateRecordTab(true);
            updateVoucherTab(false);
            if (records == null || records.isEmpty()) {
                f = findFragment("NoVoucherFragment");
            }
            break;

        // Any other fragment, such as NoVoucherFragment shown directly, leaves selectedTab
        // unchanged and only redraws the tabs from it.
        default:
            if (selectedTab.equals(RECORDS_KEY)) {
                updateRecordTab(true);
                updateVoucherTab(false);
            } else {
                updateVoucherTab(true);
                updateRecordTab(false);
            }
            break;
        }
        super.showFragment(f, addToBackStack, withAnimation);
    }

    /**
     * 更新代金券 Tab 的外观
     */
    private void updateVoucherTab(boolean selected) {
        if (selected) {
            voucherTab.setBackgroundResource(getDrawableId("my_tab_bg_selected"));
            voucherIcon.setImageResource(getDrawableId("my_query_my_voucher_selected"));
            voucherLabel.setTextColor(getColor("my_white"));
        } else {
            voucherTab.setBackgroundResource(getDrawableId("my_tab_bg_unselected"));
            voucherIcon.setImageResource(getDrawableId("my_query_my_voucher_normal"));
            voucherLabel.setTextColor(getColor("my_black_7f48464c"));
        }
    }

    /**
     * 更新记录 Tab 的外观
     */
    private void updateRecordTab(boolean selected) {
        // Unlike the voucher tab, the record tab uses different backgrounds in portrait, while the
        // icon and label colour do not depend on orientation.
        boolean portrait = AppHelper.isPortraitConfigured(this);
        if (selected) {
            recordTab.setBackgroundResource(getDrawableId(portrait ? "my_query_voucher_record_bg_selected"
                            : "my_tab_bg_selected"));
            recordIcon.setImageResource(getDrawableId("my_voucher_record_selected"));
            recordLabel.setTextColor(getColor("my_white"));
        } else {
            recordTab.setBackgroundResource(getDrawableId(portrait ? "my_query_voucher_record_bg_normal"
                            : "my_tab_bg_unselected"));
            recordIcon.setImageResource(getDrawableId("my_voucher_record_unselected"));
            recordLabel.setTextColor(getColor("my_black_7f48464c"));
        }
    }

    private void loadVouchers() {
        showLoading();
        // The result of loadOrderInfo is cast to VoucherList; on error a dialog offers cancel,
        // which just dismisses, or retry, which runs this method again.
        PayManager.loadOrderInfo(this, new ResultCallback() {
            @Override
            public void onSuccess(Object obj) {
                onVouchersLoaded((VoucherList) obj);
            }

            public void onVouchersLoaded(VoucherList info2) {
                // The loading indicator is dismissed before the lists are applied.
                dismissLoadingDialog();
                showVouchers(info2);
            }

            @Override
            public void onError(int errorCode, String msg) {
                dismissLoadingDialog();
                showConfirmDialog(msg,
                        getString("my_cancel"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        },
                        getString("my_retry"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                loadVouchers();
                                dialog.dismiss();
                            }
                        });

            }
        });
    }

    private void showVouchers(VoucherList info2) {
        // Both lists are replaced from the result, but only a non-empty voucher list triggers
        // showFragment; with no vouchers the current page stays, even if records has entries.
        vouchers = info2.getVouchers();
        records = info2.getRecords();
        if (vouchers != null && !vouchers.isEmpty()) {
            showFragment(findFragment("MyVoucherListFragment"), false, false);
        }
    }

    public List<Voucher> getVouchers() {
        return vouchers;
    }

    public List<Voucher> getRecords() {
        return records;
    }

    @Override
    protected String getLayoutResName() {
        return "my_activity_query_voucher";
    }

    @Override
    protected String getDefaultFragmentTag() {
        // Before any data is loaded vouchers is empty, so showFragment turns this tag into
        // NoVoucherFragment while keeping the voucher tab highlighted.
        return "MyVoucherListFragment";
    }

    @Override
    protected String getContainerId() {
        return "my_container";
    }

    @Override
    public void onClick(View v) {
    	// Returns early when ClickUtil.tooSoon() is true, ignoring that tab click.
    	if (ClickUtil.tooSoon()) {
    		return;
    	}
        // Each tab goes through showFragment, so its highlight and the empty-list substitution
        // apply.
        if (v.equals(voucherTab)) {
            showFragment(findFragment("MyVoucherListFragment"), false, false);
        } else if (v.equals(recordTab)) {
            showFragment(findFragment("VoucherRecordFragment"), false, false);
        }
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    private void exit() {
        finish();
    }

    @Override
    public void onLeftClick() {
        // Back and the left title-bar click both just finish this activity.
        exit();
    }

    @Override
    public void onRightClick() {
        // do nothing
    }
}
