/*
 * Switches the BaseFragment shown in an activity's container through the platform FragmentManager.
 * It remembers the last fragment it showed, so a later switch can hide that fragment rather than
 * remove it.
 */
package com.rensavex.core.fragment;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

import com.rensavex.core.util.SdkLogger;

public class FragmentSwitcher {
    private static final String TAG = SdkLogger.makeTag("CwFragmentManager");

    private BaseFragment currentFragment;
    private Activity activity;

    public FragmentSwitcher(Activity activity) {
        this.activity = activity;
    }

    /**
     * Non-replace switches hide the remembered fragment, then add the target on first use or just
     * show it if it is already added. The target is remembered after every commit, even a replace,
     * and addToBackStack uses no name.
     */
    public void switchFragment(BaseFragment fragment, int containerId, String tag, boolean replace, boolean addToStack) {
        // 所有的 Fragment 都依赖于 Activity，因此如果 Activity 为空，则不能使用 Fragment。
        if (activity == null || fragment == null) {
            return;
        }

        FragmentManager fm = activity.getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        if (replace) {
            ft.replace(containerId, fragment, tag);
        } else if (!fragment.isAdded()) {
            if (currentFragment != null) {
                ft.hide(currentFragment);
            }
            ft.add(containerId, fragment, tag);
        } else {
            if (currentFragment != null) {
                ft.hide(currentFragment);
            }
            ft.show(fragment);
        }
        if (addToStack) {
            ft.addToBackStack(null);
        }
        ft.commit();

        currentFragment = fragment;
    }
}
