/*
 * Shows a draggable floating ball as an extra application window over an Activity, snaps it to the
 * nearer side edge, and opens a FloatMenu when it is tapped. Construction only stores its
 * arguments and posts init to the UI thread. Until init runs, windowManager and container are
 * null, and show and hide check for that. Touch events drive dragging, tap detection and the hide
 * area of HideFloatAssistant, while three countdown timers switch the icon to its idle look, close
 * the menu and close the tip. The side and height are saved to preferences on destroy and restored
 * on the next construction.
 */
package com.rensavex.core.floatwindow;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rensavex.core.data.DataManager;
import com.rensavex.core.data.GlobalData;
import com.rensavex.core.helper.AppHelper;
import com.rensavex.core.helper.PrefsStore;
import com.rensavex.core.manager.SDKConfigs;
import com.rensavex.core.util.AppTargetUtil;
import com.rensavex.core.util.SdkLogger;
import com.rensavex.core.util.ResourceUtils;
import com.rensavex.core.util.DeviceInfo;
import com.rensavex.open.SimpleCallback;

import java.util.ArrayList;
import java.util.List;

public class FloatView implements View.OnClickListener, View.OnTouchListener, FloatMenu.FloatMenuListener, HideFloatAssistant.HideFloatListener {
    private static final String TAG = SdkLogger.makeTag("FloatView");

    //Activity
    private Activity activity;

    //WindowManager
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;

    //布局文件
    private LinearLayout container;
    private ImageView floatIcon;

    //控制
    private CountDownTimer menuDismissTimer;
    private CountDownTimer idleTimer;
    private FloatMenu floatMenu;
    private FloatWindowStatus status;

    private int screenWidth;
    /**
     * touchOffset is the touch point inside the icon; the raw values are the screen coordinates of
     * the first touch and of the latest accepted move.
     */
    private float lastRawX, lastRawY, touchOffsetX, touchOffsetY, downRawX, downRawY;
    /**
     * True while the ball has been dropped on the hide area; show returns early while it is set,
     * and only onShownAgain clears it.
     */
    private boolean isHidden;

    //数据
    private FloatDrawables drawables;
    private List<FloatItem> menuItems;
    private FloatViewCallback callback;
    private HideFloatAssistant hideAssistant;

    //提示
    private CountDownTimer tipTimer;
    /**
     * Set when a tip is created and cleared only when its fade-out ends; while it is set, drags
     * skip the hide area.
     */
    private boolean tipShowing;
    private TipPopWindow tipPop;

    //浮点球是否闲置，是否显示icon
    private boolean isIdle;

