/*
 * Builds a dialog holding a spinning ProgressBar and an optional line of text. The whole view is
 * assembled in the constructor, which is reached only through LoadingDialogBuilder: it collects
 * the message and then creates the dialog, which the caller shows and dismisses.
 */
package com.rensavex.core.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载进度对话框：一个转圈进度条，可带一行文字。
 */
public class LoadingDialog extends Dialog {

    private LoadingDialog(Activity activity, String message) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Neither the back key nor an outside tap closes it, so the caller must dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        int padding = Math.round(16 * activity.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(activity));
        // A null or empty message leaves only the spinner.
        if (!TextUtils.isEmpty(message)) {
            TextView messageView = new TextView(activity);
            messageView.setText(message);
            messageView.setGravity(Gravity.CENTER);
            content.addView(messageView);
        }
        setContentView(content);
    }

    public static class LoadingDialogBuilder {
        private final Activity activity;
        private String message;

        public LoadingDialogBuilder(Activity activity) {
            this.activity = activity;
        }

        public LoadingDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Each call creates a new, not yet shown dialog, built from the message set so far.
         */
        public LoadingDialog build() {
            return new LoadingDialog(activity, message);
        }
    }
}
