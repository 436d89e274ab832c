package com.midenor.core;

/*
 * HTTP REQUEST 回调函数
 */
public interface IHttpCallBack {
	//** statusCode == -1为HttpWebRequest内部错误
	void onResponse(int statusCode, String body);
}
