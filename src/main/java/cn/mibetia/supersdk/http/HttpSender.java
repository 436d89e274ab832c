package cn.mibetia.supersdk.http;

import android.content.Context;

import com.bangcle.andJni.JniLib1589366039;

import java.util.Map;

public class HttpSender {

	public void send(final Context context, final String baseUrl, final Map<String, String> headers, final String url, final byte[] content, final RequestCallback callback, final String method, final boolean timeOut) {
		JniLib1589366039.cV(new Object[]{this, context, baseUrl, headers, url, content, callback, method, timeOut, 266});
	}

	public void send(final Context context, final String baseUrl, final Map<String, String> headers, final String url, final byte[] content, String encoding, final RequestCallback callback, final Object tag, String method, final boolean timeOut) {
		JniLib1589366039.cV(new Object[]{this, context, baseUrl, headers, url, content, encoding, callback, tag, method, timeOut, 267});
	}
}
