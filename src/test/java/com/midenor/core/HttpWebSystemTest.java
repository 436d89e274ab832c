package com.midenor.core;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

public class HttpWebSystemTest {

    private HttpServer server;
    private String base;
    private final HttpWebSystem http = new HttpWebSystem();
    /**
     * The callback may run on another thread, so responses are handed over through a blocking
     * queue.
     */
    private final BlockingQueue<String> responses = new LinkedBlockingQueue<String>();
    private final IHttpCallBack callBack = new IHttpCallBack() {
        @Override
        public void onResponse(int statusCode, String body) {
            responses.add(statusCode + " " + body);
        }
    };

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and the server is bound to loopback only.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/echo", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws java.io.IOException {
                InputStream in = ex.getRequestBody();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buf = new byte[256];
                for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
                // The reply echoes "method:query:body". getQuery() is null when the URL has no
                // query, so a POST shows "null".
                byte[] reply = (ex.getRequestMethod() + ":" + ex.getRequestURI().getQuery() + ":" + body).getBytes("UTF-8");
                ex.sendResponseHeaders(200, reply.length);
                OutputStream out = ex.getResponseBody();
                out.write(reply);
                out.close();
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The client is started after the server and stopped before it in tearDown.
        http.start();
    }

    @After
    public void tearDown() {
        http.stop();
        server.stop(0);
    }

    private String nextResponse() throws InterruptedException {
        // poll returns null after 10 s, so a missing callback fails the assertion instead of
        // hanging the test.
        return responses.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void getAndPostReachTheCallback() throws Exception {
        http.getRequest(base + "/echo?p=0", callBack);
        assertEquals("200 GET:p=0:", nextResponse());

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("k", "a b&c");
        http.postRequest(base + "/echo", params, callBack);
        // The form body encodes a space as '+' and '&' as %26, and a '&' follows every pair,
        // including the last.
        assertEquals("200 POST:null:k=a+b%26c&", nextResponse());

        // Opening and then closing a socket yields a port with nothing listening. The refused
        // connection must be reported as status -1.
        ServerSocket free = new ServerSocket(0, 0, InetAddress.getByName("127.0.0.1"));
        int closedPort = free.getLocalPort();
        free.close();
        http.getRequest("http://127.0.0.1:" + closedPort + "/echo", callBack);
        assertEquals("-1", nextResponse().split(" ")[0]);
    }

    @Test
    public void aUtf8BodyLongerThanOneReadComesBackWhole() throws Exception {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 1500; i++) text.append('好'); // 4,500 bytes: characters span the 1 KiB reads
        // The server decodes the encoded query, so the reply must hold the same 1500 characters.
        http.getRequest(base + "/echo?" + URLEncoder.encode(text.toString(), "UTF-8"), callBack);
        assertEquals("200 GET:" + text + ":", nextResponse());
    }

    @Test
    public void aFailedRequestCarriesNoBodyOfTheOneBefore() throws Exception {
        http.getRequest(base + "/echo?p=0", callBack);
        nextResponse();
        http.getRequest(base + "/missing", callBack);
        // A 404 right after a successful request reports a null body, not the previous reply.
        assertEquals("404 null", nextResponse());
        http.postRequest(base + "/echo", new HashMap(), callBack);
        nextResponse();
        http.postRequest(base + "/missing", new HashMap(), callBack);
        assertEquals("404 null", nextResponse());
    }

    @Test
    public void httpErrorStatusIsPassedOnForGetAndPost() throws Exception {
        http.getRequest(base + "/missing", callBack);
        assertEquals("404", nextResponse().split(" ")[0]);
        http.postRequest(base + "/missing", new HashMap(), callBack);
        assertEquals("404", nextResponse().split(" ")[0]);
    }
}
