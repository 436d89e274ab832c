/*
 * Holds the Drawables the floating ball chooses from. FloatView shows the pressed pair while the
 * ball is touched or active, and the left or right pair once it has gone idle. Within each pair it
 * takes the marked variant whenever the window status is marked. No defaults are set, so any icon
 * that is never assigned stays null.
 */
package com.rensavex.core.floatwindow;

import android.graphics.drawable.Drawable;

/**
 * @describe：设置Icon
 */
public class FloatDrawables {
    /**
     * Shown while the ball is not idle, for example from the first touch until the idle timer
     * finishes.
     */
    private Drawable pressedIcon;
    private Drawable pressedMarkedIcon;
    /**
     * Idle icons for the left or right half of the screen; the side comes from the window x
     * coordinate at the moment the icon is refreshed.
     */
    private Drawable leftIcon;
    private Drawable rightIcon;
    private Drawable leftMarkedIcon;
    private Drawable rightMarkedIcon;
    private Drawable tipIcon;
    private Drawable tipMarkedIcon;
    private Drawable hiddenIcon;

    public Drawable getPressedIcon() {
        return pressedIcon;
    }

    public void setPressedIcon(Drawable pressedIcon) {
        this.pressedIcon = pressedIcon;
    }

    public Drawable getPressedMarkedIcon() {
        return pressedMarkedIcon;
    }

    public void setPressedMarkedIcon(Drawable pressedMarkedIcon) {
        this.pressedMarkedIcon = pressedMarkedIcon;
    }

    public Drawable getLeftIcon() {
        return leftIcon;
    }

    public void setLeftIcon(Drawable leftIcon) {
        this.leftIcon = leftIcon;
    }

    public Drawable getRightIcon() {
        return rightIcon;
    }

    public void setRightIcon(Drawable rightIcon) {
        this.rightIcon = rightIcon;
    }

    public Drawable getLeftMarkedIcon() {
        return leftMarkedIcon;
    }

    public void setLeftMarkedIcon(Drawable leftMarkedIcon) {
        this.leftMarkedIcon = leftMarkedIcon;
    }

    public Drawable getRightMarkedIcon() {
        return rightMarkedIcon;
    }

    public void setRightMarkedIcon(Drawable rightMarkedIcon) {
        this.rightMarkedIcon = rightMarkedIcon;
    }

    public Drawable getTipIcon() {
        return tipIcon;
    }

    public void setTipIcon(Drawable tipIcon) {
        this.tipIcon = tipIcon;
    }

    public Drawable getTipMarkedIcon() {
        return tipMarkedIcon;
    }

    public void setTipMarkedIcon(Drawable tipMarkedIcon) {
        this.tipMarkedIcon = tipMarkedIcon;
    }

    public Drawable getHiddenIcon() {
        return hiddenIcon;
    }

    public void setHiddenIcon(Drawable hiddenIcon) {
        this.hiddenIcon = hiddenIcon;
    }

}
