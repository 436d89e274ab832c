/*
 * Shows a tabbed user center (account, messages, gifts, help) whose tabs swap fragments in the
 * "my_container" layout slot, while the help tab opens HelpActivity instead. The entrance value
 * from the launching intent or from saved state sets both the first highlighted tab and the first
 * fragment. The fromFloat flag stops report calls for fragments created before the first
 * showFragment call, which always clears it. The navigation bar's tab callbacks drive fragment
 * changes, and showFragment moves the highlight back to match the fragment shown. Gift and message
 * badges are refreshed on start and on each resume.
 */
package com.rensavex.core.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.rensavex.core.api.ResultCallback;
import com.rensavex.core.fragment.BaseFragment;
import com.rensavex.core.fragment.GiftFragment;
import com.rensavex.core.fragment.MessageListFragment;
import com.rensavex.core.fragment.UserCenterFragment;
import com.rensavex.core.helper.AppHelper;
import com.rensavex.core.manager.FloatResManager;
import com.rensavex.core.manager.MessageManager;
import com.rensavex.core.manager.ReportManager;
import com.rensavex.core.util.ClickUtil;
import com.rensavex.core.util.ResourceUtils;
import com.rensavex.core.view.NavigationBar;

import java.util.ArrayList;
import java.util.List;

