// Stand-in of the app's cloud backend and of the device's hotspot API, which can't be had here:
// the in-memory state (accounts, sessions, codes, devices, locations, goods, orders, points,
// messages), seeded from stubs/backend/data.json, plus the region list, reverse geocoding and the
// hotspot's two calls.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

class Store {
    static final SecureRandom RANDOM = new SecureRandom();
    static final long SESSION_IDLE_MS = 24L * 3600 * 1000;

    static class User {
        int id;
        String phone = "", email = "", password = "", payPwd = "", answers = "";
        JsonObject info = new JsonObject();   // the user_info_response fields
        final Set<String> wxCodes = new LinkedHashSet<>();
        final List<JsonObject> points = new ArrayList<>();   // points records, newest last
        final List<JsonObject> orders = new ArrayList<>();
        final List<JsonObject> messages = new ArrayList<>();
        final List<String> rcodes = new ArrayList<>();        // unused R-codes owned
        final List<JsonObject> wifis = new ArrayList<>();
        final List<JsonObject> groups = new ArrayList<>();
        final List<String> feedback = new ArrayList<>();
        JsonObject card, identity;
        String tranceId = "";
        int pushedUpTo;                                     // messages before this index were pushed

        String account() {
            return info.get("username").getAsString();
        }

        long balance() {
            return points.isEmpty() ? 0 : points.get(points.size() - 1).get("balance").getAsLong();
        }
    }

    /** What the server remembers about one phone (keyed by the header's agent_id). */
    static class Agent {
        String checkedAccount;        // last check_username_request
        String verifiedAccount;       // account whose code/answers this phone last proved
        long verifiedAt;
        int failedLogins;
        final Map<Integer, String> codeTarget = new HashMap<>();   // verify type 1 email / 2 phone -> address
        final Set<String> proven = new HashSet<>();                 // addresses whose code this phone entered
    }

    static class Session {
        final User user;
        long lastUse;

        Session(User user) {
            this.user = user;
            lastUse = System.currentTimeMillis();
        }
    }

    final JsonObject data;
    final Map<String, User> users = new LinkedHashMap<>();          // by username
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, Agent> agents = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();              // phone/e-mail -> last code sent
    final Map<String, String> imageCodes = new HashMap<>();         // agent id -> captcha text
    final Map<String, JsonObject> devices = new LinkedHashMap<>();  // every known device by device_id
    final Map<String, User> owners = new HashMap<>();               // device_id -> owner
    final List<JsonObject> goods = new ArrayList<>();
    String hotspotConfigUrl;
    int nextUserId = 10001;
    long nextId = 1;

    Store() {
        data = load();
        for (JsonElement e : data.getAsJsonArray("devices")) {
            JsonObject d = e.getAsJsonObject().deepCopy();
            devices.put(d.get("device_id").getAsString(), d);
        }
        for (JsonElement e : data.getAsJsonArray("goods")) goods.add(e.getAsJsonObject().deepCopy());
        for (JsonElement e : data.getAsJsonArray("accounts")) seedAccount(e.getAsJsonObject());
    }

