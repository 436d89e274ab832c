/*
 * Hosts registration and picks the first fragment from configuration and init data.
 * getDefaultFragmentTag picks account registration in Bh mode. It picks the tourist page when
 * debug data is set, the reg view mode is 2 and the tourist is unverified; account registration
 * for mode 1; and phone registration otherwise. createFragment maps names to fragments, with Bh
 * mode turning unknown names into account registration. Every fragment switch first hides the soft
 * keyboard.
 */
package com.rensavex.core.activity;

import android.content.Context;
import android.os.Bundle;

import com.rensavex.core.bean.InitData;
import com.rensavex.core.data.DataManager;
import com.rensavex.core.fragment.AccountRegisterFragment;
import com.rensavex.core.fragment.BaseFragment;
import com.rensavex.core.fragment.PhoneRegisterFragment;
import com.rensavex.core.fragment.TouristFragment;
import com.rensavex.core.helper.AppHelper;
import com.rensavex.core.manager.SDKConfigs;

public class RegisterActivity extends BaseFragmentActivity {

    public static void launch(Context context) {
        AppHelper.startActivity(context, RegisterActivity.class);
    }

    @Override
    protected String getLayoutResName() {
        return "my_activity_register";
    }

    @Override
    protected String getDefaultFragmentTag() {
        // Fetched before the Bh check but read only after it, so it must be non-null whenever Bh
        // mode is off.
        InitData info = DataManager.getInstance().getInitData(this);
        if (SDKConfigs.loadInstance().isEnableBhMode()) {
            return "AccountRegisterFragment";
        }
        if (AppHelper.isDebugData(this)) {
            // Without debug data, mode 2 matches neither check and falls through to
            // PhoneRegisterFragment.
            if (info.getRegViewMode() == 2 && !AppHelper.isTouristVerified(AppHelper.getContext())) {
                return "TouristFragment";
            }
        }
        if (info.getRegViewMode() == 1) {
            return "AccountRegisterFragment";
        }
        return "PhoneRegisterFragment";
    }

    @Override
    protected BaseFragment createFragment(String fragmentName) {
        if ("AccountRegisterFragment".equals(fragmentName)) {
            return new AccountRegisterFragment();
        } else if ("TouristFragment".equals(fragmentName)) {
            return new TouristFragment();
        } else if (SDKConfigs.loadInstance().isEnableBhMode()) {
            return new AccountRegisterFragment();
        }
        return new PhoneRegisterFragment();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected String getContainerId() {
        return "my_container";
    }

    @Override
    public void showFragment(BaseFragment f, boolean addToBackStack, boolean withAnimation) {
        // The keyboard is hidden before the switch, so it does not carry over to the next
        // fragment.
        hideSoftKeyboard();
        super.showFragment(f, addToBackStack, withAnimation);
    }

    @Override
    protected void restoreArguments(Bundle savedInstanceState) {

    }
}