public class UserCenterActivity extends BaseFragmentActivity implements View.OnClickListener,
        NavigationBar.TabSelectListener {

    /**
     * Tab ids double as positions in the navigation bar; buildTabs adds the tabs in this same 0 to
     * 3 order.
     */
    public static final int TAB_ACCOUNT = 0;
    public static final int TAB_MESSAGE = 1;
    public static final int TAB_GIFT = 2;
    public static final int TAB_HELP = 3;

    /**
     * Entrance codes say which screen to open first; restoreArguments maps each one to its tab.
     */
    public static final int ENTRANCE_USER_CENTER = 0;
    public static final int ENTRANCE_MESSAGE = 1;
    public static final int ENTRANCE_GIFT = 2;

    private static final String ENTRANCE_KEY = "entrance";
    private static final String FROM_FLOAT_KEY = "from_float";

    private ImageView closeButton;
    private NavigationBar navigationBar;
    /**
     * Not saved across recreation; restoreArguments derives it again from entrance, and the help
     * tab leaves it unchanged.
     */
    private int currentTab;
    private int entrance;
    /**
     * True only when launched through startWithEntrance, or when no intent is present;
     * createFragment skips its reports while it is set.
     */
    private boolean fromFloat;

    /**
     * The intent carries no extras, so entrance falls back to the account screen and fromFloat to
     * false.
     */
    public static void start(Context context) {
        AppHelper.startActivity(context, UserCenterActivity.class);
    }

    public static void startWithEntrance(Context context, int entrance) {
        Intent intent = new Intent(context, UserCenterActivity.class);
        intent.putExtra(ENTRANCE_KEY, entrance);
        intent.putExtra(FROM_FLOAT_KEY, true);
        AppHelper.startIntent(context, intent);
    }

    @Override
    protected void restoreArguments(Bundle savedInstanceState) {
        // Saved state wins over the intent, so a recreated activity keeps the entrance it was
        // first opened with.
        if(null != savedInstanceState) {
            entrance = savedInstanceState.getInt(ENTRANCE_KEY, ENTRANCE_USER_CENTER);
            fromFloat = savedInstanceState.getBoolean(FROM_FLOAT_KEY, false);
        } else {
            entrance = null == getIntent() ? ENTRANCE_USER_CENTER : getIntent().getIntExtra(ENTRANCE_KEY, ENTRANCE_USER_CENTER);
            fromFloat = null == getIntent() ? true : getIntent().getBooleanExtra(FROM_FLOAT_KEY, false);
        }
        // Any unknown entrance falls to the account tab. For example, entrance 2 selects TAB_GIFT,
        // and entrance 7 selects TAB_ACCOUNT.
        switch (entrance) {
            case ENTRANCE_MESSAGE:
                currentTab = TAB_MESSAGE;
                break;

            case ENTRANCE_GIFT:
                currentTab = TAB_GIFT;
                break;

            case ENTRANCE_USER_CENTER:
            default:
                currentTab = TAB_ACCOUNT;
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only entrance and fromFloat are kept; currentTab is rebuilt from entrance when the
        // activity is restored.
        outState.putInt(ENTRANCE_KEY, entrance);
        outState.putBoolean(FROM_FLOAT_KEY, fromFloat);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected String getLayoutResName() {
        return "my_activity_center";
    }

    @Override
    protected String getContainerId() {
        return "my_container";
    }

    @Override
    protected void initViews() {
        closeButton = (ImageView) findViewByName("my_close_btn");
        closeButton.setOnClickListener(this);
        navigationBar = (NavigationBar) findViewByName("my_navigation_bar");
        List<NavigationBar.TabItem> tabs = buildTabs();
        // The tab bar shadow is shown only when portrait is configured; createTab uses the same
        // check to choose backgrounds.
        int shadowVisibility = AppHelper.isPortraitConfigured(this) ? View.VISIBLE : View.GONE;
        navigationBar.setupTabs(tabs, shadowVisibility, this);
    }

    private List<NavigationBar.TabItem> buildTabs() {
        List<NavigationBar.TabItem> tabs = new ArrayList<NavigationBar.TabItem>();
        // The first, middle and end background names give each tab position its own shape, but
        // only in portrait mode.
        tabs.add(createTab(TAB_ACCOUNT,
                "my_center_account",
                "my_center_item_account_unselected",
                "my_center_item_account_selected",
                "my_black_7f48464c",
                "my_white",
                "my_tab_first_bg_normal",
                "my_tab_first_bg_selected"));
        tabs.add(createTab(TAB_MESSAGE,
                "my_center_message",
                "my_center_item_msg_unselected",
                "my_center_item_msg_selected",
                "my_black_7f48464c",
                "my_white",
                "my_tab_middle_bg_normal",
                "my_tab_middle_bg_selected"));
        tabs.add(createTab(TAB_GIFT,
                "my_center_gift",
                "my_center_item_gift_unselected",
                "my_center_item_gift_selected",
                "my_black_7f48464c",
                "my_white",
                "my_tab_middle_bg_normal",
                "my_tab_middle_bg_selected"));
        tabs.add(createTab(TAB_HELP,
                "my_center_help",
                "my_center_item_help_unselected",
                "my_center_item_help_selected",
                "my_black_7f48464c",
                "my_white",
                "my_tab_end_bg_normal",
                "my_tab_end_bg_selected"));
        return tabs;
    }

    private NavigationBar.TabItem createTab(int id, String titleName,
                                            String unselectedIconName, String selectedIconName,
                                            String unselectedTextName, String selectedTextName,
                                            String unselectedBgName, String selectedBgName) {
        // In portrait mode each tab uses its own position-specific background. Otherwise every tab
        // shares the plain selected and unselected pair.
        final boolean isSuper = AppHelper.isPortraitConfigured(this);
        int titleId = ResourceUtils.getResourceId(this, titleName, "string");
        int unselectedIconId = getDrawableId(unselectedIconName);
        int selectedIconId = getDrawableId(selectedIconName);
        // The text colours are looked up as style resources, not as colour resources.
        int unselectedTextId = getStyleId(unselectedTextName);
        int selectedTextId = getStyleId(selectedTextName);
        int unselectedBgId = isSuper ? getDrawableId(unselectedBgName) : getDrawableId("my_tab_bg_unselected");
        int selectedBgId = isSuper ? getDrawableId(selectedBgName) : getDrawableId("my_tab_bg_selected");
        return new NavigationBar.TabItem(id,
                titleId, unselectedIconId, selectedIconId,
                unselectedTextId, selectedTextId,
                unselectedBgId, selectedBgId);
    }

    @Override
    protected void initData() {
        refreshGiftBadge();
    }

    @Override
    protected String getDefaultFragmentTag() {
        // This follows the same entrance mapping as restoreArguments, so the first fragment
        // matches the first highlighted tab.
        String result = null;
        switch (entrance) {
            case ENTRANCE_MESSAGE:
                result = MessageListFragment.class.getSimpleName();
                break;

            case ENTRANCE_GIFT:
                result = GiftFragment.class.getSimpleName();
                break;

            case ENTRANCE_USER_CENTER:
            default:
                result = UserCenterFragment.class.getSimpleName();
                break;
        }
        return result;
    }

    @Override
    public BaseFragment findFragment(String tag) {
        BaseFragment fragment;
        // Message and gift tags get a new fragment on every call. Every other tag, the account one
        // included, is resolved by the base class.
        if(MessageListFragment.class.getSimpleName().equals(tag)) {
            fragment = new MessageListFragment();
        } else if(GiftFragment.class.getSimpleName().equals(tag)) {
            fragment = new GiftFragment();
        } else {
            fragment = super.findFragment(tag);
        }
        return fragment;
    }

    @Override
    protected BaseFragment createFragment(String tag) {
        BaseFragment result = null;
        // Each branch sends its report only after the activity has shown a fragment or was opened
        // by start(). A launch through startWithEntrance skips the report for the first fragment.
        if (MessageListFragment.class.getSimpleName().equals(tag)) {
            if(!fromFloat) {
                ReportManager.sendReportType1(this, false);
            }
            result = new MessageListFragment();
        } else if (GiftFragment.class.getSimpleName().equals(tag)) {
            if(!fromFloat) {
                ReportManager.sendReportType2(this, false);
            }
            result = new GiftFragment();
        } else {
            if(!fromFloat) {
                ReportManager.sendReportType6(this, false);
            }
            result = new UserCenterFragment();
        }
        return result;
    }

    @Override
    public void showFragment(BaseFragment fragment, boolean saveToBackStack, boolean exitAnim) {
        // Cleared before the base call, so any fragment created from now on sends its report.
        fromFloat = false;
        updateTabSelection(fragment.fragmentName());
        super.showFragment(fragment, saveToBackStack, exitAnim);
    }

    private void updateTabSelection(String fragmentTag) {
        int index = -1;
        // This matches the literal simple class names, so renaming a fragment class silently sends
        // it to the account tab.
        switch (fragmentTag) {
            case "UserCenterFragment":
                index = TAB_ACCOUNT;
                break;

            case "MessageListFragment":
                index = TAB_MESSAGE;
                break;

            case "GiftFragment":
                index = TAB_GIFT;
                break;
        }

        // An unmatched name leaves index at -1, which falls to the default branch and highlights
        // the account tab.
        switch (index) {
            case TAB_MESSAGE:
                navigationBar.setTabSelected(TAB_MESSAGE);
                break;

            case TAB_GIFT:
                navigationBar.setTabSelected(TAB_GIFT);
                break;

            case TAB_ACCOUNT:
            default:
                navigationBar.setTabSelected(TAB_ACCOUNT);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that come too soon after the previous one are dropped, so the activity is not
        // finished twice.
        if (ClickUtil.tooSoon()) {
            return;
        }

        if (v.equals(closeButton)) {
            finishActivity();
        }
    }

    @Override
    public void onTabSelected(int index) {
        // These reports are sent whatever the value of fromFloat. Message and gift are pushed onto
        // the back stack, but account is not.
        switch (index) {
            case TAB_MESSAGE:
                currentTab = TAB_MESSAGE;
                ReportManager.sendReportType1(this, false);
                showFragment(findFragment(MessageListFragment.class.getSimpleName()), true, false);
                break;

            case TAB_GIFT:
                currentTab = TAB_GIFT;
                ReportManager.sendReportType2(this, false);
                showFragment(findFragment(GiftFragment.class.getSimpleName()), true, false);
                break;

            // currentTab stays unchanged, so onResume restores the highlight to the tab that was
            // active before help opened.
            case TAB_HELP:
                ReportManager.sendReportType5(this, false);
                HelpActivity.start(this);
                break;

            case TAB_ACCOUNT:
                currentTab = TAB_ACCOUNT;
                ReportManager.sendReportType6(this, false);
                showFragment(findFragment(UserCenterFragment.class.getSimpleName()), false, false);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This re-highlights the tab after a return from HelpActivity. It also refreshes the
        // unread badge each time the activity comes back to the front.
        navigationBar.setTabSelected(currentTab);
        refreshMessageBadge();
    }

    private void refreshGiftBadge() {
        // The gift badge shows only when a package update is needed and the gift has not been
        // marked.
        boolean canShowGiftBadge = AppHelper.needsPackageUpdate(this) && !FloatResManager.isGiftMarked();
        setGiftBadgeVisible(canShowGiftBadge);
    }

    private void refreshMessageBadge() {
        MessageManager.queryUnreadCount(this, new ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer obj) {
                // The badge stays hidden while the message tab is active, even if unread messages
                // exist.
                setMessageBadgeVisible(obj > 0 && currentTab != TAB_MESSAGE && !FloatResManager.isMsgMarked());
            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }
        });
    }

    public void setMessageBadgeVisible(boolean visible) {
        navigationBar.setTabBadgeVisible(TAB_MESSAGE, visible);
    }

    public void setGiftBadgeVisible(boolean visible) {
        navigationBar.setTabBadgeVisible(TAB_GIFT, visible);
    }
}
