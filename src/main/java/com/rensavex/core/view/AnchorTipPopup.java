/*
 * Shows a message as a dark bubble with white text in a PopupWindow just below an anchor view. The
 * popup is built once in the constructor. show() places it under the anchor, dismiss() closes it
 * only while it is showing, and every dismissal runs the optional listener.
 */
package com.rensavex.core.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 依附在某个控件下方的气泡提示（用于输入校验）。
 */
public class AnchorTipPopup {

    private final Activity activity;
    private final View anchor;
    private final PopupWindow popupWindow;

    public AnchorTipPopup(Activity activity, View anchor, String msg, final TipDismissListener listener) {
        this.activity = activity;
        this.anchor = anchor;
        TextView tipView = new TextView(activity);
        tipView.setText(msg);
        tipView.setTextColor(Color.WHITE);
        // 8 dp converted to pixels, with vertical padding at half, e.g. density 2.0 gives 16 px on
        // the sides and 8 px top and bottom.
        int padding = Math.round(8 * activity.getResources().getDisplayMetrics().density);
        tipView.setPadding(padding, padding / 2, padding, padding / 2);
        tipView.setBackgroundColor(0xCC48464C);
        popupWindow = new PopupWindow(tipView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }

    public void show() {
        // Skipped while the anchor has no window token, i.e. it is not yet attached, or while the
        // activity is finishing, since the popup needs that window to attach to.
        if (anchor == null || activity.isFinishing() || anchor.getWindowToken() == null) {
            return;
        }
        popupWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public interface TipDismissListener {
        void onDismiss();
    }
}
