/*
 * Shows the user's recharge records. On a fresh start, initData loads the channel list through
 * PayManager behind a loading indicator. On success the records are kept and the record fragment
 * is requested; on error a dialog offers cancel or retry. records survives recreation through
 * saved state, and the restored flag prevents a reload. showFragment redirects any request for the
 * record fragment to the no-record fragment while records is null or empty, and the no-record
 * fragment is also the default.
 */
package com.rensavex.core.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.rensavex.core.api.ResultCallback;
import com.rensavex.core.bean.ChannelList;
import com.rensavex.core.bean.PayRecord;
import com.rensavex.core.fragment.BaseFragment;
import com.rensavex.core.fragment.ChargeRecordFragment;
import com.rensavex.core.fragment.NoRecordFragment;
import com.rensavex.core.helper.AppHelper;
import com.rensavex.core.manager.PayManager;
import com.rensavex.core.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 此 Activity 渲染并管理包含充值记录的 Fragment。
 */
public class QueryPayActivity extends BaseFragmentActivity implements
        TitleBar.TitleBarClickListener {

    public static void launch(Context context) {
        AppHelper.startActivity(context, QueryPayActivity.class);
    }

    private TitleBar titleBar;
    /**
     * True only when recreated from saved state; initData uses it to skip the network load.
     */
    private boolean restored;
    private List<PayRecord> records;
    private static final String CHARGE_KEY = "KEY_CHARGE";


    @Override
    protected void restoreArguments(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            restored = true;
            // May be null if the Bundle lacks the key; showFragment treats null the same as empty.
            records = savedInstanceState.getParcelableArrayList(CHARGE_KEY);
        } else {
            records = new ArrayList<PayRecord>();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The cast requires records to be an ArrayList or null at save time.
        outState.putParcelableArrayList(CHARGE_KEY, (ArrayList) records);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initViews() {
        initTitleBar();
    }

    @Override
    protected void initData() {
        // After recreation the saved records are reused and no request is sent.
        if (!restored) {
            loadRecords();
        }
    }

    private void initTitleBar() {
        titleBar = (TitleBar) findViewByName("my_title_bar");
        titleBar.bind(this, this);
        titleBar.setLeftIconVisible(true)
                .setLeftText(getString("my_center_account_query_records"))
                .setRightIconVisible(false);
    }

    private void loadRecords() {
        // The loading indicator is shown before the request, and both callbacks dismiss it first.
        showLoading();
        PayManager.loadChannelList(this, new ResultCallback() {
            @Override
            public void onSuccess(Object obj) {
                onChannelList((ChannelList) obj);
            }

            public void onChannelList(ChannelList channelList) {
                dismissLoadingDialog();
                showRecords(channelList);
            }

            @Override
            public void onError(int errorCode, String msg) {
                dismissLoadingDialog();
                // Cancel only dismisses, leaving the current page; retry calls loadRecords again,
                // which shows the loading indicator anew.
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
                                loadRecords();
                                dialog.dismiss();
                            }
                        });
            }
        });
    }

    private void showRecords(ChannelList channelList) {
        // records is replaced even by a null or empty list; in that case no fragment change is
        // made and the page already shown stays.
        records = channelList.getRecords();
        if (records != null && !records.isEmpty()) {
            showFragment(findFragment("ChargeRecordFragment"), false, false);
        }
    }

    @Override
    protected BaseFragment createFragment(String fragmentName) {
        if ("ChargeRecordFragment".equals(fragmentName)) {
            return new ChargeRecordFragment();
        }
        return new NoRecordFragment();
    }

    @Override
    public void showFragment(BaseFragment f, boolean addToBackStack, boolean withAnimation) {
        // Checked on every call, so for example requesting ChargeRecordFragment with an empty list
        // shows NoRecordFragment instead.
        if (f.fragmentName().equals("ChargeRecordFragment")
                && (records == null || records.isEmpty())) {
            // 没有历史充值记录，直接跳到提示页面
            f = findFragment("NoRecordFragment");
        }
        super.showFragment(f, addToBackStack, withAnimation);
    }

    @Override
    public void onBackPressed() {
        // Back and the left title-bar click both just finish this activity.
        exit();
    }

    @Override
    protected String getLayoutResName() {
        return "my_activity_query_pay";
    }

    private void exit() {
        finish();
    }

    @Override
    protected String getDefaultFragmentTag() {
        return "NoRecordFragment";
    }

    @Override
    protected String getContainerId() {
        return "my_container";
    }

    @Override
    public void onLeftClick() {
        exit();
    }

    @Override
    public void onRightClick() {
        // do nothing
    }

    public List<PayRecord> getRecords() {
        return records;
    }

}
