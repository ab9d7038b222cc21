/*
 * Stand-in for the app's REST server: a small in-memory HTTP server (JDK httpserver + gson) that
 * answers the endpoints of api/*.java and the app's direct OkHttp calls in the app's envelope
 * {"code":200,"message":...,"value":...}, keeping what is posted so later calls return it.
 * Runs point the app at it with -Dapp.server=http://127.0.0.1:<port>.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.Db.blank;
import static stubserver.Db.str;

public final class AppServer {

    /** One endpoint: returns the envelope's value (a JsonElement, a String, a number or null). */
    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** An answer in the app's error envelope (code other than 200). */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** Paths that answer without a login token: the login flow and the app's plain OkHttp calls. */
    private static final Set<String> OPEN = new HashSet<>(Arrays.asList(
            "/api/v1/sms/send", "/api/v1/sms/check", "/api/v1/user/register", "/api/v1/user/login",
            "/api/v1/user/loginByCode", "/api/v1/user/add-extra-info", "/api/v1/user/password/update-by-code",
            "/api/v1/user/password/reset-psw-by-email", "/api/v1/system/get-app-version",
            "/api/v1/staticParam/get-info", "/api/v1/user/collection/add",
            "/api/v1/music/group/update-download_progress",
            "/api/v1/file/upload", "/api/v1/file/upload-file",  // registration's profile picture comes before login
            "/im/message-route"));  // the IM service's own call

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final Db db = new Db();
    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();   // login token -> user id
    private final Map<String, String> codes = new HashMap<>();    // mobile or email -> issued code
    private final Map<String, Object[]> files = new HashMap<>();  // file id -> {name, type, bytes}
    private final SecureRandom random = new SecureRandom();

    private AppServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        UserRoutes.register(this);
        SocialRoutes.register(this);
        ChatRoutes.register(this);
        FeedRoutes.register(this);
        Catalog.fill(this);
    }

    public static AppServer start(int port) throws IOException {
        AppServer s = new AppServer(port);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last verification code this server sent to a mobile number or email address (what an SMS would show). */
    public synchronized String codeFor(String mobileOrEmail) {
        return codes.get(mobileOrEmail);
    }

    public static void main(String[] args) throws IOException {
        AppServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.url());
    }

    // ---- route table -------------------------------------------------------------------------

    void get(String path, Handler h) {
        routes.put("GET " + path, h);
    }

    void post(String path, Handler h) {
        routes.put("POST " + path, h);
    }

    // ---- codes, tokens, files ----------------------------------------------------------------

    String issueCode(String key) {
        if (blank(key)) throw new ApiError(400, "请输入手机号");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(key, code);
        // The code is not delivered by SMS or email as the sms/send route would suggest: it is
        // only printed to standard output and kept in codes, where codeFor can read it back.
        System.out.println("[stub-server] verification code for " + key + ": " + code);
        return code;
    }

    void checkCode(String key, String code) {
        if (blank(code) || !code.equals(codes.get(key))) throw new ApiError(400, "验证码错误");
    }

    String newToken(String userId) {
        String token = "tk-" + userId + "-" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        tokens.put(token, userId);
        return token;
    }

    String saveFile(String name, String type, byte[] bytes, String base) throws IOException {
        String id = db.nextId();
        files.put(id, new Object[]{name, type, bytes});
        return base + "/files/" + id + "/" + URLEncoder.encode(name, "UTF-8").replace("+", "%20");
    }

    // ---- HTTP --------------------------------------------------------------------------------

    private void serve(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            if ("GET".equals(method) && path.startsWith("/files/")) {
                serveFile(ex, path);
                return;
            }
            Handler h = routes.get(method + " " + path);
            if (h == null) {
                send(ex, 404, "text/plain", ("no route " + method + " " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject env = new JsonObject();
            synchronized (this) {
                try {
                    Req r = new Req(this, ex, method, path);
                    if (r.uid == null && !OPEN.contains(path)) throw new ApiError(401, "请先登录");
                    Object value = h.handle(r);
                    env.addProperty("code", 200);
                    env.addProperty("message", "success");
                    env.add("value", value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value));
                } catch (ApiError e) {
                    env.addProperty("code", e.code);
                    env.addProperty("message", e.getMessage());
                } catch (Exception e) {
                    env.addProperty("code", 500);
                    env.addProperty("message", String.valueOf(e));
                }
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        String[] parts = path.split("/");
        Object[] f;
        synchronized (this) {
            f = parts.length > 2 ? files.get(parts[2]) : null;
        }
        if (f == null) send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, (String) f[1], (byte[]) f[2]);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** One request: its query, its body (JSON, form or multipart) and the user its token names. */
    static final class Req {
        final AppServer server;
        final Map<String, String> query = new HashMap<>();
        final Map<String, Object[]> parts = new HashMap<>();  // part name -> {filename, type, bytes}
        final String base;
        JsonElement body = JsonNull.INSTANCE;
        String uid;

        Req(AppServer server, HttpExchange ex, String method, String path) throws IOException {
            this.server = server;
            String host = ex.getRequestHeaders().getFirst("Host");
            base = "http://" + (host == null ? "127.0.0.1:" + server.port() : host);
            parseForm(ex.getRequestURI().getRawQuery(), query);
            byte[] raw = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/")) {
                parseMultipart(raw, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                Map<String, String> form = new HashMap<>();
                parseForm(new String(raw, StandardCharsets.UTF_8), form);
                JsonObject o = new JsonObject();
                for (Map.Entry<String, String> e : form.entrySet()) o.addProperty(e.getKey(), e.getValue());
                body = o;
            } else if (raw.length > 0) {
                body = new JsonParser().parse(new String(raw, StandardCharsets.UTF_8));
            }
            // Any header (or a "token" query value) carrying an issued login token names the user.
            for (List<String> values : ex.getRequestHeaders().values()) {
                for (String v : values) {
                    String t = v.startsWith("Bearer ") ? v.substring(7) : v;
                    if (server.tokens.containsKey(t)) uid = server.tokens.get(t);
                }
            }
            if (uid == null && query.containsKey("token")) uid = server.tokens.get(query.get("token"));
        }

        String q(String k) {
            String v = query.get(k);
            return blank(v) ? null : v;
        }

        int qi(String k, int def) {
            try {
                return Integer.parseInt(q(k));
            } catch (RuntimeException e) {
                return def;
            }
        }

        JsonObject o() {
            return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }

        JsonArray arr() {
            return body.isJsonArray() ? body.getAsJsonArray() : new JsonArray();
        }

        String s(String k) {
            return str(o(), k);
        }

        /** A nested object of the body, or an empty one. */
        JsonObject sub(String k) {
            JsonElement e = o().get(k);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        /** A nested array of the body, or an empty one. */
        JsonArray list(String k) {
            JsonElement e = o().get(k);
            return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        }

        /** The logged-in user's record. */
        JsonObject me() {
            JsonObject u = server.db.get("user", uid);
            if (u == null) throw new ApiError(401, "请先登录");
            return u;
        }

        private static void parseForm(String s, Map<String, String> into) throws IOException {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
                into.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }

        private void parseMultipart(byte[] raw, String boundary) {
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(raw, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length + 2;                     // skip delimiter and CRLF
                int next = indexOf(raw, delim, start);
                if (next < 0 || start >= raw.length) break;
                int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                String head = new String(raw, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(raw, headEnd + 4, next - 2);
                String name = attr(head, "name"), filename = attr(head, "filename");
                String type = "application/octet-stream";
                for (String line : head.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) type = line.substring(13).trim();
                }
                parts.put(name, new Object[]{filename, type, content});
                pos = next;
            }
        }

        private static String attr(String head, String key) {
            int i = head.indexOf("; " + key + "=\"");
            if (i < 0) return null;
            int from = i + key.length() + 4;
            return head.substring(from, head.indexOf('"', from));
        }

        private static int indexOf(byte[] a, byte[] b, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
                for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
                return i;
            }
            return -1;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    /** Builds an error to throw. */
    static ApiError fail(int code, String message) {
        return new ApiError(code, message);
    }
}
