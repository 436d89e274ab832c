package cn.mibetia.supersdk.http;

import android.content.Context;

import com.bangcle.andJni.JniLib1589366039;

import java.util.Map;

class AClosure extends Thread {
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

	AClosure(HttpSender sender, Context context, String baseUrl, String method, Map headers, String url, byte[] content, String encoding, boolean timeOut, RequestCallback callback, Object tag) {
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
		JniLib1589366039.cV(new Object[]{this, 265});
	}

}
