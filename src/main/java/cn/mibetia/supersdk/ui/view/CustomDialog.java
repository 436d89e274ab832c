package cn.mibetia.supersdk.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bangcle.andJni.JniLib1589366039;

/**
 * 自定义对话框样式，方法体由本地库实现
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
		JniLib1589366039.cV(new Object[]{this, 1488});
	}

	/**
	 * 静态方法
	 * 
	 * @param activity
	 * @return
	 */
	public static CustomDialog create(Activity activity) {
		return (CustomDialog) JniLib1589366039.cL(new Object[]{activity, 1489});
	}

	/**
	 * 设置监听器
	 * 
	 * @param listener
	 * @return
	 */
	public CustomDialog setListener(DialogListener listener) {
		return (CustomDialog) JniLib1589366039.cL(new Object[]{this, listener, 1477});
	}

	/**
	 * 设置对话框标题
	 * 
	 * @param title
	 * @return
	 */
	public CustomDialog setTitle(String title) {
		return (CustomDialog) JniLib1589366039.cL(new Object[]{this, title, 1478});
	}

	/**
	 * 设置对话框信息
	 * 
	 * @param message
	 * @return
	 */
	public CustomDialog setMessage(String message) {
		return (CustomDialog) JniLib1589366039.cL(new Object[]{this, message, 1479});
	}

	/**
	 * 设置确定按钮文字
	 * 
	 * @param confirmText
	 * @return
	 */
	public CustomDialog setConfirmText(String confirmText) {
		return (CustomDialog) JniLib1589366039.cL(new Object[]{this, confirmText, 1480});
	}

	@Override
	public void onBackPressed() {
		JniLib1589366039.cV(new Object[]{this, 1481});
	}

	@Override
	public void onClick(View view) {
		JniLib1589366039.cV(new Object[]{this, view, 1482});
	}

	/**
	 * 设置上下文
	 * 
	 * @param activity
	 */
	public void setActivity(Activity activity) {
		JniLib1589366039.cV(new Object[]{this, activity, 1483});
	}

	@Override
	public void show() {
		JniLib1589366039.cV(new Object[]{this, 1484});
	}

	/**
	 * 显示对话框
	 */
	public void showDialog() {
		JniLib1589366039.cV(new Object[]{this, 1485});
	}

	/**
	 * 设置是否可以取消
	 * 
	 * @param cancelable
	 * @return
	 */
	public CustomDialog setDialogCancelable(boolean cancelable) {
		return (CustomDialog) JniLib1589366039.cL(new Object[]{this, cancelable, 1486});
	}

	/**
	 * 设置是否触摸屏幕取消
	 * 
	 * @param canceledOnTouchOutside
	 * @return
	 */
	public CustomDialog setDialogCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
		return (CustomDialog) JniLib1589366039.cL(new Object[]{this, canceledOnTouchOutside, 1487});
	}

	public interface DialogListener {
		void onConfirm(Dialog dialog);

		void onShow(Dialog dialog);

		void onCancel(Dialog dialog);
	}
}
