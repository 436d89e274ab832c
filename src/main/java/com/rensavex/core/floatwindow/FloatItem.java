/*
 * Holds one float-menu entry: an integer id, a display name, a red-point flag and a logo drawable,
 * all mutable. FloatItemAdapter binds name, logo and flag into a list row, while FloatManager uses
 * itemId as the identity when merging query results.
 */
package com.rensavex.core.floatwindow;

import android.graphics.drawable.Drawable;

/**
 * 浮窗项目实体类
 */
public class FloatItem {
    /**
     * Used as the merge key: when a query returns two items with the same id, only the first is
     * kept.
     */
    private int itemId;  //项目id
    private String name;  //项目名称
    private boolean showRedPoint; //是否显示红点
    private Drawable logo;  //项目logo

    public FloatItem(int itemId, String name, boolean showRedPoint, Drawable logo) {
        this.itemId = itemId;
        this.name = name;
        this.showRedPoint = showRedPoint;
        this.logo = logo;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isShowRedPoint() {
        return showRedPoint;
    }

    public void setShowRedPoint(boolean showRedPoint) {
        this.showRedPoint = showRedPoint;
    }

    public Drawable getLogo() {
        return logo;
    }

    public void setLogo(Drawable logo) {
        this.logo = logo;
    }

    @Override
    public String toString() {
        // The logo appears through the Drawable's own toString, not its image data.
        return "FloatItem{" +
                "itemId=" + itemId +
                ", name='" + name + '\'' +
                ", showRedPoint=" + showRedPoint +
                ", logo=" + logo +
                '}';
    }
}
