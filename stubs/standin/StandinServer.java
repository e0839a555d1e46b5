// Stand-in for the two servers the app talks to and which cannot be had: the operator's HTTP API
// (/App/?service=..., envelope and sign per contracts) with its web pages (/page/...), and its push
// server (PushServer). /owner is the host's control input for the car owners' side (another app).
// Run: java -cp <classes>:gson-2.8.5.jar standin.StandinServer [httpPort=18080] [pushPort=18081]
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import javax.crypto.Cipher;

public class StandinServer {
    public static final String SECRET_KEY = "YOUR_SECRET_KEY", APP_ID = "YOUR_APP_ID", CLIENT_TYPE = "1";
    /** PKCS#8 private key matching the app's Rsa public key (contracts, "RSA"). */
    static final String PRIVATE_KEY = "MIICdwIBADANBgkqhkiG9w0BAQEFAASCAmEwggJdAgKSUuBYDYXMCzb6CmOemwu4TDeeSZbrDYAoqcvk7D0ha74GICRj8IlygcRx8d5hO7nY5NRhjZVTLYvZvtqAK6C1gCp0LKlVMbe7J5MYeV+WaFWcSmz6gwGgGqzj+Qac9Xj+bsPVhnXNuhGQCO0ROmNxlNIipPN3JypVXV+x6LWahIHif9iyXqUKCHAVtPHRzs9eNz56gwkiGOpx4LXE8JBR2GTffHeWUA5BuG+psm4VtQYK9ESeWFJHuGBX5bs2xt2cBp2MZVuD5qV1poRckSvL/i1WDoh1QOXVLVyhYYFIW7Q5lWlq0B+6eGaAF+eePFVzsFvggk+MSaMkxr/v/b2JMspPBuWyC7UWABYhLCMCAX1P7OJOikJDMV5Zbl4LtDE83VKjt+FvzbeF6L2YTiloAK6G/lCwgKbHAYQpQIac0yx7118TmOi5FnhyOzYruHRGKNSqb3BTfbL04KbsSruqWR3LtICYjeEE2dOd+acjB+hklP6XGsRGi9yYuj+9T81EgTIwciUDJJeMWNIEPH6gS/+/SvNX3GBOYzBTbu4I5hI/GBnLsOUav6nhkMy+94NujpEc6uOqXz27ulfILosgzesB9ZdFED6inpHur+SX6soqRCyjOCBAKMe2rf44Hg96eumc26OcntDzWT1Kj9HFnmRS0rzr7KJ3iQfNZCPpOygFrZOyLcGk6l+9fMMgjXtUKz+ZauY6BLLWQN28uC9lZahP1sLcUtCYNYirx7iMFhOqI+BbDlkQq9sj0k/1NavmhyhZIKzORy7haVjtpX2gcm6WUeYifBTm/Bp=";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private final State state = new State();
    private final int wantHttp, wantPush;
    private HttpServer http;
    private PushServer push;

    public StandinServer(int httpPort, int pushPort) { wantHttp = httpPort; wantPush = pushPort; }

    public static void main(String[] args) throws Exception {
        StandinServer s = new StandinServer(args.length > 0 ? Integer.parseInt(args[0]) : 18080,
                args.length > 1 ? Integer.parseInt(args[1]) : 18081);
        s.start();
        System.out.println("[standin] HTTP API http://127.0.0.1:" + s.httpPort() + "/App/?service=  push 127.0.0.1:"
                + s.pushPort() + "  owner control http://127.0.0.1:" + s.httpPort() + "/owner?action=...");
    }

    public synchronized void start() throws IOException {
        push = new PushServer(state, wantPush);
        // Like the push socket, the API and pages listen on loopback only, while phones reach the
        // operator's server over the network.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), wantHttp), 50);
        http.setExecutor(Executors.newFixedThreadPool(8));
        http.createContext("/App", this::api);
        http.createContext("/owner", this::owner);
        http.createContext("/page/", this::page);
        http.start();
        synchronized (state) {
            state.baseUrl = "http://127.0.0.1:" + httpPort();
            state.pushPort = push.port();
            state.notifier = push;
        }
    }

    public int httpPort() { return http.getAddress().getPort(); }
    public int pushPort() { return push.port(); }

    // ---- Java API for tests (host side) ----
    public State state() { return state; }
    public String lastCode(String mobile) { return state.lastCode(mobile); }
    public String enter(String plid, String plateno, String realname) { return state.enter(plid, plateno, realname); }
    public String book(String plid, String plateno, String realname, long bdate, int betime, int bltime) {
        return state.book(plid, plateno, realname, bdate, betime, bltime);
    }
    public String pay(String oid, double amount, int paytype) { return state.pay(oid, amount, paytype); }
    /** The owner scanned a collector's QR text; sends the "code" notice; returns "uid_plid". */
    public String scan(String qr, String oid) { return state.scanned(decryptQr(qr), oid); }
    public int orderStatus(String oid) { return state.orderStatus(oid); }
    public List<String> pushLoggedIn() { return push.loggedIn(); }

    // ---- helpers ----

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", b & 0xff));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** sign = md5(first + secret + v + client type + app id); first is the service path (HTTP) or client id (push). */
    static String sign(String first, String v) { return md5(first + SECRET_KEY + v + CLIENT_TYPE + APP_ID); }

