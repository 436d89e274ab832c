package com.rensavex.core.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.rensavex.core.helper.AppHelper;
import com.rensavex.core.util.ResourceUtils;
import com.rensavex.core.util.StringUtils;
import com.rensavex.core.util.WindowUtil;

/**
 * SDK Dialog类
 */
public class SDKDialog extends Dialog {

    // 显示时是否临时设置不可获取焦点的标志位
    private boolean windowFlagOn;

    public SDKDialog(Context context) {
        super(context);
    }

    public SDKDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SDKDialog(Context context, boolean cancelable, OnCancelListener listener) {
        super(context, cancelable, listener);
    }

    /*
     * 设置显示时是否临时设置不可获取焦点的标志位
     */
    public void setWindowFlagOn(boolean windowFlagOn) {
        this.windowFlagOn = windowFlagOn;
    }

    @Override
    public void show() {
        // Without the flag, the dialog is shown normally and WindowUtil.setupWindow is not
        // applied.
        if(!windowFlagOn){
            super.show();
            return;
        }

        Window window = getWindow();
        if (window != null) {
            // The window is attached without taking focus. Focus is given back only after
            // WindowUtil.setupWindow has run on the shown window.
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }

        // 显示dialog
        super.show();

        WindowUtil.setupWindow(getWindow());
        if (window != null) {
            // Clearing the flag after showing lets the dialog take focus and receive key input
            // again.
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    /**
     * 现显示一个单按钮的Dialog {@link SDKDialog#showTitledSingleButton(Context, String, CharSequence,
     * String, DialogInterface.OnClickListener)}
     *
     * @param context 上下文 {@link Context}
     * @param content Dialog的内容 {@link CharSequence}
     * @param rightText 右边按钮的文字 {@link String}
     * @param rightListener 右边按钮的监听 {@link DialogInterface.OnClickListener}
     */
    public static void showSingleButton(Context context, CharSequence content,
            String rightText, DialogInterface.OnClickListener rightListener) {
        showTitledSingleButton(context, null, content, rightText, rightListener);
    }

    /**
     * 现显示一个单按钮的Dialog
     *
     * @param context 上下文 {@link Context}
     * @param title Dialog的标题 {@link String}
     * @param content Dialog的内容 {@link CharSequence}
     * @param rightText 右边按钮的文字 {@link String}
     * @param rightListener 右边按钮的监听 {@link DialogInterface.OnClickListener}
     */
    public static void showTitledSingleButton(Context context, String title, CharSequence content,
            String rightText, DialogInterface.OnClickListener rightListener) {

        // context must be an Activity, or this cast throws ClassCastException. Nothing is shown
        // when AppHelper reports the activity as not alive.
        if (!AppHelper.isActivityAlive((Activity) context)) {
            return;
        }

        // Building and showing happen inside AppHelper.runOnUiThread. The liveness check above
        // runs earlier, on the caller's thread.
        AppHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SDKDialog.DialogBuilder builder = new SDKDialog.DialogBuilder(context);
                builder.setTitle(title);
                builder.setContent(content);
                // These helpers always build non-cancelable dialogs. The buttons do not dismiss by
                // themselves: the listener is handed the dialog and must dismiss it.
                builder.setCancelable(false);
                builder.setRightButton(rightText, rightListener);
                builder.create().show();
            }
        });
    }

    /**
     * 显示一个双按钮的Dialog {@link SDKDialog#showTitledTwoButtons(Context, String, CharSequence,
     * String, DialogInterface.OnClickListener, String, DialogInterface.OnClickListener)}
     *
     * @param context 上下文 {@link Context}
     * @param content Dialog的内容 {@link CharSequence}
     * @param leftText 左边按钮的文字 {@link String}
     * @param leftListener 左边按钮的监听器 {@link DialogInterface.OnClickListener}
     * @param rightText 右边按钮的文字 {@link String}
     * @param rightListener 右边按钮的监听器 {@link DialogInterface.OnClickListener}
     */
    public static void showTwoButtons(Context context, CharSequence content,
            String leftText,
            DialogInterface.OnClickListener leftListener,
            String rightText,
            DialogInterface.OnClickListener rightListener) {
        showTitledTwoButtons(context, null, content, leftText, leftListener, rightText,
                rightListener);
    }

    /**
     * Left gets the "my_cancel" string and right gets the "my_sure" string. In create(), left maps
     * to BUTTON_NEGATIVE and right to BUTTON_POSITIVE.
     */
    public static void showDefaultTwoButtons(Context context, CharSequence content,
            DialogInterface.OnClickListener leftListener,
            DialogInterface.OnClickListener rightListener) {
        showTitledTwoButtons(context, null, content,
                ResourceUtils.getString(context, "my_cancel"),
                leftListener,
                ResourceUtils.getString(context, "my_sure"), rightListener
        );
    }

    /**
     * 显示一个双按钮的Dialog
     *
     * @param context 上下文 {@link Context}
     * @param title Dialog的标题 {@link String}
     * @param content Dialog的内容 {@link CharSequence}
     * @param leftText 左边按钮的文字 {@link String}
     * @param leftListener 左边按钮的监听器 {@link DialogInterface.OnClickListener}
     * @param rightText 右边按钮的文字 {@link String}
     * @param rightListener 右边按钮的监听器 {@link DialogInterface.OnClickListener}
     */
    public static void showTitledTwoButtons(Context context, String title,
            CharSequence content,
            String leftText,
            DialogInterface.OnClickListener leftListener,
            String rightText,
            DialogInterface.OnClickListener rightListener) {

        // The same Activity cast and liveness rule as in showTitledSingleButton apply here.
        if (!AppHelper.isActivityAlive((Activity) context)) {
            return;
        }

        AppHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SDKDialog.DialogBuilder builder = new SDKDialog.DialogBuilder(context);
                builder.setTitle(title);
                builder.setContent(content);
                builder.setCancelable(false);
                builder.setLeftButton(leftText, leftListener);
                builder.setRightButton(rightText, rightListener);
                builder.create().show();
            }
        });
    }

    /**
     * Dialog的Builder
     */
    private static class DialogBuilder {

        /**
         * All fields default to null or false. Only values set before create() are used, and each
         * create() call builds a new dialog.
         */
        private Context context;
        private String title;
        private CharSequence content;
        private String leftButtonText;
        private DialogInterface.OnClickListener leftListener;
        private String rightButtonText;
        private DialogInterface.OnClickListener rightListener;
        // 是否能够取消
        private boolean cancelable;

        // 显示时是否临时设置不可获取焦点的标志位
        private boolean windowFlagOn;

        /**
         * Dialog Builder的构造函数
         *
         * @param context 上下文 {@link Context}
         */
        public DialogBuilder(Context context) {
            this.context = context;
        }

        /**
         * 设置Dialog的标题
         *
         * @param title 标题 {@link String}
         * @return {@link SDKDialog.DialogBuilder}
         */
        public DialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * 设置Dialog的内容
         *
         * @param content Dialog的内容 {@link CharSequence}
         * @return {@link SDKDialog.DialogBuilder}
         */
        public DialogBuilder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        /**
         * 设置是否可以取消
         *
         * @param cancelable true-取消 false-不取消 {@link boolean}
         * @return {@link SDKDialog.DialogBuilder}
         */
        public DialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * 设置显示时是否临时设置不可获取焦点的标志位
         *
         * @return {@link SDKDialog.DialogBuilder}
         */
        public DialogBuilder setWindowFlagOn(boolean windowFlagOn) {
            // This is copied onto the dialog in create(), where it decides whether show() applies
            // the focus-flag sequence.
            this.windowFlagOn = windowFlagOn;
            return this;
        }

        /**
         * 设置右边按钮
         *
         * @param rightButtonText 右边按钮的文字 {@link String}
         * @param rightListener 右边按钮的监听器 {@link DialogInterface.OnClickListener}
         * @return {@link SDKDialog.DialogBuilder}
         */
        public DialogBuilder setRightButton(String rightButtonText,
                DialogInterface.OnClickListener rightListener) {
            this.rightButtonText = rightButtonText;
            this.rightListener = rightListener;
            return this;
        }

        /**
         * 设置左边按钮
         *
         * @param leftButtonText 左边按钮的文字 {@link String}
         * @param leftListener 左边按钮的监听器 {@link DialogInterface.OnClickListener}
         * @return {@link SDKDialog.DialogBuilder}
         */
        public DialogBuilder setLeftButton(String leftButtonText,
                DialogInterface.OnClickListener leftListener) {
            this.leftButtonText = leftButtonText;
            this.leftListener = leftListener;
            return this;
        }

        /**
         * 创建一个Dialog
         *
         * @return {@link SDKDialog}
         */
        public SDKDialog create() {
            final SDKDialog dialog = new SDKDialog(context,
                    ResourceUtils.getStyleId(context, "my_style_dialog"));

            View view = ResourceUtils.inflateLayout(context, "my_dialog", null);
            dialog.setContentView(view);

            TextView contentTv = (TextView) ResourceUtils.findView(view, "my_content_tv");

            TextView titleTv = (TextView) ResourceUtils.findView(view, "my_title_tv");
            // A null or empty title falls back to the "my_tips" string, so the title view always
            // shows text.
            titleTv.setText(StringUtils.isEmpty(title) ?
                    ResourceUtils.getString(context, "my_tips") :
                    title);

            TextView leftButton = (TextView) ResourceUtils.findView(view, "my_left_btn");
            TextView rightButton = (TextView) ResourceUtils.findView(view, "my_right_btn");

            // A button with empty text is hidden. A button with text but a null listener stays
            // visible, and clicking it does nothing.
            if (!StringUtils.isEmpty(rightButtonText)) {
                rightButton.setText(rightButtonText);
                if (rightListener != null) {
                    rightButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only the listener runs on click. The dialog is passed in and is not
                            // dismissed here.
                            rightListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            } else {
                rightButton.setVisibility(View.GONE);
            }

            if (!StringUtils.isEmpty(leftButtonText)) {
                leftButton.setText(leftButtonText);
                if (leftListener != null) {
                    leftButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            leftListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
            } else {
                leftButton.setVisibility(View.GONE);
            }

            // Empty content leaves the layout's own text in place. The movement method lets long
            // content scroll inside the text view.
            if (!StringUtils.isEmpty(content)) {
                contentTv.setText(content);
                contentTv.setMovementMethod(new ScrollingMovementMethod());
            }

            // Outside touches never cancel, so cancelable only governs the back key.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(cancelable);

            // Without this, show() would skip the focus-flag sequence whatever the builder was
            // given.
            dialog.setWindowFlagOn(windowFlagOn);

            return dialog;
        }
    }
}
