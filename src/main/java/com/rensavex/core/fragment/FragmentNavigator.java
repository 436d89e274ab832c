package com.rensavex.core.fragment;

/**
 * Fragment 导航器，用于查找和切换 Fragment。
 */
public interface FragmentNavigator {

    /**
     * 查找指定名称的 Fragment。
     *
     * @param fragmentName 要查找的 Fragment 名称。
     * @return 找到的 Fragment，如果不存在则返回 {@code null}。
     */
    BaseFragment findFragment(String fragmentName);

    /**
     * 显示指定的 Fragment。
     *
     * @param fragment 要显示的 Fragment。
     * @param addToBackStack 是否将切换操作添加到回退栈。
     * @param replace 是否使用 {@code replace} 方式替换当前 Fragment。
     *                如果为 {@code false}，则使用 {@code add} 方式添加 Fragment。
     */
    void showFragment(BaseFragment fragment, boolean addToBackStack, boolean replace);
}
