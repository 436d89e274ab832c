/*
 * Shows a draggable overlay window above the app. It starts as a 60dp icon and expands into a
 * LogMonitorView when tapped. The static show method checks overlay permission and replaces any
 * earlier instance; without permission it sends the Activity to the system overlay settings, and
 * the result comes back through onActivityResult. Each instance registers for activity lifecycle
 * callbacks and counts started activities, so the overlay can be hidden when the app goes to the
 * background. Window flags are switched between the icon and panel states so that only the
 * expanded panel can take focus and key input.
 */
package com.ew.logbubble;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ew.logbubble.util.DensityUtils;
import com.ew.logbubble.util.ResUtils;
import com.ew.logbubble.util.ScreenUtils;

/**
 * 日志悬浮窗主控制器
 */
public class LogBubble implements Application.ActivityLifecycleCallbacks, View.OnTouchListener, View.OnClickListener, LogMonitorView.Listener {
    /**
     * Passed to startActivityForResult by gotoSetting; onActivityResult only claims results that
     * carry this value.
     */
    public static final int REQUEST_CODE = 765;

    // 单例实例
    public static LogBubble instance;

    public Context context;
    public WindowManager windowManager;
    public FrameLayout bubbleView; // 悬浮窗容器视图
    public ImageView bubbleIcon; // 悬浮窗图标
    public LogMonitorView monitorView; // 日志监控视图
    /**
     * Shared by onClick, onHide and onTouch; every change to its flags, x or y must be followed by
     * updateViewLayout before the window reflects it.
     */
    public WindowManager.LayoutParams layoutParams; // 悬浮窗参数

    /**
     * Read once in initLayoutParams and not refreshed afterwards; used only as the upper bound
     * when clamping drag positions.
     */
    public int screenWidth; // 屏幕宽度
    public int screenHeight; // 屏幕高度
    public int lastRawX; // 上一次触摸点X坐标
    public int lastRawY; // 上一次触摸点Y坐标
    /**
     * Recorded on ACTION_DOWN and compared with lastRawX/lastRawY on ACTION_UP to tell a tap from
     * a drag.
     */
    public int downRawX; // 按下时X坐标
    public int downRawY; // 按下时Y坐标

    /**
     * Started-but-not-stopped activities; a value of 0 means no activity is started, and the
     * overlay may then be hidden.
     */
    public int activityCount; // Activity引用计数

    /**
     * 构造函数
     * @param application Application实例
     */
    public LogBubble(Application application) {
        // The application context is kept so the overlay window is not tied to any single
        // Activity.
        context = application.getApplicationContext();
        // Window parameters must exist before createViews runs, because it adds the container to
        // the WindowManager with them.
        init();
        // Registered after the views exist, since the start and stop callbacks read bubbleView and
        // monitorView.
        application.registerActivityLifecycleCallbacks(this);
    }

    // 初始化
    private void init() {
        initLayoutParams();
        createViews();
    }

