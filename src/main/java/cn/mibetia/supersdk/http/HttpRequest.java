package cn.mibetia.supersdk.http;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.net.Uri;

import com.bangcle.andJni.JniLib1589366039;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.Map;

// Method bodies run in native code, selected by the trailing index.
public class HttpRequest {

	private static final String TAG = "HttpRequest";
	private static final String ENCODING = "GBK";
	public static final String CTWAP = "ctwap";
	public static final String CMWAP = "cmwap";
	public static final String THREE_G_WAP = "3gwap";
	public static final String UNIWAP = "uniwap";
	public static final int TYPE_UNKNOWN = 0;
	public static final int TYPE_WIFI = 1;
	public static final int TYPE_MOBILE = 4;
	public static final int TYPE_TELECOM = 5;
	public static final int TYPE_UNICOM = 6;
	public static Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");

	public static long getContentLength(final URL url) {
		return JniLib1589366039.cJ(new Object[]{url, 271});
	}

	private static String readStream(final Context context, final InputStream inStream, final boolean gzip, final String gzipUrl, final int responseLength) throws IOException {
		return (String)JniLib1589366039.cL(new Object[]{context, inStream, gzip, gzipUrl, responseLength, 272});
	}

	private static String encodeParams(final Context context, final Map<String, String> data, final String url, final boolean timeOut, final int method) throws UnsupportedEncodingException {
		return (String)JniLib1589366039.cL(new Object[]{context, data, url, timeOut, method, 273});
	}

	public static int getNetworkType(final Context context) {
		return JniLib1589366039.cI(new Object[]{context, 274});
	}

	private static String getApn(final Context context) {
		return (String)JniLib1589366039.cL(new Object[]{context, 275});
	}

	public static String openUrl(final Context context, final String url, final String method, final Map<String, String> data, final String content, final byte[] responseLength, final String responseType, final boolean bodyExceptionChars) throws IOException, NetworkErrorException {
		return (String)JniLib1589366039.cL(new Object[]{context, url, method, data, content, responseLength, responseType, bodyExceptionChars, 276});
	}

}
