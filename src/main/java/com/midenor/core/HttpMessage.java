/*
 * One queued request: what, URL, POST params, GET/POST type and callback.
 */
package com.midenor.core;

import java.util.HashMap;

class HttpMessage {
	public int    what = -1;
	public String Url = null;
	public HashMap Params = null;
	public IHttpCallBack CallBackFunc = null;
	
	public int RType;

	public HttpMessage(){
	}
}
