/*
 * A title bar with a left icon and text, a center title, and a right icon or text. The
 * constructors inflate nothing: bind stores the activity and click listener, then inflates the
 * layout and adds it as a child. Until bind runs, every setter finds null fields and just returns
 * the bar. Setters return the bar so calls can be chained, and several of them keep views
 * exclusive: the right icon against the right text, and the left text against the center title.
 * Taps on either left view go to onLeftClick and taps on either right view go to onRightClick.
 */
package com.rensavex.core.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensavex.core.util.ResourceUtils;

/**
 * 自定义小号标题栏
 */
public class SmallTitleBar extends LinearLayout implements View.OnClickListener {

    private Activity activity;
    private SmallTitleBarClickListener listener;

    private ImageView leftIv;
    private ImageView rightIv;
    private TextView leftTv;
    private TextView rightTv;
    private TextView centerTv;

    public SmallTitleBar(Context context) {
        this(context, null);
    }

    public SmallTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmallTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initViews() {
        // The layout must contain views with these five names and the types cast to here,
        // whichever layout getLayoutResName returns.
        View view = ResourceUtils.inflateLayout(getContext(), getLayoutResName(), null);
        leftIv = (ImageView) ResourceUtils.findView(view, "my_title_bar_left_iv");
        leftIv.setOnClickListener(this);
        leftTv = (TextView) ResourceUtils.findView(view, "my_title_bar_left_tv");
        leftTv.setOnClickListener(this);

        rightIv = (ImageView) ResourceUtils.findView(view, "my_title_bar_right_iv");
        rightIv.setOnClickListener(this);
        rightTv = (TextView) ResourceUtils.findView(view, "my_title_bar_right_tv");
        rightTv.setOnClickListener(this);

        centerTv = (TextView) ResourceUtils.findView(view, "my_title_bar_center_tv");

        addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onClick(View v) {
        // Without a bound listener, taps are ignored.
        if (listener == null) {
            return;
        }

        // The icon and text on the same side share one callback, so the listener cannot tell which
        // of them was tapped; the center text gets no click listener.
        if (v.equals(leftIv) || v.equals(leftTv)) {
            listener.onLeftClick();
        } else if (v.equals(rightIv) || v.equals(rightTv)) {
            listener.onRightClick();
        }
    }

    public void bind(Activity activity, SmallTitleBarClickListener l) {
        this.activity = activity;
        this.listener = l;
        initViews();
    }

    public SmallTitleBar setLeftIcon(String imageName) {
        if (leftIv != null) {
            // The drawable id is resolved through the activity stored by bind.
            leftIv.setImageResource(ResourceUtils.getDrawableId(activity, imageName));
            leftIv.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public SmallTitleBar setLeftText(String text) {
        if (leftTv != null) {
            leftTv.setText(text);
            leftTv.setVisibility(View.VISIBLE);
            // Setting left text hides the center title; setCenterText or
            // setCenterTextVisible(true) shows it again.
            if (centerTv != null) {
                centerTv.setVisibility(View.GONE);
            }
        }
        return this;
    }

    public SmallTitleBar setCenterText(String text) {
        if (centerTv != null) {
            centerTv.setText(text);
            centerTv.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public SmallTitleBar setRightIcon(String imageName) {
        if (rightIv != null) {
            rightIv.setImageResource(ResourceUtils.getDrawableId(activity, imageName));
            rightIv.setVisibility(View.VISIBLE);
            // Showing the right icon hides the right text; setRightText does the reverse.
            if (rightTv != null) {
                rightTv.setVisibility(View.GONE);
            }
        }
        return this;
    }

    public SmallTitleBar setRightText(String text) {
        if (rightTv != null) {
            rightTv.setText(text);
            rightTv.setVisibility(View.VISIBLE);
            if (rightIv != null) {
                rightIv.setVisibility(View.GONE);
            }
        }
        return this;
    }

    /**
     * Switches both left views together, unlike the two single-view setters below.
     */
    public SmallTitleBar setLeftVisible(boolean visible) {
        if (leftIv != null) {
            leftIv.setVisibility(visible ? VISIBLE : GONE);
        }
        if (leftTv != null) {
            leftTv.setVisibility(visible ? VISIBLE : GONE);
        }
        return this;
    }

    public SmallTitleBar setLeftIconVisible(boolean visible) {
        if (leftIv != null) {
            leftIv.setVisibility(visible ? VISIBLE : GONE);
        }
        return this;
    }

    public SmallTitleBar setLeftTextVisible(boolean visible) {
        if (leftTv != null) {
            leftTv.setVisibility(visible ? VISIBLE : GONE);
        }
        return this;
    }

    public SmallTitleBar setCenterTextVisible(boolean visible) {
        if (centerTv != null) {
            centerTv.setVisibility(visible ? VISIBLE : GONE);
        }
        return this;
    }

    /**
     * Toggles the pair: true shows the icon and hides the text, while false hides the icon and
     * shows the right text view with whatever text it holds. Use hideRight to hide both.
     */
    public SmallTitleBar setRightIconVisible(boolean visible) {
        if (rightIv != null) {
            rightIv.setVisibility(visible ? VISIBLE : GONE);
            if (rightTv != null) {
                rightTv.setVisibility(visible ? GONE : VISIBLE);
            }
        }
        return this;
    }

    /**
     * Mirror of setRightIconVisible: true shows the text and hides the icon, and false does the
     * reverse.
     */
    public SmallTitleBar setRightTextVisible(boolean visible) {
        if (rightTv != null) {
            rightTv.setVisibility(visible ? VISIBLE : GONE);
            if (rightIv != null) {
                rightIv.setVisibility(visible ? GONE : VISIBLE);
            }
        }
        return this;
    }

    /**
     * Of the setters, only this one leaves both right views hidden.
     */
    public SmallTitleBar hideRight() {
        if (rightTv != null) {
            rightTv.setVisibility(GONE);
        }

        if (rightIv != null) {
            rightIv.setVisibility(GONE);
        }

        return this;
    }

    /**
     * All five getters return null until bind has run.
     */
    public ImageView getLeftIv() {
        return leftIv;
    }

    public TextView getLeftTv() {
        return leftTv;
    }

    public ImageView getRightIv() {
        return rightIv;
    }

    public TextView getCenterTv() {
        return centerTv;
    }

    public TextView getRightTv() {
        return rightTv;
    }

    /**
     * Subclasses can override this to inflate another layout, as long as it uses the same view
     * names.
     */
    protected String getLayoutResName() {
        return "my_small_title_bar";
    }

    /**
     * 标题栏点击监听接口
     */
    public interface SmallTitleBarClickListener {

        /**
         * 左边按钮
         */
        void onLeftClick();

        /**
         * 右边按钮
         */
        void onRightClick();
    }
}
