/*
 * When run, lets the verify caller proceed by calling onFinished with null.
 */
package cn.mibetia.supersdk.core2;

class FinishNotifier implements Runnable {
	final FCMVerifyCallback parent;

	FinishNotifier(FCMVerifyCallback parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.callback.onFinished(null);
	}
}
