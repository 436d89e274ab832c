/*
 * Builds a result dialog in code: an optional icon, title, subtitle and message lines, an optional
 * cancel button and a confirm button. Setters only store values and return the dialog for
 * chaining. Nothing is laid out until showDialog, which builds the view from the stored values,
 * wires the buttons and the cancel path to the Callback, and shows it. Once a Callback is set, the
 * buttons no longer dismiss the dialog, so the callback must close it itself.
 */
package com.rensavex.core.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensavex.core.util.ResourceUtils;

/**
 * 结果对话框：图标、标题、副标题、内容，一个确定按钮与可选的取消按钮；返回键关闭时回调 onClose。
 */
public class CustomDialog extends Dialog {

    private final Activity activity;
    private String title;
    private String subTitle;
    private String message;
    private String positiveText;
    private int iconId;
    private boolean showNegative;
    private Callback callback;

    /**
     * The title feature is removed here because it must be requested before setContentView, which
     * only happens later in showDialog.
     */
    private CustomDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static CustomDialog create(Activity activity) {
        return new CustomDialog(activity);
    }

    /**
     * Overloads Dialog.setTitle(CharSequence) for String arguments and only stores the text, which
     * appears as a centered line rather than a window title.
     */
    public CustomDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CustomDialog setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        return this;
    }

    public CustomDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * 0, the default, means no icon.
     */
    public CustomDialog setIcon(int iconId) {
        this.iconId = iconId;
        return this;
    }

    public CustomDialog setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public CustomDialog setShowNegative(boolean showNegative) {
        this.showNegative = showNegative;
        return this;
    }

    public CustomDialog setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Controls both the back key and outside taps, and either kind of cancel runs
     * Callback.onClose.
     */
    public CustomDialog setDialogCancelable(boolean cancelable) {
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public void showDialog() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        // 16 dp with half on top, e.g. density 3 gives 48 px on the sides and bottom and 24 px on
        // top.
        int padding = Math.round(16 * activity.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding / 2, padding, padding);

        // Fires only on a cancel (back key or outside tap when cancelable); the buttons call
        // dismiss, which doesn't come through here.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (callback != null) {
                    callback.onClose(CustomDialog.this);
                }
            }
        });

        if (iconId != 0) {
            ImageView iconView = new ImageView(activity);
            iconView.setImageResource(iconId);
            content.addView(iconView);
        }
        // addText skips null or empty texts, so those lines simply don't appear; the title is the
        // larger size.
        addText(content, title, 18);
        addText(content, subTitle, 14);
        addText(content, message, 14);

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.CENTER);
        if (showNegative) {
            Button negative = new Button(activity);
            negative.setText(ResourceUtils.getString(activity, "my_cancel"));
            negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a callback the click is only reported, and the dialog stays open until
                    // the callback dismisses it.
                    if (callback != null) {
                        callback.onNegative(CustomDialog.this);
                    } else {
                        dismiss();
                    }
                }
            });
            buttons.addView(negative);
        }
        Button positive = new Button(activity);
        // Falls back to the my_sure string resource when no text was set.
        positive.setText(TextUtils.isEmpty(positiveText) ? ResourceUtils.getString(activity, "my_sure") : positiveText);
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onPositive(CustomDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        buttons.addView(positive);
        content.addView(buttons);

        // The view is built afresh on every call, so calling showDialog again replaces the content
        // with one that reflects the current fields.
        setContentView(content);
        show();
    }

    /**
     * sizeSp is in scaled pixels, the unit TextView.setTextSize(float) uses by default.
     */
    private void addText(LinearLayout parent, String text, int sizeSp) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setTextSize(sizeSp);
        textView.setGravity(Gravity.CENTER);
        parent.addView(textView);
    }

    /**
     * 按钮回调：确定、取消、关闭（返回键）
     */
    public interface Callback {
        /**
         * Each method receives the dialog so the handler can dismiss it.
         */
        void onPositive(Dialog dialog);

        void onNegative(Dialog dialog);

        void onClose(Dialog dialog);
    }
}
