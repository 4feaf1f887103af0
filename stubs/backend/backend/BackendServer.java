// Stand-in of the app's cloud backend and of the device's hotspot API, which can't be had here.
// Three local ports: 18080 the cloud API ("global": JSON API, api.act uploads and city lists,
// reverse geocoding, SDK collector), 18081 the device hotspot ("local"), 18082 the image captcha.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class BackendServer {
    public static final int GLOBAL_PORT = Integer.getInteger("reeiss.port", 18080), LOCAL_PORT = GLOBAL_PORT + 1,
            IMAGECODE_PORT = GLOBAL_PORT + 2;
    static final Gson GSON = new Gson();
    private static BackendServer instance;

    final Store store = new Store();
    private final List<HttpServer> servers = new ArrayList<>();
    private final List<JsonElement> collected = new ArrayList<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();

    public static void main(String[] args) {
        start();
        System.out.println("backend stand-in listening on 127.0.0.1:" + GLOBAL_PORT + " (cloud), "
                + LOCAL_PORT + " (device hotspot), " + IMAGECODE_PORT + " (image captcha)");
    }

    /** Starts the three servers once per process; later calls return the running instance. */
    public static synchronized BackendServer start() {
        if (instance == null) {
            BackendServer s = new BackendServer();
            try {
                s.listen(GLOBAL_PORT, s::global);
                s.listen(LOCAL_PORT, s::local);
                s.listen(IMAGECODE_PORT, s::imageCode);
            } catch (IOException e) {
                s.stop();
                throw new IllegalStateException("backend stand-in cannot listen: " + e, e);
            }
            instance = s;
        }
        return instance;
    }

    public synchronized void stop() {
        for (HttpServer h : servers) h.stop(0);
        servers.clear();
        synchronized (BackendServer.class) {
            if (instance == this) instance = null;
        }
    }

    /** Last SMS or e-mail code sent to this phone number or address (null if none). */
    public static String lastCode(String account) {
        return start().store.codes.get(account);
    }

    /** Text of the last image captcha handed out for this key (the app sends MD5 of its IMEI, its agent_id). */
    public static String lastImageCode(String key) {
        return start().store.imageCodes.get(key);
    }

    /**
     * Test set-up: a new device copied from the seed device fromId, with fresh device and phone ids
     * (the copy's id + "-1", "-2"...), bound to the account of this session. Returns its device_id.
     */
    public static String newDevice(String session, String fromId) {
        Store st = start().store;
        synchronized (st) {
            JsonObject d = st.devices.get(fromId).deepCopy();
            String id = fromId.substring(0, 2) + (3000000000L + st.nextId++);
            d.addProperty("device_id", id);
            d.addProperty("agent_id", "AG" + id);
            d.add("group_id", null);
            int i = 0;
            for (JsonElement m : d.getAsJsonArray("mobiles")) {
                m.getAsJsonObject().addProperty("agent_id", d.get("device_type").getAsInt() == 2 ? "AG" + id : "AG" + id + "-" + ++i);
            }
            st.devices.put(id, d);
            st.owners.put(id, st.user(session));
            return id;
        }
    }

    /** Ends every open session, so the next call with an old session_id gets the session-expired code. */
    public static void expireSessions() {
        Store st = start().store;
        synchronized (st) {
            st.sessions.clear();
        }
    }

    private void listen(int port, HttpHandler h) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ex -> {
            try {
                h.handle(ex);
            } catch (Throwable t) {
                t.printStackTrace();
                send(ex, 500, "text/plain", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
            } finally {
                ex.close();
            }
        });
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-" + port);
            t.setDaemon(true);
            return t;
        }));
        server.start();
        servers.add(server);
    }

    // ---- 18080: cloud API ----
    private void global(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        byte[] body = readAll(ex.getRequestBody());
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        if (path.endsWith("/collector")) {
            synchronized (collected) {
                if ("POST".equals(method)) {
                    String text = new String(body, StandardCharsets.UTF_8);
                    JsonElement e;
                    try {
                        e = JsonParser.parseString(text);
                    } catch (RuntimeException notJson) {
                        e = new com.google.gson.JsonPrimitive(text);
                    }
                    collected.add(e);
                    json(ex, 200, Store.obj("code", 0, "count", collected.size()));
                } else {
                    JsonArray all = new JsonArray();
                    for (JsonElement e : collected) all.add(e);
                    json(ex, 200, all);
                }
            }
        } else if (path.endsWith("/LocationCheck/location.jsp")) {
            json(ex, 200, store.geocode(q.get("lng"), q.get("lat")));
        } else if (path.startsWith("/files/")) {
            byte[] f;
            synchronized (files) {
                f = files.get(path.substring("/files/".length()));
            }
            if (f == null) send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, "application/octet-stream", f);
        } else if (path.endsWith("api.act") && "getCity".equals(q.get("apiType"))) {
            json(ex, 200, store.regions(q.get("level"), q.get("citycode")));
        } else if (contentType(ex).startsWith("multipart/form-data")) {
            json(ex, 200, upload(ex, body));
        } else if ("POST".equals(method)) {
            JsonObject in;
            try {
                in = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                send(ex, 400, "text/plain", "body is not a JSON object".getBytes(StandardCharsets.UTF_8));
                return;
            }
            json(ex, 200, Api.dispatch(store, in));
        } else {
            send(ex, 404, "text/plain", ("no such resource: " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** api.act multipart upload (apiType, sessionId, file): answers {code,msg,file_url}. */
    private JsonObject upload(HttpExchange ex, byte[] body) {
        String ct = contentType(ex);
        String boundary = ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "");
        Map<String, String> fields = new LinkedHashMap<>();
        byte[] file = null;
        String fileName = null;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, headEnd);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = param(head, "name");
            String fn = param(head, "filename");
            if (fn != null) {
                file = content;
                fileName = fn;
            } else if (name != null) {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
        String session = fields.get("sessionId");
        synchronized (store) {
            if (session == null || session.isEmpty()) return Store.obj("code", 201000100, "msg", "not logged in");
            if (store.user(session) == null) return Store.obj("code", 201000101, "msg", "session expired");
        }
        if (file == null || file.length == 0) return Store.obj("code", 1, "msg", "no file part");
        String stored;
        synchronized (files) {
            stored = (files.size() + 1) + "_" + fileName.replaceAll("[^A-Za-z0-9._-]", "_");
            files.put(stored, file);
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null) host = "127.0.0.1:" + GLOBAL_PORT;
        return Store.obj("code", 0, "msg", fields.get("apiType") + " ok", "file_url", "http://" + host + "/files/" + stored);
    }

    // ---- 18081: the device's own hotspot API ----
    private void local(HttpExchange ex) throws IOException {
        JsonObject in;
        try {
            in = JsonParser.parseString(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            send(ex, 400, "text/plain", "body is not a JSON object".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject out = store.hotspot(in);
        json(ex, out.get("Code").getAsInt() == 0 ? 200 : 400, out);
    }

    // ---- 18082: image captcha ----
    private void imageCode(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        if (!body.isEmpty() && !body.trim().startsWith("{")) q.putAll(query(body));
        // The app sends apiType=getPhotoCode&agent_id=MD5(IMEI); the code is kept under that agent_id.
        String key = q.get("agent_id");
        if (key == null) key = "";
        String code = Store.digits(4);
        synchronized (store) {
            store.imageCodes.put(key, code);
        }
        System.out.println("image code for " + key + ": " + code);
        json(ex, 200, Store.obj("jpeg_base64", Base64.getEncoder().encodeToString(drawCode(code))));
    }

    private static byte[] drawCode(String code) throws IOException {
        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        g.setColor(new Color(30, 60, 160));
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 28));
        for (int i = 0; i < code.length(); i++) g.drawString(code.substring(i, i + 1), 10 + i * 22, 30 + (i % 2) * 4);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }

    // ---- plumbing ----
    private static String contentType(HttpExchange ex) {
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        return ct == null ? "" : ct;
    }

    private static String param(String head, String name) {
        int i = head.indexOf(name + "=\"");
        if (i < 0) return null;
        int s = i + name.length() + 2;
        return head.substring(s, head.indexOf('"', s));
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        if (from < 0) return -1;
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    static Map<String, String> query(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String p : raw.split("&")) {
            int i = p.indexOf('=');
            try {
                if (i > 0) m.put(URLDecoder.decode(p.substring(0, i), "UTF-8"), URLDecoder.decode(p.substring(i + 1), "UTF-8"));
            } catch (IOException ignored) {
                // UTF-8 is always there
            }
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void json(HttpExchange ex, int status, JsonElement e) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(data);
            }
        }
    }
}
