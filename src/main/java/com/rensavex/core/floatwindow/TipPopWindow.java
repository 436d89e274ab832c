/*
 * Shows a one-off tip inside the floating ball's own container next to the icon, with a background
 * chosen for the ball's side. show inserts the inflated bubble and fades it in over 500 ms.
 * dismiss fades it out over 500 ms, removes it, asks FloatView to re-attach its window, and only
 * then runs the caller's callback.
 */
package com.rensavex.core.floatwindow;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensavex.core.helper.AnimationHelper;
import com.rensavex.core.manager.FloatResManager;
import com.rensavex.core.util.SdkLogger;
import com.rensavex.core.util.ResourceUtils;
import com.rensavex.open.SimpleCallback;

public class TipPopWindow {
    private static final String TAG = SdkLogger.makeTag("TipPopWindow");

    private Activity activity;
    /**
     * container is null until show runs, so dismiss must follow show.
     */
    private LinearLayout popView, container;

    private boolean isLeft;
    private FloatView floatView;

    TipPopWindow(Activity activity, FloatView floatView, boolean isLeft) {
        this.activity = activity;
        this.isLeft = isLeft;
        this.floatView = floatView;
        initView();
    }

    private void initView() {
        popView = (LinearLayout) ResourceUtils.inflateLayout(activity, "my_float_tip_pop", (ViewGroup) null);
        TextView tvTip = (TextView) ResourceUtils.findView(popView, "my_tip_tv");
        // The background is fixed when the bubble is built, so each bubble keeps the look of the
        // side it was created for.
        tvTip.setBackgroundResource(ResourceUtils.getDrawableId(activity, isLeft ? "my_float_tip_bg_left" : "my_float_tip_bg_right"));
    }

    void show(View parentView, WindowManager.LayoutParams layoutParams) {
        SdkLogger.verbose(TAG, "show: " + activity);
        this.container = (LinearLayout) parentView;
        LinearLayout.LayoutParams popParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        if (isLeft) {
            popParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            // On the left the bubble is appended after the container's existing children; on the
            // right it goes to index 0, ahead of them.
            container.addView(popView, popParams);
        } else {
            popParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            container.addView(popView, 0, popParams);
        }
        popView.startAnimation(AnimationHelper.fadeAnimation(500, 0.0f, 1.0f, null));
        FloatResManager.setFloatTipDisplayed(true);
    }

    void dismiss(SimpleCallback<Void> callback) {
        animateOut(callback);
    }

    private void animateOut(SimpleCallback<Void> dismissCallback) {
        try {
            popView.startAnimation(AnimationHelper.fadeAnimation(500, 1.0f, 0.0f, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Removal waits for the fade to end, then FloatView.refresh re-attaches the
                    // ball, and the callback that clears tipShowing runs last.
                    container.removeView(popView);
                    floatView.refresh();
                    if (dismissCallback != null) {
                        dismissCallback.callback(null);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            }));
        } catch (Exception e) {
            // If the animation cannot start, the failure is only printed; the bubble stays and the
            // callback never runs.
            e.printStackTrace();
        }
    }
}
