/*
 * Immutable pair of a target URL and a request body string, both fixed at construction and exposed
 * through getters only.
 */
package cn.mibetia.supersdk.util.http;

/**
 * 一次POST请求：地址与请求体
 */
public class HttpRequest {

    private final String url;
    private final String body;

    public HttpRequest(String url, String body) {
        this.url = url;
        this.body = body;
    }

    public String getUrl() {
        return url;
    }

    public String getBody() {
        return body;
    }
}
