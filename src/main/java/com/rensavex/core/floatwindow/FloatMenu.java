/*
 * Shows float items in a popup menu docked to the left or right edge of the activity. Views are
 * inflated by resource name once in the constructor, wrapped in a PopupWindow and shown centred
 * vertically on the decor view with a slide-and-fade animation. Either close button animates the
 * menu out before dismissing it, and every dismissal path reports onClose to the listener. Item
 * clicks are forwarded as FloatItem, and the menu does not close itself on an item click.
 */
package com.rensavex.core.floatwindow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.rensavex.core.util.ResourceUtils;

import java.util.List;

/**
 * 浮窗菜单
 */
public class FloatMenu implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * 浮窗菜单监听
     */
    public interface FloatMenuListener {
        /**
         * 当点击某一项目时回调
         */
        void onItemSelected(FloatItem item);

        /**
         * 当关闭菜单的时候回调
         */
        void onClose();
    }

    private Activity activity;
    private FloatItemAdapter adapter;
    private PopupWindow popupWindow;
    private LinearLayout menuLayout;
    private ImageView closeBtnRight; //菜单右侧关闭按钮
    private ImageView closeBtnLeft; //菜单左侧关闭按钮
    private ListView listView;
    private FloatMenuListener listener;

    /**
     * Remembered by showOnSide so animateOut slides toward the same edge the menu came in from.
     */
    private boolean isLeft;

    /**
     * The item list is passed to the adapter by reference.
     */
    FloatMenu(Activity activity, List<FloatItem> items, FloatMenuListener listener) {
        this.activity = activity;
        this.listener = listener;
        adapter = new FloatItemAdapter(activity, items);
        initViews();
    }

    private void initViews() {
        menuLayout = (LinearLayout) ResourceUtils
                .inflateLayout(activity, "my_host_layout_float_menu", null);
        //左边的关闭按钮
        closeBtnLeft = (ImageView) ResourceUtils.findView(menuLayout, "my_host_float_close_btn_left");
        // Both close buttons share onClick; showOnSide keeps only one visible at a time.
        closeBtnLeft.setOnClickListener(this);
        //右边的关闭按钮
        closeBtnRight = (ImageView) ResourceUtils.findView(menuLayout, "my_host_float_close_btn_right");
        closeBtnRight.setOnClickListener(this);
        //菜单列表
        listView = (ListView) ResourceUtils.findView(menuLayout, "my_host_float_list_view");
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        //最终弹窗
        popupWindow = new PopupWindow(activity);
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // A non-null background is set alongside setOutsideTouchable so taps outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(Build.VERSION.SDK_INT <= 18);  //安卓4.3支持
        popupWindow.setContentView(menuLayout);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal path: the animated close, dismissPopup, or an outside
                // tap.
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
    }

    private boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    void showOnSide(boolean isLeft) {
        // Stored before the early returns, so it changes even when nothing ends up being shown.
        this.isLeft = isLeft;
        if (popupWindow == null || adapter == null) {
            return;
        }
        // With no items nothing is shown and no listener callback fires.
        if (adapter.getCount() == 0) {
            return;
        }
        // The close button sits on the side away from the docked edge, so a left menu shows its
        // right button.
        if (isLeft) {
            listView.setBackgroundResource(ResourceUtils.getDrawableId(activity, "my_host_shape_float_bg_left"));
            closeBtnLeft.setVisibility(View.GONE);
            closeBtnRight.setVisibility(View.VISIBLE);
        } else {
            listView.setBackgroundResource(ResourceUtils.getDrawableId(activity, "my_host_shape_float_bg_right"));
            closeBtnRight.setVisibility(View.GONE);
            closeBtnLeft.setVisibility(View.VISIBLE);
        }
        animateIn();
        int gravity = isLeft ? Gravity.LEFT : Gravity.RIGHT;
        gravity |= Gravity.CENTER_VERTICAL;
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), gravity, 0, 0);
    }

    private void animateIn() {
        if (isShowing()) {
            return;
        }
        // Before the first layout the width is 0, so the first opening only fades in; for a
        // 200-pixel-wide menu on the left, later openings start at -200.
        float startX = isLeft ? -menuLayout.getWidth() : menuLayout.getWidth();
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(menuLayout, "translationX", startX, 0);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(menuLayout, "alpha", 0, 1);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(anim1, anim2);
        animatorSet.setDuration(300);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.start();
    }

    private void animateOut() {
        // Returns when the menu is closed, so a dismissal while closed neither animates nor calls
        // onClose.
        if (!isShowing()) {
            return;
        }
        float endX = isLeft ? -menuLayout.getWidth() : menuLayout.getWidth();
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(menuLayout, "translationX", 0, endX);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(menuLayout, "alpha", 1, 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(anim1, anim2);
        animatorSet.setDuration(300);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (popupWindow != null) {
                    // Checked again because dismissPopup may have closed the popup while the
                    // animation was running.
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            }
        });
        animatorSet.start();
    }

    /**
     * 关闭浮窗菜单 带动画
     */
    void dismiss() {
        animateOut();
    }

    /**
     * 关闭浮窗菜单，不带动画
     */
    void dismissPopup() {
        // Closes at once without animating, still triggering onClose through the dismiss listener.
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    void updateItems(final List<FloatItem> items) {
        if (listView == null)
            return;
        // Posting runs the swap on the list's UI thread, and notifyDataSetChanged is needed
        // because the adapter does not watch its list.
        listView.post(new Runnable() {
            @Override
            public void run() {
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position indexes the adapter's current list directly.
        FloatItem item = (FloatItem) adapter.getItem(position);
        if (listener != null) {
            listener.onItemSelected(item);
        }
    }
}
