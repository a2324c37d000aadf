/*
 * Test stand-in: a local replacement of the app's backend server (NOT the real server).
 * It answers the placeholder hosts the app calls (mapped to 127.0.0.1 by stubs/hosts) from an
 * in-memory store seeded from stubs/server/seed.json. This file holds the HTTP plumbing.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Starts the stand-in server: HTTPS on 127.0.0.1:443 and plain HTTP on 127.0.0.1:8090. Every host
 * answers the same routes: /smartcampus/service/&lt;rel&gt; and /training/... go to the route map
 * (a GET of a web page's path to its page),
 * GET /files/&lt;name&gt; serves a small image (an APK for a name ending .apk, or an uploaded file), GET /stub/code?mobile= gives the
 * last verification code (for tests running in another JVM).
 */
public final class StubServer {

    /** A route answers one path; it returns the whole reply ({status, msg, data}). */
    public interface Route {
        JsonObject handle(Req r);
    }

    /** A web page answers a GET of one path with HTML. */
    public interface Page {
        String html(Req r);
    }

    public static final String FILE_HOST = "https://www.school-portal.example";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static final Map<String, Route> ROUTES = new ConcurrentHashMap<>();
    private static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();
    private static final Map<String, Page> PAGES = new ConcurrentHashMap<>();
    private static final String RUNNING = "stubserver.running";
    private static final Object OWNER = new Object();
    private static boolean started;
    private static boolean ownsHttps;
    private static volatile boolean down;

    private StubServer() {
    }