    // 创建视图
    private void createViews() {
        bubbleView = new FrameLayout(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        bubbleView.setLayoutParams(lp);
        // The container is attached to the window while still empty; the icon and the monitor
        // panel are then added as its children.
        windowManager.addView(bubbleView, layoutParams);

        bubbleIcon = new ImageView(context);
        bubbleIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The drawable is looked up by its resource name at runtime through ResUtils.
        bubbleIcon.setImageResource(ResUtils.getDrawableId(context, "ew_log_icon"));
        bubbleIcon.setOnClickListener(this);
        // Touch events drive dragging, and the click listener expands the panel.
        bubbleIcon.setOnTouchListener(this);
        lp = new FrameLayout.LayoutParams(DensityUtils.dp2px(context, 60.0F), DensityUtils.dp2px(context, 60.0F));
        bubbleView.addView(bubbleIcon, lp);

        monitorView = new LogMonitorView(context);
        monitorView.setListener(this);
        lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The panel starts hidden; onClick swaps it in for the icon and onHide swaps it back.
        monitorView.setVisibility(View.GONE);
        bubbleView.addView(monitorView, lp);
    }

    // 初始化布局参数
    private void initLayoutParams() {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = ScreenUtils.getScreenSize(context);
        screenWidth = point.x;
        screenHeight = point.y;

        layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // From Android O onward, overlays must use TYPE_APPLICATION_OVERLAY; older versions use
        // TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        //设置透明
        layoutParams.format = PixelFormat.TRANSLUCENT;

        // Kept set while only the icon shows, so key input stays with the app underneath; onClick
        // clears it and onHide sets it again.
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;// 不抢占焦点, 触摸外部可以触发外部事件
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN; // 全屏
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN; // 获取导航栏位置
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS; // 允许超出屏幕范围
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL; // 不阻塞（拦截）窗口以外的点击事件, 其他事件还是会拦截所有点击事件的

        // With START|TOP gravity, x and y are pixel offsets from the top-left corner, so the
        // bubble starts in that corner.
        layoutParams.x = 0;
        layoutParams.y = 0;
    }

    /**
     * 检查是否可以显示悬浮窗
     * @param context 上下文
     * @return 是否可以显示
     */
    public static boolean canShowBubble(Context context) {
        // Before Android M the overlay permission is granted at install time, so no check is
        // needed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        // From O_MR1 on, the result of canDrawOverlays alone decides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            return Settings.canDrawOverlays(context);
        } else {
            // On M through O, if canDrawOverlays reports false, a zero-size, non-touchable probe
            // view is added and removed; if the add succeeds, the permission is taken as present.
            if (Settings.canDrawOverlays(context)) return true;
            // 尝试添加一个空视图来判断是否有悬浮窗权限
            try {
                WindowManager mgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                if (mgr == null) return false; //getSystemService might return null
                View viewToAdd = new View(context);
                WindowManager.LayoutParams params = new WindowManager.LayoutParams(0, 0,
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSPARENT);
                viewToAdd.setLayoutParams(params);
                mgr.addView(viewToAdd, params);
                mgr.removeView(viewToAdd);
                return true;
            } catch (Exception e) {
                // A failed add throws, and that is treated as missing permission.
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * 跳转到系统设置页面
     * @param activity Activity实例
     */
    public static void gotoSetting(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only reached from M upward, because below M canShowBubble returns true and show
            // never calls this.
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }

    /**
     * Activity结果回调
     * @param activity Activity实例
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param data 返回的Intent
     * @return 是否处理本次结果
     */
    public static boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            // The result code and data are not used; the permission is checked again instead.
            if (canShowBubble(activity.getApplicationContext())) show(activity);
            // Returns true for this request code even when permission is still missing, so the
            // caller knows the result was consumed.
            return true;
        }
        return false;
    }

    /**
     * 显示悬浮窗
     * @param context 上下文
     */
    public static void show(Context context) {
        // Without permission the context is cast to Activity, so callers that may lack permission
        // must pass an Activity.
        if (canShowBubble(context.getApplicationContext())) {
            // Any earlier instance is released first, removing its window and stopping its logcat,
            // so only the newest overlay stays on screen.
            if (instance != null) {
                instance.release();
                instance = null;
            }
            instance = new LogBubble((Application) context.getApplicationContext());
        } else gotoSetting((Activity) context);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        activityCount++;
        // Only the step from 0 to 1, such as returning from the background, shows the overlay
        // again and trims the log list.
        if (activityCount == 1) {
            bubbleView.setVisibility(View.VISIBLE);
            if (monitorView != null) monitorView.trimLogs();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Lifts a count of 0 or below to 1 on resume, which covers an Activity that started before
        // this instance registered.
        if (activityCount <= 0) activityCount = 1;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityCount--;
        // Hides the whole overlay when the last activity stops, unless the panel checkbox is
        // checked; in that case it stays visible outside the app.
        if (activityCount == 0 && (monitorView != null && !monitorView.isAutoScroll())) bubbleView.setVisibility(View.GONE);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onClick(View v) {
        if (v.equals(bubbleIcon)) {
            // Clearing NOT_FOCUSABLE lets the filter EditText take keyboard input and lets
            // LogMonitorView receive the back key.
            layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            windowManager.updateViewLayout(bubbleView, layoutParams);
            bubbleIcon.setVisibility(View.GONE);
            monitorView.setVisibility(View.VISIBLE);
            // If a reader thread is already running, this only scrolls the list.
            monitorView.startMonitoring();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = (int) event.getRawX();
                downRawY = (int) event.getRawY();
                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveRawX = (int) event.getRawX();
                int moveRawY = (int) event.getRawY();
                int deltaX = moveRawX - lastRawX;
                int deltaY = moveRawY - lastRawY;
                // Moves under 10 px on both axes are ignored and leave lastRawX/lastRawY
                // unchanged. Example: down at (100,200), move to (105,207) is ignored, so
                // ACTION_UP sees last equal to down and treats it as a tap. A move to (115,200)
                // shifts the window 15 px and sets last to (115,200), so it is no longer a tap.
                if (Math.abs(deltaX) < 10 && Math.abs(deltaY) < 10) {
                    break;
                }
                lastRawX = moveRawX;
                lastRawY = moveRawY;

                layoutParams.x += deltaX;
                // Keeps x within 0..screenWidth and y within 0..screenHeight.
                if (layoutParams.x < 0) layoutParams.x = 0;
                if (layoutParams.x > screenWidth) layoutParams.x = screenWidth;
                layoutParams.y += deltaY;
                if (layoutParams.y < 0) layoutParams.y = 0;
                if (layoutParams.y > screenHeight) layoutParams.y = screenHeight;
                windowManager.updateViewLayout(bubbleView, layoutParams);
                break;
            case MotionEvent.ACTION_UP:
                // A tap means no move passed the 10 px threshold since ACTION_DOWN.
                boolean isClick = (downRawX == lastRawX && downRawY == lastRawY);
                if (isClick) v.performClick();
                break;
        }
        // Returning false leaves the event unconsumed, so the ImageView's own touch handling still
        // runs.
        return false;
    }

    @Override
    public void onHide() {
        // Restores the non-focusable state so key input goes back to the app under the icon.
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        windowManager.updateViewLayout(bubbleView, layoutParams);
        bubbleIcon.setVisibility(View.VISIBLE);
        monitorView.setVisibility(View.GONE);
    }

    @Override
    public void onShowOnDesktopChanged(boolean showOnDesktop) {
        // Applies the same rule as onActivityStopped when the checkbox changes: unchecking it
        // while no activity is started hides the overlay, but checking it does not show the
        // overlay again.
        if (activityCount == 0 && (monitorView != null && !monitorView.isAutoScroll())) bubbleView.setVisibility(View.GONE);
    }

    @Override
    public void onExit() {
        release();
    }

    // 释放资源
    public void release() {
        if (monitorView != null) {
            // Ends the logcat process and thread before the window goes away.
            monitorView.stopLogcat();
        }
        if (windowManager != null && bubbleView != null) {
            try {
                // Wrapped in try because the view may already be detached, for example after
                // onExit and then show; any exception is ignored.
                windowManager.removeViewImmediate(bubbleView);
            } catch (Exception ignored) {
            }
        }
    }
}
