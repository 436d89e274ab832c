/*
 * When run, passes the stored message to the verify caller's onFail.
 */
package cn.mibetia.supersdk.core2;

class FailNotifier implements Runnable {
	final FCMVerifyCallback parent;
	final String message;

	FailNotifier(FCMVerifyCallback parent, String message) {
		this.parent = parent;
		this.message = message;
	}

	@Override
	public void run() {
		parent.callback.onFail(message);
	}
}
