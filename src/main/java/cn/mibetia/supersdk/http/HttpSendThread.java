package cn.mibetia.supersdk.http;

import android.content.Context;

import java.util.Map;

/**
 * Runs one HTTP request off the calling thread. The callback is invoked on this background thread,
 * not the UI thread.
 */
class HttpSendThread extends Thread {
	final HttpSender sender;
	final Context context;
	final String baseUrl;
	final String method;
	final Map headers;
	final String url;
	final byte[] content;
	final String encoding;
	final boolean timeOut;
	final RequestCallback callback;
	final Object tag;

	HttpSendThread(HttpSender sender, Context context, String baseUrl, String method, Map headers, String url, byte[] content, String encoding, boolean timeOut, RequestCallback callback, Object tag) {
		super();
		this.sender = sender;
		this.context = context;
		this.baseUrl = baseUrl;
		this.method = method;
		this.headers = headers;
		this.url = url;
		this.content = content;
		this.encoding = encoding;
		this.timeOut = timeOut;
		this.callback = callback;
		this.tag = tag;
	}

	@Override
	public void run() {
		try {
			String response = HttpRequest.openUrl(context, baseUrl, method, headers, url, content, encoding, timeOut);
			if (callback != null) {
				callback.onSuccess(response, tag);
			}
		} catch (Exception e) {
			if (callback != null) {
				// Code 2000 when the network type is unknown, else 2001. An exception thrown by
				// callback.onSuccess also lands here and triggers onError.
				callback.onError(HttpRequest.getNetworkType(context) == HttpRequest.TYPE_UNKNOWN ? 2000 : 2001, e);
			}
		}
	}

}
