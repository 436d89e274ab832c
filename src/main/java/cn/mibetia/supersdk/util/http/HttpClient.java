/*
 * Sends blocking HTTP requests through HttpURLConnection. One is a form-encoded POST that returns
 * the response body as text; the other is a HEAD that reads a file's length. Both share the same
 * timeouts and disconnect in finally, whether they succeed or fail.
 */
package cn.mibetia.supersdk.util.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpClient {

    /**
     * In milliseconds, applied once to connecting and once to each read.
     */
    private static final int TIMEOUT = 15000;

    /**
     * POST 请求体，返回响应文本
     */
    public static String execute(HttpRequest request) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // A null body sends zero bytes instead of failing.
            byte[] body = request.getBody() == null ? new byte[0] : request.getBody().getBytes("UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            int code = conn.getResponseCode();
            // Any status but 200 throws, other 2xx codes included: a 204 fails with "http status
            // 204".
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("http status " + code);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                bos.write(buf, 0, n);
            }
            in.close();
            // The whole body is buffered in memory before being decoded as UTF-8.
            return bos.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    /**
     * HEAD 请求文件长度，失败返回 -1
     */
    public static long getContentLength(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod("HEAD");
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return -1;
            }
            // A missing length header also gives -1, as does a length too large for an int.
            return conn.getContentLength();
        } catch (Exception e) {
            // Bad URLs, network errors and timeouts all collapse to -1, so callers cannot tell
            // them apart.
            return -1;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
