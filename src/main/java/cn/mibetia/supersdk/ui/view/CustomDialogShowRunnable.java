package cn.mibetia.supersdk.ui.view;

/**
 * Shows the dialog when run, so showing can be posted to another thread.
 */
class CustomDialogShowRunnable implements Runnable {
	final CustomDialog dialog;

	CustomDialogShowRunnable(CustomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.show();
	}
}