    static String decryptQr(String qr) {
        if (qr == null || qr.trim().isEmpty()) throw new IllegalArgumentException("qr required");
        try {
            PrivateKey key = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.DECRYPT_MODE, key);
            byte[] raw = Base64.getMimeDecoder().decode(qr.trim().replace(' ', '+'));  // '+' may arrive as ' '
            return new String(c.doFinal(raw), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("qr is not a cashier code: " + e.getMessage());
        }
    }

    static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        }
        parse(new String(buf.toByteArray(), StandardCharsets.UTF_8), p);     // body wins over query
        return p;
    }

    private static void parse(String s, Map<String, String> p) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            p.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    static void reply(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(b); }
    }

    // ---- /App/?service=<path> : the app's API ----

    private void api(HttpExchange ex) throws IOException {
        Map<String, Object> env = new LinkedHashMap<>();
        try {
            Map<String, String> p = params(ex);
            String service = State.str(p, "service");
            if (!State.known(service)) {
                env.put("ret", 404); env.put("msg", "unknown service: " + service);
            } else if (!sign(service, State.str(p, "v")).equals(State.str(p, "sign"))) {
                env.put("ret", 401); env.put("msg", "sign error");
            } else {
                Map<String, Object> data = new LinkedHashMap<>();
                try {
                    Object payload = state.call(service, p);
                    data.put("code", 0); data.put("msg", "ok"); data.put("stime", String.valueOf(State.now()));
                    data.put("data", payload);
                } catch (State.ApiError e) {
                    data.put("code", e.code); data.put("msg", e.getMessage()); data.put("stime", String.valueOf(State.now()));
                }
                env.put("ret", 200); env.put("msg", ""); env.put("data", data);
            }
        } catch (RuntimeException e) {
            env.clear(); env.put("ret", 500); env.put("msg", "server error: " + e);
        }
        reply(ex, 200, "application/json", GSON.toJson(env));
    }

    // ---- /owner?action=... : the car owners' side, driven by the host ----

    private void owner(HttpExchange ex) throws IOException {
        Map<String, Object> out = new LinkedHashMap<>();
        int status = 200;
        try {
            Map<String, String> p = params(ex);
            String action = State.str(p, "action"), oid;
            switch (action) {
                case "enter":
                    oid = enter(p.get("plid"), p.get("plateno"), p.get("realname"));
                    break;
                case "book":
                    oid = book(p.get("plid"), p.get("plateno"), p.get("realname"), Long.parseLong(def(p, "bdate", "0")),
                            Integer.parseInt(def(p, "betime", "8")), Integer.parseInt(def(p, "bltime", "18")));
                    break;
                case "pay":
                    oid = pay(p.get("oid"), Double.parseDouble(def(p, "amount", "0")), Integer.parseInt(def(p, "paytype", "2")));
                    break;
                case "scan":
                    out.put("uid_plid", scan(p.get("qr"), p.get("oid")));
                    oid = State.str(p, "oid");
                    break;
                case "code": {
                    String code = lastCode(State.str(p, "mobile"));
                    if (code == null) throw new IllegalArgumentException("no code issued for " + p.get("mobile"));
                    out.put("mobile", State.str(p, "mobile")); out.put("code", code);
                    oid = null;
                    break;
                }
                case "release":
                    state.release(State.str(p, "version"), Integer.parseInt(def(p, "code", "0")));
                    oid = null;
                    break;
                case "order":
                    oid = State.str(p, "oid");
                    out.put("order", state.orderInfo(oid));
                    break;
                default:
                    throw new IllegalArgumentException("action is one of enter, book, pay, scan, code, release, order");
            }
            out.put("ok", true);
            if (oid != null && !oid.isEmpty()) { out.put("oid", oid); out.put("status", state.orderStatus(oid)); }
        } catch (RuntimeException e) {            // IllegalArgumentException, NumberFormatException
            status = 400;
            out.clear(); out.put("ok", false); out.put("msg", String.valueOf(e.getMessage()));
        }
        reply(ex, status, "application/json", GSON.toJson(out));
    }

    private static String def(Map<String, String> p, String k, String d) { String v = State.str(p, k); return v.isEmpty() ? d : v; }

    // ---- /page/<name> : the web pages Config.ui points at ----

    private void page(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/page/".length());
        String[][] pages = {
                {"register", "注册协议", "注册即表示您同意以收费员身份使用本应用，并对所录入的停车场信息的真实性负责。"},
                {"question", "常见问题", "收不到验证码？请等待倒计时结束后重新获取。车位数不对？在首页用加减按钮调整空余车位。"},
                {"useagree", "用户协议", "本应用仅供停车场收费员使用。收费记录与提现以服务端数据为准。"},
                {"download", "下载应用", "最新版本 " + state.latestVersion + "，请在应用内检查更新。"},
                {"share", "告诉朋友", "停车场收费员的好帮手：订单、收费、提现一站完成。"}};
        for (String[] pg : pages)
            if (pg[0].equals(name)) {
                reply(ex, 200, "text/html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + pg[1]
                        + "</title></head><body><h1>" + pg[1] + "</h1><p>" + pg[2] + "</p></body></html>");
                return;
            }
        reply(ex, 404, "text/html", "<html><body><h1>404</h1></body></html>");
    }
}
