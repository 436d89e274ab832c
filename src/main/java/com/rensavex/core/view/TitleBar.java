/*
 * A title bar with a left icon, left text and a right icon, for a host activity. The constructors
 * create only the empty LinearLayout; bind stores the activity and click listener, then inflates
 * the layout and adds it. Before bind, each setter finds null view fields and does nothing except
 * return the bar for chaining. Taps on the left icon or left text call onLeftClick, and taps on
 * the right icon call onRightClick.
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
import com.rensavex.core.util.StringUtils;

/**
 * 标题栏自定义view
 */
public class TitleBar extends LinearLayout implements View.OnClickListener{

    private Activity activity;
    private TitleBarClickListener listener;

    private ImageView leftIv;
    private ImageView rightIv;
    private TextView leftTv;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initViews() {
        // The layout named by getLayoutResName must contain these three views, with these names
        // and types.
        View view = ResourceUtils.inflateLayout(getContext(), getLayoutResName(), null);
        leftIv = (ImageView) ResourceUtils.findView(view, "my_title_bar_left_iv");
        leftIv.setOnClickListener(this);
        leftTv = (TextView) ResourceUtils.findView(view, "my_title_bar_left_tv");
        leftTv.setOnClickListener(this);

        rightIv = (ImageView) ResourceUtils.findView(view, "my_title_bar_right_iv");
        rightIv.setOnClickListener(this);

        addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored until a listener is bound.
        if (listener == null) {
            return;
        }

        // Both left views share one callback.
        if (v.equals(leftIv) || v.equals(leftTv)) {
            listener.onLeftClick();
        } else if (v.equals(rightIv)) {
            listener.onRightClick();
        }
    }

    public void bind(Activity activity, TitleBarClickListener l) {
        this.activity = activity;
        this.listener = l;
        initViews();
    }

    public TitleBar setLeftIcon(String imageName) {
        if (leftIv != null) {
            // The drawable id is looked up through the activity stored by bind.
            leftIv.setImageResource(ResourceUtils.getDrawableId(activity, imageName));
            leftIv.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public TitleBar setLeftText(String text) {
        if (leftTv != null) {
            // An empty text hides the left text view instead of showing a blank label;
            // StringUtils.isEmpty decides what counts as empty.
            if (StringUtils.isEmpty(text)) {
                leftTv.setVisibility(View.GONE);
            } else {
                leftTv.setText(text);
                leftTv.setVisibility(View.VISIBLE);
            }
        }
        return this;
    }

    public TitleBar setRightIcon(String imageName) {
        if (rightIv != null) {
            rightIv.setImageResource(ResourceUtils.getDrawableId(activity, imageName));
            rightIv.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public TitleBar setLeftIconVisible(boolean visible) {
        if (leftIv != null) {
            leftIv.setVisibility(visible ? VISIBLE : GONE);
        }
        return this;
    }

    public TitleBar setLeftTextVisible(boolean visible) {
        if (leftTv != null) {
            leftTv.setVisibility(visible ? VISIBLE : GONE);
        }
        return this;
    }

    /**
     * Unlike the two setters above, this switches both left views together.
     */
    public TitleBar setLeftVisible(boolean visible) {
        if (leftIv != null) {
            leftIv.setVisibility(visible ? VISIBLE : GONE);
        }

        if (leftTv != null) {
            leftTv.setVisibility(visible ? VISIBLE : GONE);
        }

        return this;
    }

    /**
     * This bar has no right text view, so showing the icon toggles nothing else.
     */
    public TitleBar setRightIconVisible(boolean visible) {
        if (rightIv != null) {
            rightIv.setVisibility(visible ? VISIBLE : GONE);
        }
        return this;
    }

    public ImageView getLeftIv() {
        return leftIv;
    }

    public ImageView getRightIv() {
        return rightIv;
    }

    public TextView getLeftTv() {
        return leftTv;
    }

    /**
     * Subclasses can override this to inflate another layout with the same three view names.
     */
    protected String getLayoutResName() {
        return "my_title_bar";
    }

    /**
     * 标题栏点击监听接口
     */
    public interface TitleBarClickListener {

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
