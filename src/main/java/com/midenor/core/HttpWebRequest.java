/*
 * Makes one blocking GET or POST with HttpURLConnection, then keeps the status code and UTF-8 body
 * in fields read through getStatusCode and getBody. Each call first resets them to -1 and null, so
 * the getters describe only the latest request. HttpWebSystem drives one instance from its worker
 * thread and reads the getters right after each call.
 */
package com.midenor.core;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class HttpWebRequest {

	/**
	 * Stays -1 when no response code could be read, the value IHttpCallBack treats as an internal
	 * error.
	 */
	private int m_StatusCode;
	private String m_Body;
	private javax.net.ssl.SSLSocketFactory m_SslFactory;
	private javax.net.ssl.HostnameVerifier m_Verifier;

	static class TrustAllManager implements javax.net.ssl.TrustManager, javax.net.ssl.X509TrustManager {
		@Override
		public java.security.cert.X509Certificate[] getAcceptedIssuers() {
			return null;
		}
		@Override
		public void checkServerTrusted(java.security.cert.X509Certificate[] chain, String authType)
				throws java.security.cert.CertificateException {
		}
		@Override
		public void checkClientTrusted(java.security.cert.X509Certificate[] chain, String authType)
				throws java.security.cert.CertificateException {
		}
	}

	public int getStatusCode() {
		return m_StatusCode;
	}
	
	public String getBody() {
		return m_Body;
	}

	private void applyIgnoreHttps(HttpURLConnection conn) {
		if (m_SslFactory != null && conn instanceof javax.net.ssl.HttpsURLConnection) {
			((javax.net.ssl.HttpsURLConnection) conn).setSSLSocketFactory(m_SslFactory);
			((javax.net.ssl.HttpsURLConnection) conn).setHostnameVerifier(m_Verifier);
		}
	}

    //** 忽略 hostname 及证书校验
    private void doIngoreHostnameVerifier(boolean ignore) {
		m_SslFactory = null;
		m_Verifier = null;
		if(ignore == true){
			try {
				javax.net.ssl.HostnameVerifier hv = new javax.net.ssl.HostnameVerifier() {
					@Override
					public boolean verify(String urlHostName, javax.net.ssl.SSLSession session) {
						return true;
					}
				};
				javax.net.ssl.TrustManager[] trust = new javax.net.ssl.TrustManager[] { new TrustAllManager() };
				javax.net.ssl.SSLContext sc = javax.net.ssl.SSLContext.getInstance("SSL");
				sc.init(null, trust, null);
				m_SslFactory = sc.getSocketFactory();
				m_Verifier = hv;
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
    }
	
    //** can't get error message when response is failed
    public boolean post(String url, HashMap params, boolean ignoreHttps){
		HttpURLConnection conn = null;
    	m_StatusCode = -1;
    	m_Body = null;
    	
    	try { 
    		doIngoreHostnameVerifier(ignoreHttps);

    		URL httpUrl = new URL(url); 
    		conn = (HttpURLConnection) httpUrl.openConnection(); 
    		applyIgnoreHttps(conn);
    		conn.setDoInput(true); 
    		conn.setDoOutput(true); 
    		conn.setRequestMethod("POST"); 
    		conn.setUseCaches(false); 
    		conn.connect(); 
    		 
    		// Writes a form body of key=value& pairs with values URL-encoded as UTF-8 and keys
    		// written as is. For example, {a:"x y"} sends "a=x+y&". Params must hold String keys
    		// and values for the casts to succeed.
    		if(params != null && params.size() > 0){
	    		OutputStream os = conn.getOutputStream(); 
	    		DataOutputStream ds = new DataOutputStream(os); 
	    		
    			Iterator iter = params.entrySet().iterator();
    			while (iter.hasNext()) {
    				Map.Entry entry = (Map.Entry) iter.next();
    				String key = (String)entry.getKey();
    				String value = (String)entry.getValue();
    				ds.writeBytes(key + "=" + URLEncoder.encode(value, "UTF-8") + "&");
    			}
	    		
	    		ds.close(); 
	    		os.close();
    		} 
    		
    		// HttpURLConnection throws here for error statuses such as 404, so control goes to the
    		// catch, which records the status and leaves the body null.
    		InputStream is = conn.getInputStream(); 

    		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    		int bytesRead;
    		byte[] b = new byte[1024];
    		// Reads 1 KB chunks until read returns -1 at end of stream.
    		while ((bytesRead = is.read(b)) > 0) {
    		   buffer.write(b, 0, bytesRead);
    		}
    		
    		m_Body = buffer.toString("UTF-8");
    		is.close();
    		
    		m_StatusCode = conn.getResponseCode();
    		
    		conn.disconnect();
            return true;
        } catch (IOException e) {
			e.printStackTrace();
			if(conn != null){
				// 在断开连接前尝试获取失败时的状态码
				try {
					m_StatusCode = conn.getResponseCode();
				} catch (Exception e1) {
					m_StatusCode = -1;
				}
				conn.disconnect();
			}
            return false;
        }
    }
    
    // 例如: get("https://host.example:81/xx.php", false);
    public boolean get(String url, boolean ignoreHttps){
		// Unlike post, this method catches any Throwable.
		HttpURLConnection conn = null;
		m_StatusCode = -1;
		m_Body = null;
    	
    	try { 
    		doIngoreHostnameVerifier(ignoreHttps);

    		URL httpUrl = new URL(url);
    		conn = (HttpURLConnection) httpUrl.openConnection(); 
    		applyIgnoreHttps(conn);
    		conn.setDoInput(true);
    		conn.setRequestMethod("GET");
    		conn.setUseCaches(false);
    		conn.connect();

    		InputStream is = conn.getInputStream();
    		 
    		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    		int bytesRead;
    		byte[] b = new byte[1024];
    		while ((bytesRead = is.read(b)) > 0) {
    		   buffer.write(b, 0, bytesRead);
    		}
    		
    		m_Body = buffer.toString("UTF-8");
    		
    		is.close();

    		m_StatusCode = conn.getResponseCode();

    		conn.disconnect();
    	} catch (Throwable e) {
			e.printStackTrace();
			if(conn != null){
				// 在断开连接前尝试获取失败时的状态码
				try {
					m_StatusCode = conn.getResponseCode();
				} catch (Exception e1) {
					m_StatusCode = -1;
				}
				conn.disconnect();
			}
    		return false;
        } 
    	return true;
    }
}
