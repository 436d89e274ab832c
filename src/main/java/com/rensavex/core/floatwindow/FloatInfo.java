/*
 * Carries the result of the float-status query, which is the menu items plus the window status,
 * both held by reference and replaceable through setters.
 */
package com.rensavex.core.floatwindow;

import java.util.List;

/**
 * 浮窗信息
 */
public class FloatInfo {
    /**
     * FloatManager iterates this list to merge items by id, so it must be non-null when delivered.
     */
    private List<FloatItem> items;
    private FloatWindowStatus status;

    public FloatInfo(List<FloatItem> items, FloatWindowStatus status) {
        this.items = items;
        this.status = status;
    }

    public List<FloatItem> getItems() {
        return items;
    }

    public void setItems(List<FloatItem> items) {
        this.items = items;
    }

    public FloatWindowStatus getStatus() {
        return status;
    }

    public void setStatus(FloatWindowStatus status) {
        this.status = status;
    }
}
