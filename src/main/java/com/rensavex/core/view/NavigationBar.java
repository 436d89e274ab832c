/*
 * A vertical bar holding a 1 dp shadow line above a row of equally wide tabs. setupTabs rebuilds
 * the row from TabItem descriptors and keeps three parallel lists: items, text views and badges.
 * setTabSelected and setTabBadgeVisible find tabs by id through these lists. applyState swaps a
 * tab's icon, text appearance and background between its selected and unselected resources. A
 * click only reports the tab id, so the listener must call setTabSelected to change the look.
 */
package com.rensavex.core.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户中心底部（横屏时为侧边）的标签栏：每个标签有图标、文字、背景的选中/未选中两套资源和一个小红点。
 */
public class NavigationBar extends LinearLayout {

    /**
     * Parallel lists kept in step by setupTabs: index i in each belongs to the same tab, and
     * applyState relies on that.
     */
    private final List<TabItem> tabItems = new ArrayList<TabItem>();
    private final List<TextView> tabViews = new ArrayList<TextView>();
    private final List<View> badgeViews = new ArrayList<View>();
    private View shadowView;
    private LinearLayout tabContainer;
    private TabSelectListener listener;

    public NavigationBar(Context context) {
        this(context, null);
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        shadowView = new View(context);
        shadowView.setBackgroundColor(0x26D0D2DB);
        addView(shadowView, new LayoutParams(LayoutParams.MATCH_PARENT, dp(1)));
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(HORIZONTAL);
        addView(tabContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Replaces any previous tabs, since the views and all three lists are cleared first, so
     * repeated calls don't stack tabs. Every new tab starts unselected.
     */
    public void setupTabs(List<TabItem> tabs, int shadowVisibility, TabSelectListener tabSelectListener) {
        listener = tabSelectListener;
        shadowView.setVisibility(shadowVisibility);
        tabContainer.removeAllViews();
        tabItems.clear();
        tabViews.clear();
        badgeViews.clear();
        for (final TabItem item : tabs) {
            FrameLayout tab = new FrameLayout(getContext());
            TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            // A titleId of 0 means no title text.
            if (item.titleId != 0) {
                text.setText(item.titleId);
            }
            tab.addView(text, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            View badge = new View(getContext());
            badge.setBackgroundColor(Color.RED);
            badge.setVisibility(GONE);
            // A 6 dp red square in the top-end corner, hidden until setTabBadgeVisible shows it.
            tab.addView(badge, new FrameLayout.LayoutParams(dp(6), dp(6), Gravity.TOP | Gravity.END));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Passes item.id, the TabItem id rather than the tab's position, and
                        // changes no selection itself.
                        listener.onTabSelected(item.id);
                    }
                }
            });
            // Zero width with weight 1 gives each tab an equal share, e.g. four tabs each take a
            // quarter of the row.
            tabContainer.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            tabItems.add(item);
            tabViews.add(text);
            badgeViews.add(badge);
            // Must follow the three adds above, because applyState reads index size - 1 from every
            // list.
            applyState(tabItems.size() - 1, false);
        }
    }

    /**
     * 选中标签（按标签 id）
     */
    public void setTabSelected(int id) {
        // Every tab is restyled: a tab whose id matches becomes selected and all others
        // unselected. An unknown id leaves none selected, and duplicate ids select each match.
        for (int i = 0; i < tabItems.size(); i++) {
            applyState(i, tabItems.get(i).id == id);
        }
    }

    /**
     * 显示或隐藏标签（按标签 id）上的小红点
     */
    public void setTabBadgeVisible(int id, boolean visible) {
        // Every tab with a matching id is toggled; an unknown id changes nothing.
        for (int i = 0; i < tabItems.size(); i++) {
            if (tabItems.get(i).id == id) {
                badgeViews.get(i).setVisibility(visible ? VISIBLE : GONE);
            }
        }
    }

    /**
     * The icon is always replaced and placed above the text, with 0 clearing it. Text style and
     * background change only for a nonzero id, so 0 keeps whatever was applied before.
     */
    private void applyState(int index, boolean selected) {
        TabItem item = tabItems.get(index);
        TextView text = tabViews.get(index);
        int icon = selected ? item.selectedIconId : item.unselectedIconId;
        text.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        int style = selected ? item.selectedTextStyleId : item.unselectedTextStyleId;
        if (style != 0) {
            text.setTextAppearance(getContext(), style);
        }
        int bg = selected ? item.selectedBgId : item.unselectedBgId;
        if (bg != 0) {
            ((View) text.getParent()).setBackgroundResource(bg);
        }
    }

    private int dp(int value) {
        // e.g. at density 2.5, dp(6) gives 15 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public interface TabSelectListener {
        void onTabSelected(int index);
    }

    public static class TabItem {
        /**
         * The id identifies the tab in clicks and lookups; a 0 in the title, icon, style or
         * background fields means none.
         */
        public final int id;
        public final int titleId;
        public final int unselectedIconId;
        public final int selectedIconId;
        public final int unselectedTextStyleId;
        public final int selectedTextStyleId;
        public final int unselectedBgId;
        public final int selectedBgId;

        public TabItem(int id, int titleId, int unselectedIconId, int selectedIconId,
                       int unselectedTextStyleId, int selectedTextStyleId,
                       int unselectedBgId, int selectedBgId) {
            this.id = id;
            this.titleId = titleId;
            this.unselectedIconId = unselectedIconId;
            this.selectedIconId = selectedIconId;
            this.unselectedTextStyleId = unselectedTextStyleId;
            this.selectedTextStyleId = selectedTextStyleId;
            this.unselectedBgId = unselectedBgId;
            this.selectedBgId = selectedBgId;
        }
    }
}
