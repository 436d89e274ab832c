/*
 * Receives either the response text with the caller's tag, or an error code with its exception.
 */
package cn.mibetia.supersdk.http;

public interface RequestCallback {

	public void onSuccess(final String response, final Object tag);

	public void onError(final int errorCode, final  Exception ex);
}
