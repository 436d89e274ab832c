/*
 * Shows a draggable floating icon inside whichever activity is in the foreground and, when the
 * icon is tapped, expands it into a log monitor panel. install keeps one instance in the static
 * field and dismisses any earlier one; the constructor builds the views once and registers for
 * activity lifecycle callbacks. Each resume rebuilds window parameters from that activity's window
 * manager and adds the layout as a window, and each pause saves its position and removes it, so
 * the bubble follows the user across activities at the same spot. The monitor calls back through
 * onHide to collapse to the icon and through onExit to tear everything down.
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
import android.support.v4.view.ViewCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ew.logbubble.util.DensityUtils;
import com.ew.logbubble.util.ResUtils;
import com.ew.logbubble.util.ScreenUtils;

public class LogBubbleManager
        implements Application.ActivityLifecycleCallbacks, View.OnTouchListener, View.OnClickListener, LogMonitorView.Listener {
    /**
     * Request code for the overlay settings screen; onActivityResult recognises it and reinstalls
     * the bubble.
     */
    public static final int REQUEST_CODE_OVERLAY      = 765;
    public static LogBubbleManager instance;

    /**
     * Last window position, copied out on pause and restored into fresh layout parameters on the
     * next resume.
     */
    public int                savedX;
    public int                savedY;
    /**
     * Read again on each attach; onTouch clamps the window origin to 0..width and 0..height.
     */
    public int                screenWidth;
    public int                screenHeight;
    /**
     * Raw screen coordinates: last* is the point the window was last moved to, and down* is where
     * the gesture began.
     */
    public int                lastX, lastY;
    public int                downX, downY;
    public Context            appContext;
    public WindowManager      windowManager;
    public ImageView          bubbleIcon;

    public LogMonitorView     monitor;
    public FrameLayout        bubbleLayout;
    /**
     * Rebuilt on every attach, so flags changed by onClick or onHide last only until the next
     * resume.
     */
    public WindowManager.LayoutParams layoutParams;

    public LogBubbleManager(Activity activity) {
        this.appContext = activity.getApplicationContext();
        // The views are built once with the application context, so the same layout is reused in
        // every activity it is attached to.
        setUp();
        ((Application) appContext).registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onShowOnDesktopChanged(boolean show) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        attach(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        detach(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    private void setUp() {
        initViews();
    }

    /**
     * The layout holds the 60dp icon and the monitor, which starts GONE; onClick and onHide swap
     * which one is visible.
     */
    private void initViews() {
        Log.w("Ew_Log", "initView");
        bubbleLayout = new FrameLayout(appContext);
        FrameLayout.LayoutParams bubbleParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        bubbleLayout.setLayoutParams(bubbleParams);
        bubbleIcon = new ImageView(appContext);
        bubbleIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        bubbleIcon.setImageResource(ResUtils.getDrawableId(appContext, "ew_log_icon"));
        bubbleIcon.setOnClickListener(this);
        bubbleIcon.setOnTouchListener(this);

        FrameLayout.LayoutParams bubbleIconParams = new FrameLayout.LayoutParams(DensityUtils.dp2px(appContext, 60),
                DensityUtils.dp2px(appContext, 60));
        bubbleLayout.addView(bubbleIcon, bubbleIconParams);

        monitor = new LogMonitorView(appContext);
        monitor.setListener(this);
        FrameLayout.LayoutParams monitorParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        monitor.setVisibility(View.GONE);
        bubbleLayout.addView(monitor, monitorParams);

    }

    private void initWindowParams(Activity activity) {
        windowManager = activity.getWindowManager();
        Point screenSize = ScreenUtils.getScreenSize(appContext);
        screenWidth = screenSize.x;
        screenHeight = screenSize.y;

        layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // An application window type added through the activity's own window manager, rather than
        // an overlay type.
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        layoutParams.format = PixelFormat.TRANSLUCENT;

        // Not focusable by default, so focus and keys stay with the activity; onClick clears this
        // while the monitor is open.
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;

        // Touches outside the bubble's bounds pass to the windows behind it.
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.x = savedX;
        layoutParams.y = savedY;
    }

   /**
    * An existing instance is dismissed first, so it stops getting lifecycle callbacks and its
    * monitor is stopped before the new one is made.
    */
   public static void install(Activity activity) {
        if (instance != null) {
            instance.dismiss();
            instance = null;
        }
        instance = new LogBubbleManager(activity);

    }

    /**
     * bubbleLayout is nulled after removal, which makes every later attach return early; this
     * instance cannot be shown again, and install must create a new one.
     */
    public void dismiss() {
        ((Application) appContext).unregisterActivityLifecycleCallbacks(this);
        if (monitor != null) {
            monitor.stopLogcat();
        }
        if (windowManager != null && bubbleLayout != null) {
            try {
                // Removal throws when the layout is not currently added, for example while paused;
                // that is ignored.
                windowManager.removeViewImmediate(bubbleLayout);
            } catch (Exception e) {

            }
            bubbleLayout = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.equals(bubbleIcon)) {

            // Clearing NOT_FOCUSABLE lets the monitor take focus and key input while it is
            // expanded.
            layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            windowManager.updateViewLayout(bubbleLayout, layoutParams);
            bubbleIcon.setVisibility(View.GONE);
            monitor.setVisibility(View.VISIBLE);
            monitor.startMonitoring();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int changeX = (int) event.getRawX();
                int changeY = (int) event.getRawY();
                int dx = changeX - lastX;
                int dy = changeY - lastY;
                // Moves under 10px on both axes from the last applied point are ignored without
                // updating lastX/lastY, so slow drags add up: from 100, a move to 105 is skipped,
                // then 112 gives dx = 12 and the window moves.
                if (Math.abs(dx) < 10 && Math.abs(dy) < 10) {
                    return false;
                }
                lastX = changeX;
                lastY = changeY;

                // Each axis is clamped on its own, keeping the window origin between 0 and the
                // screen size.
                layoutParams.x += dx;
                if (layoutParams.x < 0) {
                    layoutParams.x = 0;
                }
                if (layoutParams.x > screenWidth) {
                    layoutParams.x = screenWidth;
                }
                layoutParams.y += dy;
                if (layoutParams.y < 0) {
                    layoutParams.y = 0;
                }
                if (layoutParams.y > screenHeight) {
                    layoutParams.y = screenHeight;
                }
                windowManager.updateViewLayout(bubbleLayout, layoutParams);
                break;
            case MotionEvent.ACTION_UP:
                // True when no applied move left the last point away from where the gesture began,
                // which is treated as a tap.
                if (downX == lastX && downY == lastY) {
                    v.performClick();
                }
                break;
            default:
                break;

        }
        // Returns false in every case, so the view's own touch handling still runs as well.
        return false;
    }


    @Override
    public void onHide() {
        // Restores the not-focusable flag cleared in onClick and shows the icon in place of the
        // monitor.
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        windowManager.updateViewLayout(bubbleLayout, layoutParams);
        bubbleIcon.setVisibility(View.VISIBLE);
        monitor.setVisibility(View.GONE);
    }

    @Override
    public void onExit() {
        dismiss();
    }

    private void detach(Activity activity) {
        Log.w("Ew_Log", "detach: " + activity);
        if (layoutParams != null) {
            // Saved so the next attach, possibly in another activity, puts the bubble back at the
            // same place.
            savedX = layoutParams.x;
            savedY = layoutParams.y;
        }
        if (windowManager != null && bubbleLayout != null) {
            try {
                windowManager.removeViewImmediate(bubbleLayout);
            } catch (Exception e) {

            }
        }
    }

    private void attach(Activity activity) {
        Log.w("Ew_Log", "attach: " + activity);
        // Parameters and screen size are rebuilt for the resumed activity before the checks, even
        // when nothing ends up being added.
        initWindowParams(activity);
        if (bubbleLayout == null) {
            return;
        }
        // Skips adding again when the layout is already in a window, which the window manager
        // would reject.
        boolean attachedToWindow = ViewCompat.isAttachedToWindow(bubbleLayout);
        if (attachedToWindow) {
            return;
        }
        ViewParent parent = bubbleLayout.getParent();
        // A view can have only one parent, so any ViewGroup parent is dropped before the window
        // manager adds the layout.
        if (parent != null) {
            ((ViewGroup) parent).removeView(bubbleLayout);
        }

        windowManager.addView(bubbleLayout, layoutParams);
    }

    public static boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Any result code reinstalls the bubble; the permission itself is not checked here.
        if (requestCode == REQUEST_CODE_OVERLAY) {
            install(activity);
            return true;
        }
        return false;
    }

    public static boolean canDrawOverlays(Context context) {
        // Before API 23 there is no runtime overlay check, so true is returned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // From API 27 the Settings answer is used as is; on API 23 to 26 a false answer is checked
        // again by the probe below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            return Settings.canDrawOverlays(context);
        }

        if (Settings.canDrawOverlays(context)) {
            return true;
        }

        // Probe by briefly adding an overlay view
        try {
            WindowManager mgr = (WindowManager) (context.getSystemService(Context.WINDOW_SERVICE));
            if (mgr == null) {
                return false;
            }
            View viewToAdd = new View(context);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    0, 0, Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY :
                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    PixelFormat.TRANSPARENT);
            viewToAdd.setLayoutParams(params);
            // Adding a 0x0 untouchable overlay throws when the permission is missing, so success
            // counts as granted and the view is removed at once.
            mgr.addView(viewToAdd, params);
            mgr.removeView(viewToAdd);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void requestOverlayPermission(Activity activity) {
        // Below API 23 nothing is launched and no result comes back, so install is never triggered
        // through onActivityResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, REQUEST_CODE_OVERLAY);
        }
    }

}
