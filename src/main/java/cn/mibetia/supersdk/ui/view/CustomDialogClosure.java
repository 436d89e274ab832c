package cn.mibetia.supersdk.ui.view;

class CustomDialogClosure implements Runnable {
	final CustomDialog dialog;

	CustomDialogClosure(CustomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.show();
	}
}
