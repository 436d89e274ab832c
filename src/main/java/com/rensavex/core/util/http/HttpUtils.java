/*
 * Blocking HTTP helpers built on HttpURLConnection with 15 s connect and 20 s read timeouts.
 * execute posts a UTF-8 form body and returns the whole response as text; getRemoteFileSize sends
 * a HEAD request and reads Content-Length. Both must run off the Android main thread, where
 * network calls throw NetworkOnMainThreadException.
 */
package com.rensavex.core.util.http;

import com.rensavex.core.util.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP 工具：POST 请求体并返回响应文本；查询远程文件大小
 */
public final class HttpUtils {

    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 20000;

    private HttpUtils() {
    }

    /**
     * @return 响应文本
     * @throws IOException 连接失败或状态码不是 2xx
     */
    public static String execute(HttpRequest request) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        InputStream is = null;
        try {
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Fixed-length mode needs the byte count, not the character count: "a=中" is 3
            // characters but 5 UTF-8 bytes. A null body sends zero bytes.
            byte[] body = request.getBody() == null ? new byte[0] : request.getBody().getBytes("UTF-8");
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream os = conn.getOutputStream();
            os.write(body);
            os.close();
            int code = conn.getResponseCode();
            // A code such as 404 throws before the error body is read.
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code);
            }
            is = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = is.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            // Decoded as UTF-8 whatever charset the response declares.
            return out.toString("UTF-8");
        } finally {
            // Runs on both success and failure, so the stream and the connection are released.
            IoUtils.closeQuietly(is);
            conn.disconnect();
        }
    }

    /**
     * @return Content-Length，失败时返回 -1
     */
    public static long getRemoteFileSize(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setRequestMethod("HEAD");
            // Integer division groups the codes: 204/100 is 2 and passes, while 304 gives 3 and
            // returns -1.
            if (conn.getResponseCode() / 100 != 2) {
                return -1;
            }
            String length = conn.getHeaderField("Content-Length");
            // A missing header gives -1; a non-numeric one throws NumberFormatException, which the
            // catch also turns into -1.
            return length == null ? -1 : Long.parseLong(length.trim());
        } catch (Exception e) {
            return -1;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
