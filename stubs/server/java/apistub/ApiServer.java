// Stands in for the app's back end: a test-only stand-in, not the real service.
// HTTP plumbing and dispatch: POST /ForAndroid/<segment> with a form body, JSON answers; GET /images/<id>.
package apistub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The stand-in API server. Start it with {@link #start(int, String)}; read what it holds with {@link #state()}. */
public class ApiServer {
    /** Segments that need no key. */
    static final Set<String> OPEN = Set.of("sendcode", "massagistregister", "massagistlogin", "massagistforgetpassword");

    interface Endpoint { Map<String, Object> answer(Call c); }

    /** A refusal: non-zero status with a Chinese msg. */
    static class Refused extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        Refused(int status, String msg) { super(msg); this.status = status; }
        Refused(String msg) { this(2, msg); }
    }

    /** One request: its params, the caller's account and the server. */
    static class Call {
        final ApiServer server;
        final Model m;
        final Map<String, String> p;
        Model.Account me;

        Call(ApiServer server, Map<String, String> p) { this.server = server; this.m = server.model; this.p = p; }

        String str(String name) { String v = p.get(name); return v == null ? "" : v.trim(); }

        String need(String name, String msg) {
            String v = str(name);
            if (v.isEmpty()) throw new Refused(msg);
            return v;
        }

        /** The shop I work in or lead. */
        Model.Shop myShop() {
            Model.Shop s = m.shop(me.companyId);
            if (s == null) throw new Refused("您还没有加入店铺");
            return s;
        }

        /** The shop I lead. */
        Model.Shop ledShop() {
            if (!me.isLeader()) throw new Refused("只有店长可以操作");
            Model.Shop s = m.shop(me.companyId);
            if (s == null || !me.id.equals(s.leaderId)) throw new Refused("您还没有店铺");
            return s;
        }

        /** Keeps a base64 picture from the "photo" param and returns its URL. */
        String keepPhoto() {
            String b64 = need("photo", "请选择图片");
            byte[] bytes;
            try {
                bytes = Base64.getMimeDecoder().decode(b64.replace(' ', '+'));
            } catch (IllegalArgumentException e) {
                throw new Refused("图片格式不正确");
            }
            if (bytes.length == 0) throw new Refused("图片格式不正确");
            String id = m.newId();
            m.images.put(id, bytes);
            return server.baseUrl() + "/images/" + id;
        }
    }

    static Map<String, Object> ok() {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("status", 0);
        r.put("msg", "成功");
        return r;
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    final Model model;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer http;
    private ExecutorService pool;

    private ApiServer(Model model) {
        this.model = model;
        AccountApi.register(endpoints);
        OrderApi.register(endpoints);
        ShopApi.register(endpoints);
    }

    /** Loads the seed and starts listening on 127.0.0.1:port (0 = any free port). */
    public static ApiServer start(int port, String seedPath) {
        try {
            ApiServer s = new ApiServer(Model.load(Path.of(seedPath)));
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            s.http.createContext("/", s::handle);
            s.pool = Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "apistub"); t.setDaemon(true); return t; });
            s.http.setExecutor(s.pool);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port(); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** What the server holds (accounts, shops, orders...). */
    public Model state() { return model; }

    /** The last code sendcode issued for this phone, as the person would read it in the SMS. */
    public String codeFor(String phone) {
        synchronized (model) { return model.codes.get(phone); }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String seed = args.length > 1 ? args[1] : "stubs/server/seed.json";
        ApiServer s = start(port, seed);
        System.out.println("[apistub] listening on " + s.baseUrl() + "/ForAndroid/");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/images/") && "GET".equals(ex.getRequestMethod())) {
                byte[] img;
                synchronized (model) { img = model.images.get(path.substring("/images/".length())); }
                if (img == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, imageType(img), img);
                return;
            }
            if (!path.startsWith("/ForAndroid/")) {
                sendJson(ex, 404, obj("status", 404, "msg", "接口不存在"));
                return;
            }
            String segment = path.substring("/ForAndroid/".length());
            Endpoint e = endpoints.get(segment);
            if (e == null) {
                sendJson(ex, 404, obj("status", 404, "msg", "接口不存在"));
                return;
            }
            if (!"POST".equals(ex.getRequestMethod())) {
                sendJson(ex, 405, obj("status", 405, "msg", "请使用POST"));
                return;
            }
            Map<String, String> params = parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            Map<String, Object> answer;
            synchronized (model) {
                Call c = new Call(this, params);
                try {
                    if (!OPEN.contains(segment)) {
                        c.me = model.accountByKey(params.get("key"));
                        if (c.me == null) throw new Refused(1, "请先登录");
                    }
                    answer = e.answer(c);
                } catch (Refused r) {
                    answer = obj("status", r.status, "msg", r.getMessage());
                }
            }
            sendJson(ex, 200, answer);
        } catch (RuntimeException err) {
            err.printStackTrace();
            sendJson(ex, 500, obj("status", 500, "msg", "服务器错误"));
        } finally {
            ex.close();
        }
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> r = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            r.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return r;
    }

    private static String imageType(byte[] b) {
        if (b.length > 3 && b[0] == (byte) 0x89 && b[1] == 'P') return "image/png";
        if (b.length > 2 && b[0] == (byte) 0xFF && b[1] == (byte) 0xD8) return "image/jpeg";
        if (b.length > 3 && b[0] == 'G' && b[1] == 'I') return "image/gif";
        return "application/octet-stream";
    }

    private void sendJson(HttpExchange ex, int code, Object body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }
}