    private static JsonObject load() {
        String p = System.getProperty("backend.data");
        File f = p != null ? new File(p) : null;
        for (File dir = new File("").getAbsoluteFile(); f == null && dir != null; dir = dir.getParentFile()) {
            File c = new File(dir, "stubs/backend/data.json");
            if (c.isFile()) f = c;
        }
        if (f == null) throw new IllegalStateException("stubs/backend/data.json not found (set -Dbackend.data=...)");
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)
                    .replace("${port}", String.valueOf(BackendServer.GLOBAL_PORT))).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + f, e);
        }
    }

    private void seedAccount(JsonObject a) {
        User u = createUser(str(a, "phone"), str(a, "email"), false);
        u.password = str(a, "password");
        u.payPwd = str(a, "pay_pwd");
        u.info.addProperty("nickname", str(a, "nickname"));
        for (JsonElement d : a.getAsJsonArray("devices")) owners.put(d.getAsString(), u);
        for (JsonElement e : a.getAsJsonArray("groups")) {
            JsonObject g = e.getAsJsonObject();
            long id = nextId++;
            u.groups.add(obj("id", id, "name", str(g, "name")));
            for (JsonElement d : g.getAsJsonArray("devices")) devices.get(d.getAsString()).addProperty("group_id", id);
        }
        for (JsonElement e : a.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            message(u, m.get("type").getAsInt(), str(m, "title"), str(m, "content"));
        }
        for (JsonElement e : a.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("exchange_id", nextId++);
            o.addProperty("exchange_time", System.currentTimeMillis() - o.remove("days_ago").getAsLong() * 86400000L);
            u.orders.add(o);
        }
        for (JsonElement e : a.getAsJsonArray("points")) {
            JsonObject r = e.getAsJsonObject();
            long daysAgo = r.get("days_ago").getAsLong();
            JsonObject rec = r.deepCopy();
            rec.remove("days_ago");
            addPoints(u, rec, System.currentTimeMillis() - daysAgo * 86400000L);
        }
    }

    // ---- accounts ----
    User createUser(String phone, String email, boolean welcome) {
        User u = new User();
        u.id = nextUserId++;
        u.phone = phone;
        u.email = email;
        String username = !phone.isEmpty() ? phone : email;
        JsonObject d = data.getAsJsonObject("new_account");
        u.info = d.getAsJsonObject("info").deepCopy();
        u.info.addProperty("username", username);
        u.info.addProperty("phone", phone);
        u.info.addProperty("email", email);
        u.info.add("three_login", new JsonArray());
        users.put(username, u);
        if (!welcome) return u;
        for (JsonElement e : d.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            message(u, m.get("type").getAsInt(), str(m, "title"), str(m, "content"));
        }
        long pts = d.get("welcome_points").getAsLong();
        if (pts > 0) addPoints(u, obj("type", 1001, "points", pts), System.currentTimeMillis());
        return u;
    }

    User findUser(String account) {
        if (account == null || account.isEmpty()) return null;
        for (User u : users.values()) {
            if (account.equals(u.account()) || account.equals(u.phone) || account.equalsIgnoreCase(u.email)) return u;
        }
        return null;
    }

    User findByWx(String code) {
        for (User u : users.values()) if (u.wxCodes.contains(code)) return u;
        return null;
    }

    String openSession(User u) {
        String id = UUID.randomUUID().toString().replace("-", "");
        sessions.put(id, new Session(u));
        return id;
    }

    /** The session's user, or null when the session is unknown or idle too long. */
    User user(String sessionId) {
        Session s = sessions.get(sessionId);
        if (s == null) return null;
        long now = System.currentTimeMillis();
        if (now - s.lastUse > SESSION_IDLE_MS) {
            sessions.remove(sessionId);
            return null;
        }
        s.lastUse = now;
        return s.user;
    }

    Agent agent(String agentId) {
        return agents.computeIfAbsent(agentId == null ? "" : agentId, k -> new Agent());
    }

    /** Makes, logs and remembers a 6-digit code for a phone number or e-mail address. */
    String sendCode(String target) {
        String code = digits(6);
        codes.put(target, code);
        System.out.println("code for " + target + ": " + code);
        return code;
    }

    static boolean passwordMatches(String stored, String given) {
        return !stored.isEmpty() && (stored.equals(given) || md5(stored).equalsIgnoreCase(given));
    }

    // ---- points and messages ----
    /** Appends a points record (type, points signed by type, device/task fields) and its running balance. */
    void addPoints(User u, JsonObject rec, long when) {
        long pts = rec.get("points").getAsLong();
        boolean income = rec.get("type").getAsInt() < 2000;
        rec.addProperty("balance", u.balance() + (income ? pts : -pts));
        rec.addProperty("in_date", when);
        u.points.add(rec);
    }

    void message(User u, int type, String title, String content) {
        u.messages.add(obj("id", nextId++, "type", type, "title", title, "content", content,
                "in_date", System.currentTimeMillis(), "read_type", 2));
    }

    // ---- devices ----
    List<JsonObject> devicesOf(User u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : devices.values()) if (owners.get(d.get("device_id").getAsString()) == u) out.add(d);
        return out;
    }

    JsonObject group(User u, long id) {
        for (JsonObject g : u.groups) if (g.get("id").getAsLong() == id) return g;
        return null;
    }

    String groupName(User u, JsonObject device) {
        JsonElement gid = device.get("group_id");
        JsonObject g = gid == null || gid.isJsonNull() ? null : group(u, gid.getAsLong());
        return g == null ? "" : str(g, "name");
    }

    /** The phone (agent) with this agent_id in any device, or null. */
    JsonObject mobile(String agentId) {
        for (JsonObject d : devices.values()) {
            for (JsonElement m : d.getAsJsonArray("mobiles")) {
                if (agentId.equals(str(m.getAsJsonObject(), "agent_id"))) return m.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject deviceOfMobile(String agentId) {
        for (JsonObject d : devices.values()) {
            for (JsonElement m : d.getAsJsonArray("mobiles")) {
                if (agentId.equals(str(m.getAsJsonObject(), "agent_id"))) return d;
            }
        }
        return null;
    }

    // ---- device hotspot (18081) ----
    synchronized JsonObject hotspot(JsonObject in) {
        String type = str(in, "Type");
        String resp = type.replace("Request", "Response");
        JsonObject body = in.has(type) && in.get(type).isJsonObject() ? in.getAsJsonObject(type) : new JsonObject();
        JsonObject device = devices.get(data.get("hotspot_device_id").getAsString());
        if ("UploadConfigRequest".equals(type)) {
            JsonObject cfg = body.has("Config") ? body.getAsJsonObject("Config") : new JsonObject();
            String url = str(cfg, "config_url");
            if (url.isEmpty()) return hotspotReply(1, "config_url missing", resp, new JsonObject());
            hotspotConfigUrl = url;
            return hotspotReply(0, "config saved", resp, new JsonObject());
        }
        if ("NetSetRequest".equals(type)) {
            String ssid = str(body, "Ssid");
            int closeAp = body.has("CloseAP") ? body.get("CloseAP").getAsInt() : 0;
            // CloseAP 1 = the app skipped the Wi-Fi step (empty Ssid): the device stays on its cable.
            if (ssid.isEmpty() && closeAp != 1) return hotspotReply(1, "Ssid missing", resp, new JsonObject());
            if (hotspotConfigUrl == null) return hotspotReply(2, "upload the config first", resp, new JsonObject());
            // The device joins the given network (or its cable) and goes online; its id is handed back.
            if (!ssid.isEmpty()) device.addProperty("ssid", ssid);
            device.addProperty("status", 1);
            device.addProperty("close_ap", closeAp);
            return hotspotReply(0, ssid.isEmpty() ? "online by cable" : "joined " + ssid, resp, obj("DeviceId", str(device, "device_id")));
        }
        return hotspotReply(3, "unknown Type " + type, "Response", new JsonObject());
    }

    private static JsonObject hotspotReply(int code, String msg, String type, JsonObject body) {
        JsonObject o = obj("Code", code, "Msg", msg, "Type", type);
        o.add(type, body);
        return o;
    }

    // ---- regions and reverse geocoding ----
    synchronized JsonObject regions(String level, String code) {
        JsonArray list = data.getAsJsonArray("regions");
        int lv;
        try {
            lv = Integer.parseInt(level);
        } catch (RuntimeException e) {
            return obj("code", 1, "msg", "bad level " + level);
        }
        // level 1: countries; 2: provinces of country `code`; 3: cities of province `code` (in any country)
        if (lv > 1) {
            JsonArray parents = list;
            if (lv == 3) {
                parents = new JsonArray();
                for (JsonElement c : list) parents.addAll(c.getAsJsonObject().getAsJsonArray("children"));
            }
            list = null;
            for (JsonElement e : parents) {
                if (str(e.getAsJsonObject(), "code").equals(code)) list = e.getAsJsonObject().getAsJsonArray("children");
            }
        }
        if (list == null || lv < 1 || lv > 3) return obj("code", 2, "msg", "no region " + code + " at level " + level);
        JsonArray out = new JsonArray();
        for (JsonElement e : list) out.add(obj("code", str(e.getAsJsonObject(), "code"), "name", str(e.getAsJsonObject(), "name")));
        JsonObject o = obj("code", 0, "msg", "ok");
        o.add("data", out);
        return o;
    }

    /** Nearest known city to the point: {error_code:200, country, district (province), city}. */
    synchronized JsonObject geocode(String lng, String lat) {
        double x, y;
        try {
            x = Double.parseDouble(lng);
            y = Double.parseDouble(lat);
        } catch (RuntimeException e) {
            return obj("error_code", 400, "error_msg", "lng and lat must be numbers");
        }
        if (Math.abs(x) > 180 || Math.abs(y) > 90) return obj("error_code", 400, "error_msg", "coordinates out of range");
        // The nearest city is found by plain squared distance in degrees over the seeded cities,
        // not by the boundaries a real reverse-geocoding service uses.
        JsonObject best = null;
        double bestD = Double.MAX_VALUE;
        String[] names = null;
        for (JsonElement c : data.getAsJsonArray("regions")) {
            for (JsonElement p : c.getAsJsonObject().getAsJsonArray("children")) {
                for (JsonElement t : p.getAsJsonObject().getAsJsonArray("children")) {
                    JsonObject city = t.getAsJsonObject();
                    if (!city.has("lng")) continue;
                    double dx = city.get("lng").getAsDouble() - x, dy = city.get("lat").getAsDouble() - y;
                    if (dx * dx + dy * dy < bestD) {
                        bestD = dx * dx + dy * dy;
                        best = city;
                        names = new String[]{str(c.getAsJsonObject(), "name"), str(p.getAsJsonObject(), "name")};
                    }
                }
            }
        }
        if (best == null) return obj("error_code", 404, "error_msg", "no city known");
        return obj("error_code", 200, "country", names[0], "district", names[1], "city", str(best, "name"),
                "lng", x, "lat", y);
    }

    // ---- small helpers ----
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v == null) o.add(k, com.google.gson.JsonNull.INSTANCE);
            else if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else o.addProperty(k, v.toString());
        }
        return o;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(RANDOM.nextInt(10));
        return b.toString();
    }

    static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
