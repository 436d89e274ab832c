/*
 * Starts each request on a new HttpSendThread so the calling thread does not wait, and passes the
 * callback and tag along with the request data.
 */
package cn.mibetia.supersdk.http;

import android.content.Context;

import java.util.Map;

public class HttpSender {

	public void send(final Context context, final String baseUrl, final Map<String, String> headers, final String url, final byte[] content, final RequestCallback callback, final String method, final boolean timeOut) {
		// The shorter overload passes null for both the encoding and the tag.
		send(context, baseUrl, headers, url, content, null, callback, null, method, timeOut);
	}

	public void send(final Context context, final String baseUrl, final Map<String, String> headers, final String url, final byte[] content, String encoding, final RequestCallback callback, final Object tag, String method, final boolean timeOut) {
		new HttpSendThread(this, context, baseUrl, method, headers, url, content, encoding, timeOut, callback, tag).start();
	}
}
