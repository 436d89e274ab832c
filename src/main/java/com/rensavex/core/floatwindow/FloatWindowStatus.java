/*
 * State a host pushes to FloatView through updateStatus: whether taps open the menu, which marks
 * the ball and menu items show, and whether a one-time tip is pending.
 */
package com.rensavex.core.floatwindow;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe：设置悬浮球状态
 */
public class FloatWindowStatus {
    /**
     * When true, taps still reach the callback but the menu stays closed.
     */
    private boolean interceptMainClick;
    private boolean marked;
    /**
     * FloatView.show resets this to false after showing the tip.
     */
    private boolean showTip;
    /**
     * May stay null; FloatView treats null and empty alike, clearing every red point.
     */
    private ArrayList<Integer> markedItemIds;

    public boolean isInterceptMainClick() {
        return interceptMainClick;
    }

    public void setInterceptMainClick(boolean interceptMainClick) {
        this.interceptMainClick = interceptMainClick;
    }

    public boolean isMarked() {
        return marked;
    }

    public void setMarked(boolean marked) {
        this.marked = marked;
    }

    public boolean isShowTip() {
        return showTip;
    }

    public void setShowTip(boolean showTip) {
        this.showTip = showTip;
    }

    public List<Integer> getMarkedItemIds() {
        return markedItemIds;
    }

    public void setMarkedItemIds(ArrayList<Integer> markedItemIds) {
        this.markedItemIds = markedItemIds;
    }

    @Override
    public String toString() {
        return "FloatWindowStatus{" +
                "interceptMainClick=" + interceptMainClick +
                ", mark=" + marked +
                ", showTip=" + showTip +
                ", markedItemIds=" + markedItemIds +
                '}';
    }
}