    public FloatView(Activity act, FloatDrawables drawable, FloatWindowStatus status,
                     List<FloatItem> menuItems, boolean hidden, FloatViewCallback callback) {
        // With a null Activity every field stays null and init is never scheduled.
        if (act == null) {
            return;
        }
        SdkLogger.debug(TAG, "act: " + act);
        this.activity = act;
        this.drawables = drawable;
        this.status = status;
        this.menuItems = menuItems;
        this.callback = callback;
        this.isHidden = hidden;
        // 初始化
        AppHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                init();
            }
        });
    }

    public Activity getActivity() {
        return activity;
    }

    private void init() {
        // initLayoutParams must run first because initViews attaches the window and builds
        // HideFloatAssistant with layoutParams; the timers must exist before idleTimer.start
        // below.
        initLayoutParams();
        initViews();
        bindListeners();
        createTimers();
        createMenu();
        // 开启倒计时
        idleTimer.start();
        if (isHidden) {
            hide();
        }
    }

    /**
     * 必须在创建其他的之前，先在VIEW之前执行
     */
    private void initLayoutParams() {
        windowManager = activity.getWindowManager();
        screenWidth = DeviceInfo.getScreenWidth(activity);
        int screenHeight = DeviceInfo.getScreenHeight(activity);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        // 设置半透明
        layoutParams.format = PixelFormat.TRANSLUCENT;
        // 不需要焦点
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // 全屏
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // 在屏幕范围内布局
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        // 考虑装饰区域
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;
        if (SDKConfigs.loadInstance().isEnableFloatHwAcceleration()) {
            // 硬件加速
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        // Top-start gravity makes x and y offsets from the top-left corner, so x = 0 is the left
        // edge and x = screenWidth is the right edge used by every snap.
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 初始化坐标
        String x = PrefsStore.getInstance(activity).getString("float_place_x", "");
        String y = PrefsStore.getInstance(activity).getString("float_place_y", "");
        if (!TextUtils.isEmpty(x) && !TextUtils.isEmpty(y)) {
            try {
                // A saved x only picks a side: with screenWidth 1080, a saved 700 is past 540 and
                // becomes 1080, while a saved 300 becomes 0; y is restored as stored.
                layoutParams.x = isLeftSide(Integer.parseInt(x)) ? 0 : screenWidth;
                layoutParams.y = Integer.parseInt(y);
            } catch (Exception e) {
                //缺省值
                layoutParams.x = 0;
                layoutParams.y = (screenHeight / 2);
            }
        } else {
            //缺省值
            layoutParams.x = 0;
            // Without saved values the ball starts half way down in portrait and 100 px from the
            // top otherwise.
            layoutParams.y = isPortrait() ? screenHeight / 2 : 100;
        }
    }

    private boolean isPortrait() {
        // 竖屏
        GlobalData globalData = DataManager.getInstance().getGlobalData(activity);
        // Missing global data counts as portrait; otherwise portrait means the stored orientation
        // equals 2.
        if (globalData == null) {
            return true;
        }
        return globalData.getScreenOrientation() == 2;
    }

    private void initViews() {
        container = (LinearLayout) ResourceUtils.inflateLayout(activity, "my_host_layout_float_main", (ViewGroup) null);
        floatIcon = (ImageView) ResourceUtils.findView(container, "my_host_float_main_iv");
        isIdle = true;
        updateIcon();
        container.setVisibility(View.GONE);
        //创建隐藏球控制对象
        hideAssistant = new HideFloatAssistant(activity, windowManager,
                layoutParams, container, isHidden, this);
        //添加视图
        addToWindow();
        //设置边缘误触
        updateExclusionRect();
    }

    private void bindListeners() {
        // onTouch returns true for every event, so taps are detected in onActionUp, which calls
        // onFloatClick when the finger did not move.
        floatIcon.setOnTouchListener(this);
        floatIcon.setOnClickListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onActionDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                onActionMove(event);
                break;
            case MotionEvent.ACTION_UP:
                onActionUp();
                break;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.equals(floatIcon)) {
            onFloatClick();
        }
    }

    private void onFloatClick() {
        // The callback hears every tap, even when interceptMainClick then keeps the menu closed.
        if (callback != null) {
            callback.onFloatClick();
        }
        if (status.isInterceptMainClick()) {
            return;
        }
        showMenu();
    }

    private void onActionDown(MotionEvent event) {
        // Subtracting these in-view offsets from raw screen coordinates on move keeps the same
        // point of the icon under the finger, e.g. raw 300 minus offset 20 gives window x 280.
        touchOffsetX = event.getX();
        touchOffsetY = event.getY();
        downRawX = event.getRawX();
        downRawY = event.getRawY();
        lastRawX = event.getRawX();
        lastRawY = event.getRawY();
        // 重置状态
        isIdle = false;
        updateIcon();
        // 取消倒计时
        idleTimer.cancel();
        // 刷新更新遮摆放置点
        updateExclusionRect();
        // 关闭提示弹窗
        hideTip();
    }

    private void onActionMove(MotionEvent event) {
        //偏移过小直接忽略
        if ((Math.abs(downRawX - event.getRawX()) >= 10 || Math.abs(downRawY - event.getRawY()) >= 10)) {
            lastRawX = event.getRawX();
            lastRawY = event.getRawY();
            //更新坐标
            layoutParams.x = (int) (lastRawX - touchOffsetX);
            layoutParams.y = (int) (lastRawY - touchOffsetY);
            updateLayout();
            //如果此时在显示提示就不处理隐藏交互
            if (!tipShowing) {
                //隐藏区域处理move事件
                hideAssistant.onFloatMove();
            }
        }
    }

    private void onActionUp() {
        //如果此时在显示提示就不处理隐藏交互
        if (!tipShowing) {
            //隐藏区域处理抬起事件
            hideAssistant.onFloatUp();
            //隐藏状态下松开时就不再吸附悬浮球
            if (isHidden) {
                // onFloatUp may have called onHiddenByArea, which sets isHidden; the ball is then
                // neither snapped nor treated as a tap.
                return;
            }
        }
        //吸附到左侧或右侧边缘
        layoutParams.x = isOnLeftSide() ? 0 : screenWidth;
        updateLayout();
        updateExclusionRect();
        // Equality holds only if no move crossed the threshold, because onActionDown set lastRaw
        // to the down point.
        if ((lastRawX == downRawX) && (lastRawY == downRawY)) {
            //未移动，视为点击
            onFloatClick();
        } else {
            //拖动后重新开始倒计时
            idleTimer.start();
        }
    }

    /**
     * 倒计时
     */
    private void createTimers() {
        //悬浮球静置解锁
        idleTimer = new CountDownTimer(3000, 3000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // After 3 s without a touch or open menu, the icon switches to the left or right
                // idle drawable.
                isIdle = true;
                updateIcon();
            }
        };
        // 菜单关闭间计时
        menuDismissTimer = new CountDownTimer(6000, 6000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Closes an open menu 6 s after showMenu unless hideMenu cancels the timer first.
                if (getMenu() != null) {
                    getMenu().dismiss();
                }
            }
        };
        // 提示关闭间计时
        tipTimer = new CountDownTimer(3000, 3000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                hideTip();
            }
        };
    }

    /**
     * 更新视图
     */
    private void updateLayout() {
        // Applies layoutParams changes; the container must already be attached to windowManager.
        windowManager.updateViewLayout(container, layoutParams);
    }

    /**
     * 创建菜单项
     */
    private void createMenu() {
        floatMenu = new FloatMenu(activity, menuItems, this);
    }

    private FloatMenu getMenu() {
        if (floatMenu == null) createMenu();
        return floatMenu;
    }

    private void refreshMenuItems() {
        // mask is true when the marked id list is null or empty, which clears every red point;
        // otherwise an item gets one only if its id is listed, e.g. ids [2] with items 1 and 2
        // mark only item 2.
        boolean mask = !(status.getMarkedItemIds() != null && !status.getMarkedItemIds().isEmpty());
        for (FloatItem item : menuItems) {
            item.setShowRedPoint(!mask && status.getMarkedItemIds().contains(item.getItemId()));
        }
        getMenu().updateItems(menuItems);
    }

    /**
     * 显示菜单
     */
    private void showMenu() {
        // 展示动画
        boolean isLeft = isOnLeftSide();
        // The ball turns fully transparent at once and slides by its own width toward its edge
        // while the menu opens on that side.
        animateMenuIn(isLeft);
        getMenu().showOnSide(isLeft);
        //开始计时隐藏
        menuDismissTimer.start();
        //等待点击时不开启静态倒计时
        idleTimer.cancel();
    }

    /**
     * 隐藏菜单
     */
    private void hideMenu(boolean close) {
        if (close) {
            // close is true after an item was picked and the menu is still open; onClose passes
            // false because the menu has already closed.
            getMenu().dismiss();
        }
        isIdle = false;
        updateIcon();
        boolean isLeft = isOnLeftSide();
        // 收起动画
        animateMenuOut(isLeft);
        menuDismissTimer.cancel();
        //闲时计时开启
        idleTimer.start();
    }

    private void animateMenuIn(boolean isLeft) {
        container.setAlpha(0f);
        // translationX moves the content inside the window without touching layoutParams, so the
        // side used for snapping and saving is unchanged.
        ObjectAnimator animator = ObjectAnimator.ofFloat(container, "translationX", 0,
                isLeft ? -container.getWidth() : container.getWidth());
        animator.setDuration(300);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    private void animateMenuOut(boolean isLeft) {
        // Reverses animateMenuIn, sliding from one width off the edge back to 0 while alpha goes
        // from 0 to 1 over 300 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(container, "translationX",
                isLeft ? -container.getWidth() : container.getWidth(), 0);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(container, "alpha",
                0f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator, alphaAnimator);
        animatorSet.setDuration(300);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.start();
    }

    private void removeViewSafely(View view) {
        try {
            // removeViewImmediate throws for a view that is not attached; catching it lets callers
            // remove before adding without checking.
            windowManager.removeViewImmediate(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isOnLeftSide() {
        return isLeftSide(layoutParams.x);
    }

    private boolean isLeftSide(int x) {
        // Integer division: with screenWidth 1081 the midpoint is 540, and x equal to it counts as
        // left.
        return x <= screenWidth / 2;
    }

    /**
     * 更新图标
     */
    private void updateIcon() {
        boolean mark = status.isMarked();
        if (isIdle) {
            if (isOnLeftSide()) {
                floatIcon.setImageDrawable(mark ?
                        drawables.getLeftMarkedIcon() : drawables.getLeftIcon());
            } else {
                floatIcon.setImageDrawable(mark ?
                        drawables.getRightMarkedIcon() : drawables.getRightIcon());
            }
        } else {
            floatIcon.setImageDrawable(mark ?
                    drawables.getPressedMarkedIcon() : drawables.getPressedIcon());
        }
    }

    public void updateStatus(FloatWindowStatus fStatus) {
        SdkLogger.debug(TAG, "updateFloatStatus() called with: status = [" + fStatus + "]");
        // The new status is visible to later reads at once, while the icon and red points are
        // refreshed on the UI thread.
        this.status = fStatus;
        AppHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateIcon();
                refreshMenuItems();
            }
        });
    }

    public void show() {
        // Also true when the Activity was null or init has not run yet.
        if (windowManager == null || container == null) {
            SdkLogger.verbose(TAG, "show: wm == null || container == null");
            return;
        }
        if (isHidden) {
            SdkLogger.verbose(TAG, "show: isHidden = true");
            return;
        }
        isIdle = false;
        AppHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //先清除所有层
                getMenu().dismissPopup();
                // 显示icon
                isIdle = true;
                hideAssistant.show();
                updateIcon();
                container.setVisibility(View.VISIBLE);
                // The hide area is re-added if hide removed it, then the ball window is detached,
                // snapped to its edge and attached again with the new x.
                removeViewSafely(container);
                //恢复位置
                layoutParams.x = isOnLeftSide() ? 0 : screenWidth;
                //加入层中
                addToWindow();
                //更新Exclusion
                updateExclusionRect();
                //开启倒计时
                menuDismissTimer.cancel();
                idleTimer.start();
                //开启弹窗
                if (status.isShowTip()) {
                    showTip();
                    status.setShowTip(false);
                }
            }
        });
    }

    public void hide() {
        if (windowManager == null || container == null) {
            SdkLogger.verbose(TAG, "hide: wm == null || container == null");
            return;
        }
        if (isHidden) {
            SdkLogger.verbose(TAG, "hide: isHidden = true");
            return;
        }
        AppHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getMenu().dismissPopup();
                // 隐藏icon
                container.setVisibility(View.GONE);
                hideAssistant.hideArea(false);
                updateExclusionRect();
                idleTimer.cancel();
                menuDismissTimer.cancel();
                hideTip();
            }
        });
    }

    public void destroy() {
        // Timers are cancelled at once, but window removal is posted and windowManager is nulled
        // only afterwards, so show and hide still pass their null check until then.
        menuDismissTimer.cancel();
        idleTimer.cancel();
        savePosition();
        hideTip();
        hideAssistant.destroy();
        if (windowManager != null) {
            AppHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 隐藏前清除所有层
                    removeViewSafely(container);
                    windowManager = null;
                }
            });
        }
        SdkLogger.debug(TAG, "release");
    }

    void refresh() {
        // Called by TipPopWindow after the tip is removed; re-adds a detached hide area and
        // re-attaches the ball at its snapped edge.
        hideAssistant.show();
        removeViewSafely(container);
        //恢复位置
        layoutParams.x = isOnLeftSide() ? 0 : screenWidth;
        //加入层中
        addToWindow();
    }

    private void savePosition() {
        layoutParams.x = isOnLeftSide() ? 0 : screenWidth;
        PrefsStore.getInstance(activity).putString("float_place_x", String.valueOf(layoutParams.x));
        PrefsStore.getInstance(activity).putString("float_place_y", String.valueOf(layoutParams.y));
    }

    @Override
    public void onItemSelected(FloatItem item) {
        hideMenu(true);
        if (callback != null) {
            callback.onItemSelected(item.getItemId());
        }
    }

    @Override
    public void onClose() {
        hideMenu(false);
    }

    @Override
    public void onHiddenByArea() {
        // hide must run while isHidden is still false, because it returns early when the flag is
        // set; its work is posted, so the ball leaves the window before it goes GONE.
        removeViewSafely(container);
        hide();
        isHidden = true;
        FloatManager.getInstance().setHidden(isHidden);
    }

    @Override
    public void onShownAgain() {
        // Cleared before show, which would otherwise return at its isHidden check.
        isHidden = false;
        FloatManager.getInstance().setHidden(isHidden);
        removeViewSafely(container);
        addToWindow();
        show();
    }

    private void addToWindow() {
        // WindowManager.addView throws for a view that is already attached, so any earlier
        // attachment is removed first.
        removeViewSafely(container);
        windowManager.addView(container, layoutParams);
    }

    private void updateExclusionRect() {
        // setSystemGestureExclusionRects requires Android 10; the rect covers the container's
        // visible area so edge swipes on the ball reach it rather than system gestures.
        if (AppTargetUtil.isAtLeastQ()) {
            ArrayList<Rect> exclusionRect = new ArrayList<>();
            Rect rect = new Rect();
            container.getLocalVisibleRect(rect);
            exclusionRect.add(rect);
            container.setSystemGestureExclusionRects(exclusionRect);
        }
    }

    private void showTip() {
        // tipShowing stays true from here until the fade-out ends, so drags ignore the hide area
        // for that whole span.
        tipShowing = true;
        tipPop = new TipPopWindow(activity, this, isOnLeftSide());
        // Adding the tip and starting its 3 s timer are deferred to a later pass of the
        // container's UI queue.
        container.post(new Runnable() {
            @Override
            public void run() {
                tipPop.show(container, layoutParams);
                tipTimer.start();
            }
        });
    }

    private void hideTip() {
        // With no tip yet this only cancels the timer; tipShowing is cleared in the dismiss
        // callback after the fade, not here.
        tipTimer.cancel();
        if (tipPop != null) {
            tipPop.dismiss(new SimpleCallback<Void>() {
                @Override
                public void callback(Void result) {
                    tipShowing = false;
                }
            });
        }
    }

    /**
     * 回调
     */
    public interface FloatViewCallback {
        /**
         * Receives the picked item's id after the menu has closed.
         */
        void onItemSelected(int itemId);

        void onFloatClick();
    }
}
