/*
 * Static helpers for plain HTTP over HttpURLConnection, plus a classification of the active
 * network. openUrl builds the target URL and form-encodes the parameters into the query string for
 * GET or into the body for POST. It refuses to connect when getNetworkType reports no connection,
 * then reads the reply through readStream, which unzips gzip and decodes with the charset.
 * getNetworkType tells Wi-Fi from mobile and, for mobile, checks the APN name from the
 * preferred-APN provider or from the NetworkInfo extra info to pick a carrier type.
 */
package cn.mibetia.supersdk.http;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.Map;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import cn.mibetia.supersdk.util.LogUtil;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.zip.GZIPInputStream;

public class HttpRequest {

	private static final String TAG = "HttpRequest";
	/**
	 * Default charset for both encoding parameters and decoding responses whenever the caller
	 * passes null.
	 */
	private static final String ENCODING = "GBK";
	public static final String CTWAP = "ctwap";
	public static final String CMWAP = "cmwap";
	public static final String THREE_G_WAP = "3gwap";
	public static final String UNIWAP = "uniwap";
	/**
	 * Return values of getNetworkType; the values 2 and 3 are not used by this class.
	 */
	public static final int TYPE_UNKNOWN = 0;
	public static final int TYPE_WIFI = 1;
	public static final int TYPE_MOBILE = 4;
	public static final int TYPE_TELECOM = 5;
	public static final int TYPE_UNICOM = 6;
	public static Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");

	/**
	 * Sends a HEAD request with 10-second timeouts and returns the Content-Length on a 200
	 * response; any other status or an IOException gives -1, and so does a server that sends no
	 * length.
	 */
	public static long getContentLength(final URL url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("HEAD");
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			return conn.getResponseCode() == HttpURLConnection.HTTP_OK ? conn.getContentLength() : -1;
		} catch (IOException e) {
			return -1;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static String readStream(final Context context, final InputStream inStream, final boolean gzip, final String gzipUrl, final int responseLength) throws IOException {
		// gzipUrl: 响应的字符集；responseLength: 预期长度（缓冲大小）
		InputStream in = gzip ? new GZIPInputStream(inStream) : inStream;
		// The expected length only sets the first buffer size: a Content-Length of 0 or -1
		// (unknown) falls back to 1024 bytes, and the buffer grows as needed.
		ByteArrayOutputStream out = new ByteArrayOutputStream(responseLength > 0 ? responseLength : 1024);
		byte[] buffer = new byte[4096];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		in.close();
		// The bytes are decoded only after the whole body has been read, so a multi-byte character
		// is never split between reads.
		return out.toString(gzipUrl == null ? ENCODING : gzipUrl);
	}

	private static String encodeParams(final Context context, final Map<String, String> data, final String url, final boolean timeOut, final int method) throws UnsupportedEncodingException {
		// url: 参数值的字符集
		if (data == null || data.isEmpty()) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		// Pairs are joined with '&' in the map's iteration order, and a null value gives just
		// 'key='; keys are appended as given.
		for (Map.Entry<String, String> entry : data.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(entry.getKey()).append('=');
			if (entry.getValue() != null) {
				sb.append(URLEncoder.encode(entry.getValue(), url == null ? ENCODING : url));
			}
		}
		return sb.toString();
	}

	public static int getNetworkType(final Context context) {
		// Returns TYPE_UNKNOWN when there is no ConnectivityManager, no active network, or the
		// network is not connected.
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return TYPE_UNKNOWN;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return TYPE_WIFI;
		}
		String apn = getApn(context);
		// The APN from the preferred-APN provider comes first; if it cannot be read, the
		// lowercased network extra info is used, or an empty string, which ends in TYPE_MOBILE.
		if (apn == null) {
			apn = info.getExtraInfo() == null ? "" : info.getExtraInfo().toLowerCase();
		}
		if (apn.startsWith(CTWAP)) {
			return TYPE_TELECOM;
		}
		// Matching is by prefix: for example 'uniwap' or '3gwap' give TYPE_UNICOM, 'ctwap' gives
		// TYPE_TELECOM, and any other name gives TYPE_MOBILE.
		if (apn.startsWith(UNIWAP) || apn.startsWith(THREE_G_WAP)) {
			return TYPE_UNICOM;
		}
		return TYPE_MOBILE;
	}

	private static String getApn(final Context context) {
		Cursor cursor = null;
		try {
			// Querying this provider can throw, for example without permission; any exception is
			// logged and treated as no APN, and the cursor is closed on every path.
			cursor = context.getContentResolver().query(PREFERRED_APN_URI, null, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				String apn = cursor.getString(cursor.getColumnIndex("apn"));
				return apn == null ? null : apn.toLowerCase();
			}
		} catch (Exception e) {
			LogUtil.w(TAG, "apn: " + e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	public static String openUrl(final Context context, final String url, final String method, final Map<String, String> data, final String content, final byte[] responseLength, final String responseType, final boolean bodyExceptionChars) throws IOException, NetworkErrorException {
		// content: 接在 url 后的路径；responseLength: 请求体；responseType: 字符集；bodyExceptionChars: 短超时
		String charset = responseType == null ? ENCODING : responseType;
		// content is appended as is; for GET the encoded query then follows with '?' or '&',
		// depending on whether the URL already has one, so '/p?a=1' with data {b=2} becomes
		// '/p?a=1&b=2'.
		String target = url + (content == null ? "" : content);
		boolean post = "POST".equalsIgnoreCase(method);
		String query = encodeParams(context, data, charset, bodyExceptionChars, post ? 1 : 0);
		if (!post && query.length() > 0) {
			target += (target.contains("?") ? "&" : "?") + query;
		}
		// The check runs before any connection opens, so an offline device fails at once with
		// NetworkErrorException instead of waiting for a timeout.
		if (getNetworkType(context) == TYPE_UNKNOWN) {
			throw new NetworkErrorException("network unavailable");
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
		try {
			// A true bodyExceptionChars gives 10-second connect and read timeouts; otherwise both
			// are 30 seconds.
			int timeout = bodyExceptionChars ? 10000 : 30000;
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			conn.setRequestMethod(post ? "POST" : "GET");
			conn.setRequestProperty("Accept-Encoding", "gzip");
			if (post) {
				// An explicit body array replaces the encoded parameters; otherwise the query
				// string is sent as the form body in the chosen charset.
				byte[] body = responseLength != null ? responseLength : query.getBytes(charset);
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
				OutputStream os = conn.getOutputStream();
				os.write(body);
				os.close();
			}
			int code = conn.getResponseCode();
			// Any status other than 200, such as 201 or 404, is thrown as an IOException that
			// carries the code.
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("http status " + code);
			}
			// The reply is unzipped only when the server declares gzip encoding, and the reply's
			// Content-Length is passed as the buffer size hint.
			return readStream(context, conn.getInputStream(), "gzip".equalsIgnoreCase(conn.getContentEncoding()),
					charset, conn.getContentLength());
		} finally {
			// The connection is released whether reading succeeds or throws.
			conn.disconnect();
		}
	}

}
