/*
 * SuperStandIn: a plain stand-in for the super SDK's (cn.mibetia.supersdk) server, which can't be had here.
 * It is not the real server and knows nothing of it: it is written from the SDK's own client code (callback/SdkApi,
 * callback/ApiConfig, api/*, parser/*, util/AesCipher, util/DesCipher). JDK only; it answers /super/ on a StandInServer
 * (same 127.0.0.1 port: the manifest's EW_SERVER_BASE) and keeps its state in memory. Its users are tied to that
 * server's rensavex sessions: union login takes the rensavex openid and token the channel hands on.
 * Started by the tests and by the example game: SuperStandIn.attach(StandInServer.start(port)), addApp(appId, signKey).
 *
 * Wire format: the request body is hex(cipher(params)), params `a=b&c=d` URL-encoded; the reply is
 * hex(DES(URLEncoder(json))), json = {"status":200,...} or {"status":0,"error":n,"errorMsg":s}.
 * Keys: activation 120030 and init 120031 come to /super/init?requestid=<appId>, DES both ways with
 * md5hex(signKey)[16,32), and carry sign = md5hex(appId|signKey). Init hands out `k` (AES key of every other request),
 * `keysource` (their replies: DES with md5hex(keysource)[16,32)) and interfaceurl /super/api/<appId>.
 * Super orders stay unpaid: one is paid only when the rensavex order made for it (custominfo = its number) was marked
 * paid by a test's own call (StandInServer.markPaid), or (the super SDK's own cashier, whose WeChat link is
 * /super/wxpay?ordernum=<its number> and is not served) when a test marks it paid itself (markPaid).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SuperStandIn {
    public static final int ERR_UNSUPPORTED = 1, ERR_SESSION = 1001, ERR_SIGN = 1003, ERR_CODE = 1004,
            ERR_INIT_REFUSED = 1005, ERR_CHANNEL_LOGIN = 1006, ERR_ORDER = 1007;
    /** Heartbeat interval (s); daily play time of minors and unverified users (s); one payment of a minor (yuan). */
    static final int INTERVAL = 60, MINOR_SECONDS = 3600, MINOR_PAY = 50;

    static class App {
        final String id, signKey, k, keySource;

        App(String id, String signKey) {
            this.id = id;
            this.signKey = signKey;
            this.k = StandInServer.md5("super|" + id + "|" + signKey + "|k").substring(0, 16);
            this.keySource = StandInServer.md5("super|" + id + "|" + signKey + "|ks");
        }
    }

    static class User {
        long userId, lastBeat, playedSeconds;
        String appId, channelOpenid, channelToken, username, openid, token = "", birthday = "", phone = "", day = "";
        boolean tourist;
        final List<Map<String, String>> roles = new ArrayList<>();
    }

    static class Order {
        String orderNum, cpOrder, bill;
        long userId;
        boolean paid;
    }

    private final StandInServer server;
    private final Map<String, App> apps = new LinkedHashMap<>();
    private final Map<String, String> linkIds = new HashMap<>();
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final List<Map<String, String>> reports = new ArrayList<>();
    private final Map<String, Object> initFields = new LinkedHashMap<>();
    private final Random random = new Random();
    private long nextUserId = 500001, nextOrder = 1;
    private boolean refuseInit, fcm;
    private int interval = INTERVAL, heartbeats, minorSeconds = MINOR_SECONDS;

    private SuperStandIn(StandInServer server) {
        this.server = server;
    }

    /** Answers /super/ on this server from now on. */
    public static SuperStandIn attach(StandInServer server) {
        SuperStandIn s = new SuperStandIn(server);
        server.addContext("/super/", s::serve);
        return s;
    }

    // ---- test-side ----

    /** The game's appId and signKey (as in InitInfo), known to both halves: the channel inits rensavex with them too. */
    public synchronized void addApp(String appId, String signKey) {
        apps.put(appId, new App(appId, signKey));
        server.addApp(appId, signKey);
    }

    /** Super init refuses (error 1005) while set. */
    public synchronized void setRefuseInit(boolean refuse) {
        refuseInit = refuse;
    }

    /** Anti-addiction on (init fcmflag 1): pay checks and play-time limits for minors and unverified users. */
    public synchronized void setFcm(boolean on) {
        fcm = on;
    }

    /** Heartbeat interval (s) the 191210 / 191209 replies give. */
    public synchronized void setInterval(int seconds) {
        interval = seconds;
    }

    /** Daily play time (s) of minors and unverified users. */
    public synchronized void setMinorSeconds(int seconds) {
        minorSeconds = seconds;
    }

    /** Heartbeats (191210) received so far. */
    public synchronized int heartbeats() {
        return heartbeats;
    }

    /** Adds or replaces a field of the init reply (e.g. "updateflag", "nativepay"). */
    public synchronized void setInitField(String key, Object value) {
        initFields.put(key, value);
    }

    /** Reports received (210001 online time, 303001 records, 303002 logout, 120040 pay report), all their params. */
    public synchronized List<Map<String, String>> reports() {
        return new ArrayList<>(reports);
    }

    /** The role data (120034) received for the user of this open id, oldest first: dataflag, serverid, roleid,
     * rolename, level, extend. */
    public synchronized List<Map<String, String>> roles(String openid) {
        for (User u : users.values()) {
            if (u.openid.equals(openid)) {
                return new ArrayList<>(u.roles);
            }
        }
        return new ArrayList<>();
    }

    /** Marks a super order paid (the super SDK's own cashier, whose WeChat link a test can't pay); false if unknown. */
    public synchronized boolean markPaid(String orderNum) {
        Order o = orders.get(orderNum);
        if (o != null) {
            o.paid = true;
        }
        return o != null;
    }

    /** The last code sent to a phone (303006), or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    // ---- HTTP ----

    private synchronized void serve(HttpExchange ex) throws IOException {
        try {
            answer(ex);
        } catch (RuntimeException e) {
            send(ex, 500, String.valueOf(e));
        }
    }

    private void answer(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
        boolean init = path.equals("/super/init");
        App app = null;
        Map<String, String> p = null;
        if (init) {
            app = apps.get(StandInServer.parseForm(ex.getRequestURI().getRawQuery()).get("requestid"));
            p = app == null ? null : StandInServer.parseForm(des(false, body, k16(app.signKey)));
        } else if (path.startsWith("/super/api")) {
            for (App a : apps.values()) { // /super/api/<appId>, or /super/api before init gave the URL
                if (path.equals("/super/api") || path.equals("/super/api/" + a.id)) {
                    p = StandInServer.parseForm(StandInServer.decrypt(body, a.k));
                    if (p.containsKey("protocol")) {
                        app = a;
                        break;
                    }
                }
            }
        }
        if (app == null || p == null || !p.containsKey("protocol")) {
            send(ex, 400, "unknown app or unreadable request");
            return;
        }
        Map<String, Object> reply;
        try {
            if (init && !StandInServer.md5(app.id + "|" + app.signKey).equals(p.get("sign"))) {
                throw new StandInServer.Fail(ERR_SIGN, "bad sign");
            }
            reply = handle(app, p, init);
            reply.put("status", 200);
        } catch (StandInServer.Fail f) {
            reply = StandInServer.obj("status", 0, "error", f.code, "errorMsg", f.getMessage());
        }
        String json = StandInServer.enc(StandInServer.toJson(reply));
        send(ex, 200, des(true, json, init ? k16(app.signKey) : k16(app.keySource)));
    }

    private Map<String, Object> handle(App app, Map<String, String> p, boolean init) throws StandInServer.Fail {
        String protocol = p.get("protocol");
        if (init != (protocol.equals("120030") || protocol.equals("120031"))) {
            throw new StandInServer.Fail(ERR_UNSUPPORTED, "unsupported protocol " + protocol + " here");
        }
        switch (protocol) {
            case "120030":
                return activate(app, p);
            case "120031":
                return init(app, p);
            case "120032":
                return unionLogin(app, p);
            case "230001":
                return StandInServer.obj("paytypelist", java.util.Collections.singletonList(StandInServer.obj(
                        "partnerid", 1, "typeid", 1, "typename", "Web pay", "typerate", "1")));
            default:
                return userRequest(app, p, user(app, p));
        }
    }

    private Map<String, Object> userRequest(App app, Map<String, String> p, User u) throws StandInServer.Fail {
        switch (p.get("protocol")) {
            case "120033":
                return order(u, p);
            case "120042":
                return payResult(u, p);
            case "120034":
                Map<String, String> role = new LinkedHashMap<>();
                for (String key : new String[]{"dataflag", "serverid", "roleid", "rolename", "level", "extend"}) {
                    role.put(key, get(p, key));
                }
                u.roles.add(role);
                return StandInServer.obj("flag", 1, "msg", "");
            case "191209":
                return payCheck(u, parseDouble(get(p, "paybill")));
            case "191210":
                return heartbeat(u);
            case "303002":
                u.token = "";
                return report(p);
            case "210001":
            case "303001":
            case "120040":
                return report(p);
            case "303005":
                return StandInServer.obj();
            case "303006":
                if (!get(p, "phone").matches("1\\d{10}")) {
                    throw new StandInServer.Fail(303006, "bad phone number");
                }
                smsCodes.put(get(p, "phone"), String.format("%06d", random.nextInt(1000000)));
                return StandInServer.obj();
            case "303003":
                if (!get(p, "validatecode").equals(smsCodes.get(get(p, "phone")))) {
                    throw new StandInServer.Fail(ERR_CODE, "wrong verification code");
                }
                u.phone = get(p, "phone");
                return StandInServer.obj("userid", u.userId, "openid", u.openid, "username", u.username, "token", u.token);
            case "220001":
                boolean bound = false;
                for (Map<String, String> r : u.roles) {
                    bound |= r.get("roleid").equals(get(p, "roleid")) && r.get("serverid").equals(get(p, "serverid"));
                }
                return StandInServer.obj("bind", bound && !u.phone.isEmpty() ? 1 : 0, "phone", u.phone,
                        "roleid", get(p, "roleid"), "serverid", get(p, "serverid"));
            default:
                throw new StandInServer.Fail(ERR_UNSUPPORTED, "unsupported protocol " + p.get("protocol"));
        }
    }

    // ---- protocols ----

    private Map<String, Object> activate(App app, Map<String, String> p) {
        String device = app.id + "|" + get(p, "devicecode");
        if (!linkIds.containsKey(device)) {
            linkIds.put(device, String.valueOf(linkIds.size() + 1));
        }
        return StandInServer.obj("content", StandInServer.md5("super|" + device), "linkid", linkIds.get(device));
    }

    private Map<String, Object> init(App app, Map<String, String> p) throws StandInServer.Fail {
        if (refuseInit) {
            throw new StandInServer.Fail(ERR_INIT_REFUSED, "init refused");
        }
        String linkId = linkIds.get(app.id + "|" + get(p, "devicecode"));
        Map<String, Object> m = StandInServer.obj("k", app.k, "keysource", app.keySource,
                "interfaceurl", server.baseUrl() + "/super/api/" + app.id, "linkid", linkId == null ? "" : linkId,
                "updateflag", 0, "fcmflag", fcm ? 1 : 0, "nativepay", 0, "interval", INTERVAL, "rate", 1, "logflag", 0);
        m.putAll(initFields);
        return m;
    }

    /** Takes the channel's (rensavex) openid and token; the session they came from must be live on the rensavex side. */
    private Map<String, Object> unionLogin(App app, Map<String, String> p) throws StandInServer.Fail {
        Map<String, String> account = server.sessionOf(get(p, "openid"), get(p, "token"));
        if (account == null) {
            throw new StandInServer.Fail(ERR_CHANNEL_LOGIN, "channel login not valid");
        }
        User u = null;
        for (User x : users.values()) {
            if (x.appId.equals(app.id) && x.channelOpenid.equals(get(p, "openid"))) {
                u = x;
            }
        }
        if (u == null) {
            u = new User();
            u.userId = nextUserId++;
            u.appId = app.id;
            u.channelOpenid = get(p, "openid");
            u.openid = StandInServer.md5("super|" + app.id + "|" + u.channelOpenid);
            users.put(u.userId, u);
        }
        u.channelToken = get(p, "token");
        u.username = account.get("username");
        u.birthday = account.get("birthday");
        u.tourist = Boolean.parseBoolean(account.get("tourist"));
        u.token = StandInServer.md5(UUID.randomUUID().toString());
        long timestamp = System.currentTimeMillis() / 1000;
        return StandInServer.obj("userid", String.valueOf(u.userId), "openid", u.openid, "username", u.username,
                "token", u.token, "timestamp", timestamp,
                "sign", StandInServer.md5(u.userId + "|" + u.openid + "|" + timestamp + "|" + app.signKey),
                "visitor", u.tourist ? 1 : 0, "isAuthenticated", u.birthday.isEmpty() ? 0 : 1, "birthday", u.birthday);
    }

    private Map<String, Object> order(User u, Map<String, String> p) throws StandInServer.Fail {
        if (parseDouble(get(p, "paybill")) <= 0) {
            throw new StandInServer.Fail(ERR_ORDER, "bad amount");
        }
        Order o = new Order();
        o.orderNum = "S" + (100000 + nextOrder++);
        o.userId = u.userId;
        o.cpOrder = get(p, "ordernum");
        o.bill = get(p, "paybill");
        orders.put(o.orderNum, o);
        return StandInServer.obj("ordernum", o.orderNum, "paybill", o.bill,
                "payurl", server.baseUrl() + "/super/wxpay?ordernum=" + o.orderNum, "channelinfo", "");
    }

    /** paystatus 1 once the rensavex order made for this one (its custominfo) was paid, else 0 (pending). */
    private Map<String, Object> payResult(User u, Map<String, String> p) throws StandInServer.Fail {
        Order o = orders.get(get(p, "ordernum"));
        if (o == null || o.userId != u.userId) {
            throw new StandInServer.Fail(ERR_ORDER, "no such order");
        }
        boolean paid = o.paid;
        for (String num : server.orderNums()) {
            Map<String, String> r = server.order(num);
            paid |= o.orderNum.equals(r.get("custominfo")) && Boolean.parseBoolean(r.get("paid"));
        }
        return StandInServer.obj("ordernum", o.orderNum, "paystatus", paid ? 1 : 0, "paybill", o.bill,
                "msg", paid ? "paid" : "waiting for payment");
    }

    /** 191209: with anti-addiction on, unverified users may not pay, minors not over MINOR_PAY yuan at once. */
    private Map<String, Object> payCheck(User u, double yuan) {
        refresh(u);
        Map<String, Object> m = fcmState(u);
        if (fcm && u.birthday.isEmpty()) {
            m.putAll(StandInServer.obj("allow", 0, "limittype", 0, "title", "Real-name verification",
                    "msg", "Please verify your identity before paying."));
        } else if (fcm && age(u) < 18 && yuan > MINOR_PAY) {
            m.putAll(StandInServer.obj("allow", 0, "limittype", 2, "title", "Payment limit",
                    "msg", "Minors may pay at most " + MINOR_PAY + " yuan at once."));
        }
        return m;
    }

    /** 191210: counts play time per day; with anti-addiction on, minors and unverified users get MINOR_SECONDS. */
    private Map<String, Object> heartbeat(User u) {
        heartbeats++;
        refresh(u);
        long now = System.currentTimeMillis() / 1000;
        String day = new SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
        if (!day.equals(u.day)) {
            u.day = day;
            u.playedSeconds = 0;
        } else if (u.lastBeat > 0) {
            u.playedSeconds += Math.min(now - u.lastBeat, 2L * INTERVAL);
        }
        u.lastBeat = now;
        Map<String, Object> m = fcmState(u);
        if (fcm && u.birthday.isEmpty()) {
            m.putAll(StandInServer.obj("limittype", 0, "title", "Real-name verification",
                    "msg", "Please verify your identity to keep playing.", "exit", u.playedSeconds >= minorSeconds ? 1 : 0));
        } else if (fcm && age(u) < 18 && u.playedSeconds >= minorSeconds) {
            m.putAll(StandInServer.obj("allow", 0, "limittype", 1, "title", "Play time",
                    "msg", "Today's play time is used up.", "exit", 1));
        }
        return m;
    }

    private Map<String, Object> fcmState(User u) {
        int age = age(u);
        return StandInServer.obj("interval", interval, "isAuthenticated", u.birthday.isEmpty() ? 0 : 1,
                "adult", age >= 18 ? 1 : 0, "age", age, "visitor", u.tourist ? 1 : 0, "allow", 1);
    }

    private Map<String, Object> report(Map<String, String> p) {
        reports.add(new LinkedHashMap<>(p));
        return StandInServer.obj();
    }

    // ---- state helpers ----

    private User user(App app, Map<String, String> p) throws StandInServer.Fail {
        User u = users.get(parseLong(get(p, "userid")));
        if (u == null || !u.appId.equals(app.id) || u.token.isEmpty() || !u.token.equals(get(p, "token"))) {
            throw new StandInServer.Fail(ERR_SESSION, "please log in again");
        }
        return u;
    }

    /** Takes a real-name verification done on the rensavex side since the union login. */
    private void refresh(User u) {
        Map<String, String> account = server.sessionOf(u.channelOpenid, u.channelToken);
        if (account != null) {
            u.birthday = account.get("birthday");
        }
    }

    /** Full years since the birthday (yyyyMMdd), 0 when there is none. */
    private static int age(User u) {
        if (!u.birthday.matches("\\d{8}")) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        int born = Integer.parseInt(u.birthday);
        int today = now.get(Calendar.YEAR) * 10000 + (now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH);
        return (today - born) / 10000;
    }

    private static String get(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v;
    }

    // ---- wire helpers ----

    /** md5hex(x)[16,32): the DES key source of init, activation and every reply. */
    static String k16(String s) {
        return StandInServer.md5(s).substring(16, 32);
    }

    /** hex(DES/ECB/PKCS5(text)) with the key's first 8 ASCII bytes, or its text back; "" when it doesn't decrypt. */
    static String des(boolean encrypt, String text, String key) {
        try {
            Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
            byte[] k = new byte[8];
            byte[] src = key.getBytes(StandardCharsets.US_ASCII);
            System.arraycopy(src, 0, k, 0, Math.min(8, src.length));
            c.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(k, "DES"));
            if (encrypt) {
                StringBuilder sb = new StringBuilder();
                for (byte b : c.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                    sb.append(String.format("%02x", b & 0xff));
                }
                return sb.toString();
            }
            byte[] raw = new byte[text.length() / 2];
            for (int i = 0; i < raw.length; i++) {
                raw[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
            }
            return new String(c.doFinal(raw), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double parseDouble(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        byte[] data = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        }
        ex.close();
    }
}