    /**
     * Starts both listeners once for each copy of this class. Each Robolectric sandbox loads its own
     * copy, with its own store: the copy that starts takes the ports over from the copy that held
     * them in this JVM (kept in the system properties, which the copies share), so the server
     * always answers from the store that this test reads. A port held by another process is left
     * alone.
     */
    public static synchronized void start() {
        Object[] running = (Object[]) System.getProperties().get(RUNNING);
        if (started && running != null && running[0] == OWNER) return;
        if (!started) {
            AccountRoutes.register();
            HomeRoutes.register();
            HomeScreenRoutes.register();
            MineRoutes.register();
            StoreRoutes.register();
            OrderRoutes.register();
            SchoolRoutes.register();
            LeaveRoutes.register();
            HomeworkRoutes.register();
            VideoRoutes.register();
            MonitorRoutes.register();
            QuestionRoutes.register();
        }
        started = true;
        Store.get();
        if (running != null) {
            for (int i = 1; i < running.length; i++) {
                if (running[i] != null) ((HttpServer) running[i]).stop(0);
            }
        }
        final Object[] servers = {OWNER, null, null};
        System.getProperties().put(RUNNING, servers);
        // A thread for each exchange: the JDK server reads a request (and its TLS handshake) on the
        // executor's thread with no time limit, so a fixed pool could be used up by connections
        // that never finish a request, and every later request would wait for ever.
        final ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        // The HttpServer dispatcher thread takes its daemon flag from the thread that starts it.
        Thread starter = new Thread(() -> {
            try {
                HttpsServer https = HttpsServer.create();
                bind(https, 443);
                https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
                https.createContext("/", StubServer::handle);
                https.setExecutor(executor);
                https.start();
                servers[1] = https;
                ownsHttps = true;
            } catch (BindException e) {
                // another JVM serves it
            } catch (Exception e) {
                throw new IllegalStateException("stub server: cannot start https", e);
            }
            try {
                HttpServer http = HttpServer.create();
                bind(http, 8090);
                http.createContext("/", StubServer::handle);
                http.setExecutor(executor);
                http.start();
                servers[2] = http;
            } catch (BindException e) {
                // another JVM serves it
            } catch (IOException e) {
                throw new IllegalStateException("stub server: cannot start http", e);
            }
        }, "stub-server-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Adds or replaces the route for a path relative to /smartcampus/service/ (or "training/..."). */
    /**
     * Binds the port, waiting up to 40 s while another process holds it: the test JVM of the
     * previous test class may still be exiting (Surefire gives a fork 30 s), and its server, with
     * its own store, must not answer this JVM's requests. A port still held after that is left to
     * the process that holds it.
     */
    private static void bind(HttpServer server, int port) throws IOException {
        long end = System.currentTimeMillis() + 40000;
        while (true) {
            try {
                server.bind(new InetSocketAddress("127.0.0.1", port), 0);
                return;
            } catch (BindException e) {
                if (System.currentTimeMillis() > end) throw e;
                try {
                    Thread.sleep(200);
                } catch (InterruptedException interrupted) {
                    Thread.currentThread().interrupt();
                    throw e;
                }
            }
        }
    }

    public static void route(String rel, Route route) {
        ROUTES.put(rel, route);
    }

    /** Adds the web page for a GET of a path relative to /smartcampus/service/ (the app's API calls are POSTs). */
    public static void webPage(String rel, Page page) {
        PAGES.put(rel, page);
    }

    /**
     * The last verification code issued for a mobile (or email), or null. Reads this JVM's store
     * when this JVM runs the server, otherwise asks the running server.
     */
    public static String lastCode(String mobile) {
        if (ownsHttps) {
            synchronized (Store.get()) {
                return Store.get().lastCode(mobile);
            }
        }
        try {
            URL url = new URL("https://localhost/stub/code?mobile=" + URLEncoder.encode(mobile, "UTF-8"));
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            try (InputStream in = c.getInputStream()) {
                String s = new String(readAll(in), StandardCharsets.UTF_8).trim();
                return s.isEmpty() ? null : s;
            }
        } catch (IOException e) {
            return null;
        }
    }

    /** While down, this JVM's server closes each connection without a reply, as an unreachable one. */
    public static void setDown(boolean isDown) {
        down = isDown;
    }

    /** Drops everything the app posted and reloads seed.json (this JVM's server only). */
    public static void reset() {
        Store.reset();
        FILES.clear();
    }

    /** Keeps an uploaded file; it is then served at the returned absolute URL. */
    public static String putFile(String name, byte[] content) {
        FILES.put(name, content);
        return FILE_HOST + "/files/" + name;
    }

    // ---- replies -------------------------------------------------------------------------

    /** The server's clock, as the app's times are written (yyyy-MM-dd HH:mm:ss). */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Newest first by the time under key; of two rows of the same second, the later added (the higher id). */
    public static Comparator<JsonObject> newestFirst(String key) {
        return Comparator.comparing((JsonObject o) -> String.valueOf(Store.str(o, key))).thenComparingLong(o -> Store.num(o, "id")).reversed();
    }

    public static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("msg", "成功");
        o.add("data", data == null ? new JsonObject() : data);
        return o;
    }

    public static JsonObject ok() {
        return ok(new JsonObject());
    }

    /** data = {key: value}. */
    public static JsonObject ok(String key, JsonElement value) {
        JsonObject d = new JsonObject();
        d.add(key, value);
        return ok(d);
    }

    public static JsonObject fail(int status, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        return o;
    }

    public static JsonObject fail(String msg) {
        return fail(1, msg);
    }

    /** data.list = one page of rows (pageNum from 1, pageSize; all rows when absent). */
    public static JsonObject page(List<JsonObject> rows, Req r) {
        int size = (int) Math.min(Integer.MAX_VALUE, Math.max(1, r.lng("pageSize", Integer.MAX_VALUE)));
        long num = Math.max(1, r.lng("pageNum", 1));
        long from = (num - 1) * size;
        JsonArray list = new JsonArray();
        for (long i = from; i < rows.size() && i < from + size; i++) list.add(rows.get((int) i));
        return ok("list", list);
    }

    /** data.list = all rows. */
    public static JsonObject all(List<JsonObject> rows) {
        JsonArray list = new JsonArray();
        for (JsonObject o : rows) list.add(o);
        return ok("list", list);
    }

    // ---- request -------------------------------------------------------------------------

    /** Parameters from the query string, a form body and multipart text parts; multipart files. */
    public static final class Req {
        public final String host;
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public final Map<String, String> fileNames = new HashMap<>();

        Req(String host, String path) {
            this.host = host;
            this.path = path;
        }

        public boolean has(String name) {
            return params.containsKey(name);
        }

        public String str(String name) {
            return params.get(name);
        }

        public String str(String name, String def) {
            String v = params.get(name);
            return v == null ? def : v;
        }

        public long lng(String name, long def) {
            String v = params.get(name);
            if (v == null || v.trim().isEmpty()) return def;
            try {
                return Long.parseLong(v.trim());
            } catch (NumberFormatException e) {
                try {
                    return (long) Double.parseDouble(v.trim());
                } catch (NumberFormatException e2) {
                    return def;
                }
            }
        }

        public long lng(String name) {
            return lng(name, 0);
        }
    }

    // ---- plumbing ------------------------------------------------------------------------

    private static SSLContext sslContext() throws Exception {
        String path = System.getProperty("stub.keystore", "stubs/keystore.p12");
        char[] pass = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(path)) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static void handle(HttpExchange ex) throws IOException {
        if (down) {
            ex.close();
            return;
        }
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
                return;
            }
            Req r = new Req(ex.getRequestHeaders().getFirst("Host"), path);
            parseParams(r, ex.getRequestURI().getRawQuery());
            if (path.equals("/stub/code")) {
                String code;
                synchronized (Store.get()) {
                    code = Store.get().lastCode(r.str("mobile", ""));
                }
                send(ex, "text/plain; charset=utf-8", (code == null ? "" : code).getBytes(StandardCharsets.UTF_8));
                return;
            }
            readBody(ex, r);
            String rel = path.startsWith("/smartcampus/service/")
                    ? path.substring("/smartcampus/service/".length()) : path.substring(1);
            Page page = "GET".equals(ex.getRequestMethod()) ? PAGES.get(rel) : null;
            if (page != null) {
                String html;
                synchronized (Store.get()) {
                    html = page.html(r);
                }
                send(ex, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Route route = ROUTES.get(rel);
            JsonObject reply;
            if (route == null) {
                reply = fail(404, "接口不存在");
            } else {
                try {
                    synchronized (Store.get()) {
                        reply = route.handle(r);
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    reply = fail(500, "服务器内部错误");
                }
            }
            if (Boolean.getBoolean("stub.log")) {
                System.out.println("[stub] " + r.host + " " + rel + " " + r.params + " -> " + reply.get("status"));
            }
            send(ex, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // one request a connection: the JDK's HTTPS server can leave a request that arrives on a
        // kept-alive connection unread
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] body = FILES.get(name);
        String type = "image/png";
        if (body == null && name.endsWith(".html")) {
            type = "text/html; charset=utf-8";
            body = ("<html><body><p>" + name + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
        } else if (body == null && name.endsWith(".apk")) {
            type = "application/vnd.android.package-archive";
            body = QuestionRoutes.apk(name);
        } else if (body == null) {
            body = png(name);
        } else if (!name.endsWith(".png")) {
            type = "application/octet-stream";
        }
        send(ex, type, body);
    }

    private static final Map<String, byte[]> PNGS = new ConcurrentHashMap<>();

    /** A 64x64 PNG of one colour derived from the name. */
    static byte[] png(String name) {
        return PNGS.computeIfAbsent(name, n -> {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(0x404040 | (n.hashCode() & 0xBFBFBF)));
            g.fillRect(0, 0, 64, 64);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return out.toByteArray();
        });
    }

    private static void parseParams(Req r, String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                r.params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IOException | IllegalArgumentException e) {
                r.params.put(k, v);
            }
        }
    }

    private static void readBody(HttpExchange ex, Req r) throws IOException {
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = readAll(in);
        }
        if (body.length == 0) return;
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null) return;
        String lower = type.toLowerCase();
        if (lower.startsWith("application/x-www-form-urlencoded")) {
            parseParams(r, new String(body, StandardCharsets.UTF_8));
        } else if (lower.startsWith("multipart/")) {
            int b = lower.indexOf("boundary=");
            if (b < 0) return;
            String boundary = type.substring(b + "boundary=".length()).split(";")[0].trim();
            if (boundary.startsWith("\"")) boundary = boundary.substring(1, boundary.length() - 1);
            parseMultipart(r, body, boundary);
        }
    }

    /** Splits a multipart body; parts with a filename become files, the rest text params. */
    private static void parseMultipart(Req r, byte[] body, String boundary) {
        // ISO-8859-1 maps bytes 1:1, so offsets in the string are offsets in the body.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        int pos = all.indexOf(delim);
        while (pos >= 0) {
            int start = pos + delim.length();
            if (all.startsWith("--", start)) break;
            int headEnd = all.indexOf("\r\n\r\n", start);
            int next = all.indexOf("\r\n" + delim, start);
            if (headEnd < 0 || next < 0) break;
            String headers = all.substring(start, headEnd);
            byte[] content = all.substring(headEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            String name = headerParam(headers, "name");
            String fileName = headerParam(headers, "filename");
            if (name != null) {
                if (fileName != null) {
                    r.files.put(name, content);
                    r.fileNames.put(name, fileName);
                } else {
                    r.params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next + 2;
        }
    }

    private static String headerParam(String headers, String key) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition:")) continue;
            for (String part : line.split(";")) {
                part = part.trim();
                if (part.startsWith(key + "=")) {
                    String v = part.substring(key.length() + 1);
                    if (v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2) v = v.substring(1, v.length() - 1);
                    return new String(v.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                }
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
