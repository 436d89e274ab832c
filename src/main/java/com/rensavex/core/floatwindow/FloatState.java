/*
 * Mutable holder FloatManager keeps for the float window, with icons, latest status and merged
 * items. FloatManager treats it as incomplete when any field is null or the item list is empty.
 */
package com.rensavex.core.floatwindow;

import java.util.List;

/**
 * 浮窗状态
 */
public class FloatState {
    private FloatDrawables icons;
    private FloatWindowStatus status;
    /**
     * Shared by reference: FloatManager adds to it in place and passes the same list to FloatView.
     */
    private List<FloatItem> items;


    public FloatDrawables getIcons() {
        return icons;
    }

    public void setIcons(FloatDrawables icons) {
        this.icons = icons;
    }

    public FloatWindowStatus getStatus() {
        return status;
    }

    public void setStatus(FloatWindowStatus status) {
        this.status = status;
    }

    public List<FloatItem> getItems() {
        return items;
    }

    public void setItems(List<FloatItem> items) {
        this.items = items;
    }
}
