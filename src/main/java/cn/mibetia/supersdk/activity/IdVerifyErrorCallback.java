package cn.mibetia.supersdk.activity;

import cn.mibetia.supersdk.channel.open.VerifyResult;
import cn.mibetia.supersdk.open.SimpleCallback;

/**
 * Passes a failed verification result back to the activity.
 */
class IdVerifyErrorCallback implements SimpleCallback {

	final AntiAddictionActivity activity;

	IdVerifyErrorCallback(AntiAddictionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callback(Object obj) {
		// The payload must be a VerifyResult; any other type throws ClassCastException before the
		// activity is reached.
		onVerifyResult((VerifyResult) obj);
	}

	public void onVerifyResult(VerifyResult verifyResult) {
		AntiAddictionActivity.forwardVerifyFailure(activity, verifyResult);
	}

}
