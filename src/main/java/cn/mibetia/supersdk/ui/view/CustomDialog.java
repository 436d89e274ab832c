/*
 * Shows a styled dialog with a title, a message, a confirm button and an icon. Text setters store
 * their value and write it to the views only once these exist, because the layout is built lazily
 * on the first show and then filled from the stored fields. Showing is skipped when the owning
 * activity is missing or finishing, so a dialog must get its activity through create or
 * setActivity first. A DialogListener, if set, hears about showing, confirming and cancelling by
 * the back key.
 */
package cn.mibetia.supersdk.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import cn.mibetia.supersdk.util.ResourceUtil;

/**
 * 自定义对话框样式
 */
public class CustomDialog extends Dialog implements View.OnClickListener {
	private Button confirmButton;
	private Activity activity;
	private String titleText;
	private TextView titleView;
	private String messageText;
	private TextView messageView;
	private String confirmText;
	private DialogListener listener;
	/**
	 * Kept in fields so initViews can apply them again after setContentView, and so onBackPressed
	 * can consult cancelable.
	 */
	private boolean cancelable, canceledOnTouchOutside;
	private ImageView iconView;

	/**
	 * 构造方法
	 * 
	 * @param context
	 */
	public CustomDialog(Context context) {
		super(context);
	}

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param theme
	 */
	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param cancelable
	 * @param cancelListener
	 */
	protected CustomDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	/**
	 * 初始化布局
	 */
	private void initViews() {
		// Layout, style and view ids are looked up by resource name through ResourceUtil, so these
		// names must exist in the host's resources.
		setContentView(ResourceUtil.getLayoutId(getContext(), "super_custom_dialog"));
		titleView = (TextView) findViewById(ResourceUtil.getViewId(getContext(), "super_dialog_title"));
		messageView = (TextView) findViewById(ResourceUtil.getViewId(getContext(), "super_dialog_message"));
		confirmButton = (Button) findViewById(ResourceUtil.getViewId(getContext(), "super_dialog_confirm"));
		iconView = (ImageView) findViewById(ResourceUtil.getViewId(getContext(), "super_dialog_icon"));
		titleView.setText(titleText);
		// A null title hides the title view completely instead of showing an empty line.
		titleView.setVisibility(titleText == null ? View.GONE : View.VISIBLE);
		messageView.setText(messageText);
		// With no confirm text set, the button keeps the text given in the layout.
		if (confirmText != null) {
			confirmButton.setText(confirmText);
		}
		confirmButton.setOnClickListener(this);
		setCancelable(cancelable);
		setCanceledOnTouchOutside(canceledOnTouchOutside);
	}

	/**
	 * 静态方法
	 * 
	 * @param activity
	 * @return
	 */
	public static CustomDialog create(Activity activity) {
		// The style is looked up by name and the activity is stored, so the returned dialog can
		// pass the check in show.
		CustomDialog dialog = new CustomDialog(activity, ResourceUtil.getStyleId(activity, "super_dialog"));
		dialog.setActivity(activity);
		return dialog;
	}

	/**
	 * 设置监听器
	 * 
	 * @param listener
	 * @return
	 */
	public CustomDialog setListener(DialogListener listener) {
		this.listener = listener;
		return this;
	}

	/**
	 * 设置对话框标题
	 * 
	 * @param title
	 * @return
	 */
	public CustomDialog setTitle(String title) {
		titleText = title;
		// Before the first show the views are null; the stored title is applied later by
		// initViews.
		if (titleView != null) {
			titleView.setText(title);
			titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
		}
		return this;
	}

	/**
	 * 设置对话框信息
	 * 
	 * @param message
	 * @return
	 */
	public CustomDialog setMessage(String message) {
		messageText = message;
		if (messageView != null) {
			messageView.setText(message);
		}
		return this;
	}

	/**
	 * 设置确定按钮文字
	 * 
	 * @param confirmText
	 * @return
	 */
	public CustomDialog setConfirmText(String confirmText) {
		this.confirmText = confirmText;
		if (confirmButton != null) {
			confirmButton.setText(confirmText);
		}
		return this;
	}

	@Override
	public void onBackPressed() {
		// Dismisses and reports onCancel itself instead of calling the default handling; a
		// non-cancelable dialog ignores the back key.
		if (cancelable) {
			dismiss();
			if (listener != null) {
				listener.onCancel(this);
			}
		}
	}

	@Override
	public void onClick(View view) {
		if (view == confirmButton) {
			dismiss();
			if (listener != null) {
				listener.onConfirm(this);
			}
		}
	}

	/**
	 * 设置上下文
	 * 
	 * @param activity
	 */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void show() {
		// Returns without showing and without calling onShow when no activity was set or it is
		// finishing.
		if (activity == null || activity.isFinishing()) {
			return;
		}
		// A null button means the layout was never built, so initViews runs only on the first
		// successful show.
		if (confirmButton == null) {
			initViews();
		}
		super.show();
		if (listener != null) {
			listener.onShow(this);
		}
	}

	/**
	 * 显示对话框
	 */
	public void showDialog() {
		// Posts a CustomDialogShowRunnable for this dialog to the activity's UI thread, so it can
		// be called from any thread; it needs the activity set, as create does.
		activity.runOnUiThread(new CustomDialogShowRunnable(this));
	}

	/**
	 * 设置是否可以取消
	 * 
	 * @param cancelable
	 * @return
	 */
	public CustomDialog setDialogCancelable(boolean cancelable) {
		this.cancelable = cancelable;
		// Applied to the Dialog at once as well as stored, because initViews repeats it on the
		// first show.
		setCancelable(cancelable);
		return this;
	}

	/**
	 * 设置是否触摸屏幕取消
	 * 
	 * @param canceledOnTouchOutside
	 * @return
	 */
	public CustomDialog setDialogCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
		this.canceledOnTouchOutside = canceledOnTouchOutside;
		setCanceledOnTouchOutside(canceledOnTouchOutside);
		return this;
	}

	public interface DialogListener {
		void onConfirm(Dialog dialog);

		void onShow(Dialog dialog);

		void onCancel(Dialog dialog);
	}
}
