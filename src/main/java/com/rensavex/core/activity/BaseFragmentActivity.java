/*
 * Hosts fragments for a screen. Subclasses supply the layout name, the container id name, the
 * default tag and a factory, and this class finds, caches and switches fragments through a
 * FragmentSwitcher. onCreate runs restoreArguments, sets the layout, optionally styles the window,
 * creates the switcher, calls initViews, shows the default fragment on a fresh start, and finally
 * calls initData. Back presses go to the current fragment first.
 */
package com.rensavex.core.activity;

import android.os.Bundle;

import com.rensavex.core.fragment.BaseFragment;
import com.rensavex.core.fragment.FragmentListener;
import com.rensavex.core.fragment.FragmentNavigator;
import com.rensavex.core.fragment.FragmentSwitcher;
import com.rensavex.core.util.ResourceUtils;
import com.rensavex.core.util.WindowUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 承载 Fragment 的界面基类：子类给出布局、容器与默认 Fragment，本类负责创建、查找与切换 Fragment，并把返回键交给当前 Fragment。
 */
public abstract class BaseFragmentActivity extends BaseActivity implements FragmentListener, FragmentNavigator {

    /**
     * Cache by tag, filled by findFragment. It starts empty after recreation, when lookups fall
     * back to the FragmentManager.
     */
    private final Map<String, BaseFragment> fragments = new HashMap<String, BaseFragment>();
    private FragmentSwitcher fragmentSwitcher;
    protected BaseFragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the arguments are ready for initViews and the fragment
        // factory.
        restoreArguments(savedInstanceState);
        setContentView(getLayoutId(getLayoutResName()));
        if (isWindowStyleEnabled()) {
            WindowUtil.setupWindow(getWindow());
        }
        fragmentSwitcher = new FragmentSwitcher(this);
        initViews();
        // After recreation the FragmentManager restores its own fragments, so the default fragment
        // is added only when there is no saved state.
        if (savedInstanceState == null) {
            showFragment(findFragment(getDefaultFragmentTag()), false, false);
        }
        initData();
    }

    /**
     * 恢复参数（来自 savedInstanceState 或 Intent）
     */
    protected abstract void restoreArguments(Bundle savedInstanceState);

    protected abstract void initViews();

    protected abstract void initData();

    /**
     * @return 界面布局资源的名字
     */
    protected abstract String getLayoutResName();

    /**
     * @return 首先显示的 Fragment 的标签
     */
    protected abstract String getDefaultFragmentTag();

    /**
     * @return 放置 Fragment 的容器的 id 名
     */
    protected abstract String getContainerId();

    /**
     * 按标签创建 Fragment
     */
    protected abstract BaseFragment createFragment(String tag);

    /**
     * @return 是否按悬浮窗口样式设置窗口
     */
    protected boolean isWindowStyleEnabled() {
        return false;
    }

    @Override
    public BaseFragment findFragment(String tag) {
        // Lookup order is the cache, then the FragmentManager by tag, then createFragment. A
        // non-null result is cached, and null comes back only when the factory returns null.
        BaseFragment fragment = fragments.get(tag);
        if (fragment == null) {
            fragment = (BaseFragment) getFragmentManager().findFragmentByTag(tag);
        }
        if (fragment == null) {
            fragment = createFragment(tag);
        }
        if (fragment != null) {
            fragments.put(tag, fragment);
        }
        return fragment;
    }

    @Override
    public void showFragment(BaseFragment fragment, boolean addToBackStack, boolean replace) {
        if (fragment == null) {
            return;
        }
        // The container is given by name, not by id, and getIdentifier yields 0 if that name does
        // not exist in this package.
        int containerId = getResources().getIdentifier(getContainerId(), "id", getPackageName());
        fragmentSwitcher.switchFragment(fragment, containerId, fragment.fragmentName(), replace, addToBackStack);
    }

    @Override
    public void onFragmentChanged(BaseFragment fragment) {
        // Only this callback updates currentFragment, which onBackPressed reads.
        currentFragment = fragment;
    }

    @Override
    public void onBackPressed() {
        // A fragment that intercepts back handles it itself, and the Activity's default back
        // behaviour is skipped.
        if (currentFragment != null && currentFragment.interceptsBack()) {
            currentFragment.handleBack();
            return;
        }
        super.onBackPressed();
    }

    protected int getStyleId(String RES_NAME) {
        return ResourceUtils.getStyleId(this, RES_NAME);
    }
}
