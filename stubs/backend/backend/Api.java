// Stand-in of the app's cloud backend (and the device hotspot API), which can't be had here: the JSON API on 18080.
// A request {"type":"x_request","x_request":{...},"header":{session_id, agent_id, ...}} is dispatched
// on its "type" to one handler of the table below, which works on the Store and answers
// {"header":{"error_code","error_msg"},"type":"x_response","x_response":{...}}.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.Store.obj;
import static backend.Store.str;

final class Api {
    static final String OK = "1000";
    static final String NOT_LOGGED_IN = "201000100", SESSION_EXPIRED = "201000101", BAD_LOGIN = "201000102",
            CAPTCHA = "201000103", BAD_CODE = "201000104", WX_NOT_BOUND = "201000105", TAKEN = "201000106",
            BAD_PAY_PWD = "201000107", SHOW_TEXT = "201000108", NO_SUCH_TYPE = "209999999",
            NO_DEVICE = "301002101", ALREADY_BOUND = "301002102", NOT_YOURS = "301002103", OFFLINE = "301002104",
            NO_GROUP = "301002105", BAD_ANSWERS = "309999101",
            LOW_POINTS = "401000101", SOLD_OUT = "401000102", BAD_RCODE = "401000103", NO_ORDER = "401000104";
    static final long VERIFIED_FOR_MS = 10 * 60 * 1000L;
    static final int MAX_FAILED_LOGINS = 3;

    static class Err extends RuntimeException {
        final String code;

        Err(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: its body, the caller's account (null if none) and what is known of the caller's phone. */
    static class Call {
        Store s;
        JsonObject r;
        Store.User u;
        Store.Agent a;
        String agentId;

        String str(String k) {
            return Store.str(r, k);
        }

        Long num(String k) {
            JsonElement e = r.get(k);
            if (e == null || e.isJsonNull() || e.getAsString().isEmpty()) return null;
            try {
                return (long) Double.parseDouble(e.getAsString());
            } catch (NumberFormatException x) {
                throw new Err(SHOW_TEXT, k + " must be a number");
            }
        }

        int num(String k, int dflt) {
            Long v = num(k);
            return v == null ? dflt : v.intValue();
        }

        String need(String k) {
            String v = str(k);
            if (v.isEmpty()) throw new Err(SHOW_TEXT, k + " is required");
            return v;
        }
    }

    interface Handler {
        JsonObject run(Call c);
    }

    private static final Map<String, Handler> OPEN = new HashMap<>();   // no session needed
    private static final Map<String, Handler> AUTH = new HashMap<>();   // a live session needed

    static JsonObject dispatch(Store s, JsonObject in) {
        String type = str(in, "type");
        String respType = type.endsWith("_request") ? type.substring(0, type.length() - 8) + "_response" : type + "_response";
        JsonObject header = in.has("header") && in.get("header").isJsonObject() ? in.getAsJsonObject("header") : new JsonObject();
        String session = str(header, "session_id");
        try {
            synchronized (s) {
                Call c = new Call();
                c.s = s;
                c.r = in.has(type) && in.get(type).isJsonObject() ? in.getAsJsonObject(type) : new JsonObject();
                c.agentId = str(header, "agent_id");
                c.a = s.agent(c.agentId);
                c.u = session.isEmpty() ? null : s.user(session);
                Handler h = OPEN.get(type);
                if (h == null) {
                    h = AUTH.get(type);
                    if (h == null) throw new Err(NO_SUCH_TYPE, "unsupported request type: " + type);
                    if (session.isEmpty()) throw new Err(NOT_LOGGED_IN, "please log in");
                    if (c.u == null) throw new Err(SESSION_EXPIRED, "session expired, please log in again");
                }
                JsonObject out = reply(OK, "ok", respType);
                out.add(respType, h.run(c));
                return out;
            }
        } catch (Err e) {
            return reply(e.code, e.getMessage(), respType);
        }
    }

    private static JsonObject reply(String code, String msg, String respType) {
        JsonObject o = new JsonObject();
        o.add("header", obj("error_code", code, "error_msg", msg));
        o.addProperty("type", respType);
        return o;
    }

    // ================= accounts =================
    static {
        OPEN.put("check_username_request", c -> {
            String name = c.need("username");
            Store.User u = c.s.findUser(name);
            c.a.checkedAccount = u == null ? null : u.account();
            int type = u != null ? (name.equalsIgnoreCase(u.email) ? 2 : 1) : (c.num("type", 3) == 2 ? 2 : 1);
            String flags = u == null ? "0|0|0"
                    : flag(u.email) + "|" + flag(u.phone) + "|" + flag(u.answers);
            return obj("result", u != null ? 1 : 2, "type", type, "security_type", flags);
        });
        OPEN.put("sms_request", c -> {
            String phone = c.need("phone");
            if (!phone.matches("\\+?[0-9]{6,15}")) throw new Err(SHOW_TEXT, "not a phone number: " + phone);
            c.s.sendCode(phone);
            c.a.codeTarget.put(2, phone);
            return new JsonObject();
        });
        OPEN.put("email_request", c -> {
            String email = c.need("email");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Err(SHOW_TEXT, "not an e-mail address: " + email);
            c.s.sendCode(email);
            c.a.codeTarget.put(1, email);
            return new JsonObject();
        });
        OPEN.put("login_request", c -> {
            String name = c.str("username"), code = c.str("code"), pwd = c.str("password");
            Store.User u;
            if (name.isEmpty()) {                         // WeChat: code is the WeChat auth code
                u = c.s.findByWx(c.need("code"));
                if (u == null) throw new Err(WX_NOT_BOUND, "this WeChat account is not bound, please register");
            } else if (!pwd.isEmpty()) {                  // password, plus the image code after failures
                if (c.a.failedLogins >= MAX_FAILED_LOGINS) checkImageCode(c, code);
                u = c.s.findUser(name);
                if (u == null || !Store.passwordMatches(u.password, pwd)) {
                    c.a.failedLogins++;
                    if (c.a.failedLogins >= MAX_FAILED_LOGINS) {
                        throw new Err(CAPTCHA, "wrong account or password, please enter the image code");
                    }
                    throw new Err(BAD_LOGIN, "wrong account or password");
                }
            } else {                                      // SMS or e-mail code
                u = c.s.findUser(name);
                if (u == null) throw new Err(BAD_LOGIN, "account not registered: " + name);
                checkCode(c, name, code);
            }
            c.a.failedLogins = 0;
            return obj("session_id", c.s.openSession(u), "user_id", u.id);
        });
        OPEN.put("regist_request", c -> {
            String phone = c.str("phone"), email = c.str("email"), wx = c.str("wx_code");
            String account = !phone.isEmpty() ? phone : email;
            if (account.isEmpty()) throw new Err(SHOW_TEXT, "phone or email is required");
            if (c.s.findUser(account) != null) throw new Err(TAKEN, account + " is already registered");
            if (!wx.isEmpty() && c.s.findByWx(wx) != null) throw new Err(TAKEN, "this WeChat account is already bound");
            checkCode(c, account, c.str("code"));
            Store.User u = c.s.createUser(phone, email, true);
            if (!wx.isEmpty()) {
                u.wxCodes.add(wx);
                u.info.getAsJsonArray("three_login").add("wx");
            }
            return obj("session_id", c.s.openSession(u), "user_id", u.id,
                    "message", "welcome " + account + ", your balance is " + u.balance() + " points");
        });
        OPEN.put("send_verify_code_request", c -> {
            Store.User u = subject(c);
            int type = c.num("type", 0);
            if (type == 3) return obj("result", questions(u.answers));
            String target = type == 1 ? u.email : type == 2 ? u.phone : null;
            if (target == null) throw new Err(SHOW_TEXT, "type must be 1 (email), 2 (phone) or 3 (questions)");
            if (target.isEmpty()) throw new Err(SHOW_TEXT, (type == 1 ? "no email" : "no phone") + " is set for this account");
            c.s.sendCode(target);
            c.a.codeTarget.put(type, target);
            return obj("result", mask(target));
        });
        OPEN.put("verify_code_request", c -> {
            Store.User u = c.u != null ? c.u : c.s.findUser(c.a.checkedAccount);
            int type = c.num("type", 0);
            if (type == 3) {
                if (u == null) throw new Err(SHOW_TEXT, "check the account first");
                Map<String, String> stored = pairs(u.answers), given = pairs(c.need("code"));
                if (given.isEmpty()) throw new Err(BAD_ANSWERS, "no answers given");
                for (Map.Entry<String, String> e : given.entrySet()) {
                    if (!e.getValue().equals(stored.get(e.getKey()))) throw new Err(BAD_ANSWERS, "the answers do not match");
                }
            } else {
                String target = c.a.codeTarget.get(type);
                if (target == null) throw new Err(SHOW_TEXT, "request a code first");
                checkCode(c, target, c.str("code"));
                c.a.proven.add(target);
            }
            if (u != null) {
                c.a.verifiedAccount = u.account();
                c.a.verifiedAt = System.currentTimeMillis();
            }
            return new JsonObject();
        });
        OPEN.put("modify_password_request", c -> {
            String np = c.need("new_password"), old = c.str("old_password");
            Store.User u;
            if (!old.isEmpty()) {
                u = c.u;
                if (u == null) throw new Err(NOT_LOGGED_IN, "please log in");
                if (!Store.passwordMatches(u.password, old)) throw new Err(BAD_LOGIN, "the old password is wrong");
            } else if (recentlyVerified(c) != null) {
                u = recentlyVerified(c);
                c.a.verifiedAccount = null;
            } else if (c.u != null && c.u.password.isEmpty()) {
                u = c.u;                                   // first password right after registration
            } else {
                throw new Err(BAD_CODE, "verify your identity first");
            }
            u.password = np;
            return new JsonObject();
        });
        OPEN.put("verify_version_request", c -> {
            JsonObject v = c.s.data.getAsJsonObject("version");
            String cur = c.need("curr_ver");
            int type = compareVersions(cur, str(v, "min_version")) < 0 ? 3 : compareVersions(cur, str(v, "version")) < 0 ? 2 : 1;
            return obj("version", str(v, "version"), "version_tip", str(v, "version_tip"),
                    "download_url", str(v, "download_url"), "type", type, "release_time", v.get("release_time").getAsLong());
        });

        AUTH.put("user_info_request", c -> {
            JsonObject info = c.u.info.deepCopy();
            StringBuilder answered = new StringBuilder();   // the questions only: "q1:|q2:|q3:"
            for (String q : pairs(c.u.answers).keySet()) answered.append(answered.length() == 0 ? "" : "|").append(q).append(':');
            info.addProperty("answered", answered.toString());
            return info;
        });
        AUTH.put("modify_user_info_request", c -> copyGiven(c, c.u.info, "photo", "nickname", "birth", "sex", "address", "business", "career"));
        AUTH.put("modify_msg_control_request", c -> {
            c.u.info.addProperty("silent", "");             // the app leaves out the quiet time to switch it off
            return copyGiven(c, c.u.info, "device_status_msg", "traffic_msg", "silent");
        });
        AUTH.put("modify_traffic_limit_request", c -> {
            c.u.info.addProperty("day_traffic_limit", 0);   // the app leaves out a limit it does not set: no limit
            c.u.info.addProperty("month_traffic_limit", 0);
            return copyGiven(c, c.u.info, "day_traffic_limit", "month_traffic_limit", "traffic_over_msg", "traffic_over_stop");
        });
        OPEN.put("modify_email_request", c -> {   // a session, or a just-verified forgotten-password caller
            String email = c.need("email");
            changeContact(c, email, "email");
            c.u.email = email;
            return new JsonObject();
        });
        OPEN.put("modify_phone_request", c -> {   // a session, or a just-verified forgotten-password caller
            String phone = c.need("phone");
            changeContact(c, phone, "phone");
            c.u.phone = phone;
            return new JsonObject();
        });
        AUTH.put("modify_answer_request", c -> {
            Map<String, String> p = pairs(c.need("answer"));
            if (p.isEmpty()) throw new Err(SHOW_TEXT, "answer must be question:answer|question:answer");
            c.u.answers = c.str("answer");
            return new JsonObject();
        });
        AUTH.put("modify_pay_pwd_request", c -> {
            String np = c.need("new_pwd"), old = c.str("old_pwd");
            if (!old.isEmpty()) {
                if (!Store.passwordMatches(c.u.payPwd, old)) throw new Err(BAD_PAY_PWD, "the old pay password is wrong");
            } else if (!c.u.payPwd.isEmpty() && recentlyVerified(c) != c.u) {
                throw new Err(BAD_CODE, "verify your phone first");
            }
            c.u.payPwd = np;
            return new JsonObject();
        });
        AUTH.put("verify_set_paypwd_request", c -> obj("status", c.u.payPwd.isEmpty() ? 2 : 1));
        AUTH.put("three_party_bind_request", c -> {
            String code = c.need("code"), type = c.need("type");
            Store.User other = c.s.findByWx(code);
            if (other != null && other != c.u) throw new Err(TAKEN, "this account is bound to another user");
            c.u.wxCodes.add(code);
            JsonArray tl = c.u.info.getAsJsonArray("three_login");
            if (!tl.contains(new com.google.gson.JsonPrimitive(type))) tl.add(type);
            return new JsonObject();
        });
        AUTH.put("unbind_thlogin_request", c -> {
            String type = c.need("type");
            if (!c.u.info.getAsJsonArray("three_login").remove(new com.google.gson.JsonPrimitive(type))) {
                throw new Err(SHOW_TEXT, type + " is not bound");
            }
            c.u.wxCodes.clear();
            return new JsonObject();
        });
        AUTH.put("feedback_request", c -> {
            c.u.feedback.add(c.need("content"));
            c.s.message(c.u, 3, "feedback received", "thank you, feedback #" + c.u.feedback.size() + " was received");
            return new JsonObject();
        });
        AUTH.put("heart_beat_request", c -> obj("push_changed", c.u.messages.size() > c.u.pushedUpTo ? 1 : 0));
    }

    // ================= identity and bank card =================
    static {
        AUTH.put("get_tranceID_request", c -> {
            c.u.tranceId = "T" + System.currentTimeMillis() + Store.digits(4);
            return obj("tranceID", c.u.tranceId);
        });
        AUTH.put("send_identity_info_request", c -> {
            checkTrance(c, c.str("tranceID"));
            String idNo = c.need("idNo");
            if (!idNo.matches("[0-9]{17}[0-9Xx]")) throw new Err(SHOW_TEXT, "the ID number must have 18 characters");
            Long exp = "长期".equals(c.str("idCardExpired")) ? Long.valueOf(0) : time(c.str("idCardExpired"), true);   // 长期: no expiry
            c.u.identity = obj("name", c.need("name"), "idNo", idNo, "expired", c.str("idCardExpired"), "verified", false);
            c.u.info.addProperty("sub_card_auth", 2);   // card_auth stays 1 until the bank card: (1,3) is the bank-card step
            if (exp != null) c.u.info.addProperty("id_card_expired", exp);
            return new JsonObject();
        });
        AUTH.put("query_identity_verify_request", c -> {
            if (c.u.identity == null) throw new Err(SHOW_TEXT, "send the identity information first");
            checkTrance(c, c.str("orderNo"));
            c.need("cardFrontPath");
            c.need("cardBackPath");
            c.u.identity.addProperty("verified", true);
            c.u.info.addProperty("sub_card_auth", 3);
            return new JsonObject();
        });
        AUTH.put("bank_card_check_request", c -> {
            checkTrance(c, c.str("tranceID"));
            if (c.u.identity == null || !c.u.identity.get("verified").getAsBoolean()) {
                throw new Err(SHOW_TEXT, "the identity is not verified yet");
            }
            String num = c.need("bankCardNum");
            if (!luhn(num)) throw new Err(SHOW_TEXT, "the bank card number is not valid");
            c.u.card = obj("name", str(c.u.identity, "name"), "id_number", str(c.u.identity, "idNo"),
                    "bank_number", num, "bank", c.str("bank").isEmpty() ? bankName(c.s, num) : c.str("bank"));
            c.u.info.addProperty("card_auth", 3);
            c.u.info.addProperty("sub_card_auth", 4);
            return obj("status", 1, "tranceID", c.u.tranceId);
        });
        AUTH.put("get_bank_info_request", c -> {
            String num = c.need("bankCardNum");
            String name = bankName(c.s, num);
            return obj("validated", luhn(num) && name != null ? 1 : 0, "bankName", name);
        });
        AUTH.put("modify_card_request", c -> {
            if (c.u.card == null) throw new Err(SHOW_TEXT, "no bank card is certified yet");
            String num = c.need("bank_num");
            if (!luhn(num)) throw new Err(SHOW_TEXT, "the bank card number is not valid");
            String name = c.need("real_name");
            if (!name.equals(str(c.u.card, "name"))) throw new Err(SHOW_TEXT, "the card holder must be " + str(c.u.card, "name"));
            c.u.card.addProperty("bank_number", num);
            c.u.card.addProperty("bank", c.str("bank_name").isEmpty() ? bankName(c.s, num) : c.str("bank_name"));
            return new JsonObject();
        });
        AUTH.put("query_card_auth_request", c -> {
            JsonObject o = c.u.card == null ? obj("name", "", "id_number", "", "bank_number", "", "bank", "") : c.u.card.deepCopy();
            o.add("type", c.u.info.get("card_auth"));
            return o;
        });
    }

    // ================= devices and locations =================
    static {
        AUTH.put("bind_request", c -> {
            List<JsonObject> ds = new ArrayList<>();
            for (JsonElement e : array(c, "devices")) {
                String id = str(e.getAsJsonObject(), "device_id");
                JsonObject d = c.s.devices.get(id);
                if (d == null) throw new Err(NO_DEVICE, "unknown device " + id);
                Store.User owner = c.s.owners.get(id);
                if (owner != null && owner != c.u) throw new Err(ALREADY_BOUND, "device " + id + " is bound by another user");
                ds.add(d);
            }
            for (JsonObject d : ds) {
                c.s.owners.put(str(d, "device_id"), c.u);
                c.s.message(c.u, 1, "device bound", str(d, "agent_name") + " (" + str(d, "device_id") + ") was bound");
            }
            return new JsonObject();
        });
        AUTH.put("unbind_request", c -> {
            for (JsonObject d : owned(c, array(c, "devices"))) {
                c.s.owners.remove(str(d, "device_id"));
                d.add("group_id", null);
                c.s.message(c.u, 1, "device unbound", str(d, "agent_name") + " (" + str(d, "device_id") + ") was unbound");
            }
            return new JsonObject();
        });
        AUTH.put("check_device_status_request", c -> {
            JsonObject d = c.s.devices.get(c.need("device_id"));
            if (d == null) throw new Err(NO_DEVICE, "unknown device " + c.str("device_id"));
            return obj("status", d.get("status").getAsInt() == 1 ? 1 : 0);
        });
        AUTH.put("cmd_request", c -> {
            String cmd = c.need("cmd_code");
            JsonArray agents = array(c, "agents");
            List<JsonObject> ds = owned(c, agents);
            if ("rename".equals(cmd)) {
                String name = c.need("cmd_data");
                for (JsonElement e : agents) {
                    String agentId = str(e.getAsJsonObject(), "agent_id");
                    JsonObject m = c.s.mobile(agentId);
                    JsonObject target = m != null && c.s.owners.get(str(c.s.deviceOfMobile(agentId), "device_id")) == c.u
                            && !agentId.equals(str(c.s.deviceOfMobile(agentId), "agent_id")) ? m
                            : c.s.devices.get(str(e.getAsJsonObject(), "device_id"));
                    target.addProperty("agent_name", name);
                }
            } else if ("restart".equals(cmd)) {
                for (JsonObject d : ds) {
                    int st = d.get("status").getAsInt();
                    if (st == 2 || st == 4) throw new Err(OFFLINE, str(d, "agent_name") + " is offline");
                }
                for (JsonObject d : ds) {
                    d.addProperty("status", 1);
                    d.addProperty("restarted_at", System.currentTimeMillis());
                }
            } else if ("change_wifi".equals(cmd)) {
                // cmd_data is the network as save_wifi sends it: {"SSID", "PWD", "info"}.
                String ssid = str(BackendServer.GSON.fromJson(c.need("cmd_data"), JsonObject.class), "SSID");
                if (ssid.isEmpty()) throw new Err(SHOW_TEXT, "SSID is required");
                for (JsonObject d : ds) d.addProperty("ssid", ssid);
            } else {
                throw new Err(SHOW_TEXT, "unsupported command " + cmd);
            }
            return new JsonObject();
        });
        AUTH.put("modify_agent_name_request", c -> {
            String id = c.need("device_id");
            JsonObject d = c.s.devices.get(id);
            if (d == null || c.s.owners.get(id) != c.u) throw new Err(NOT_YOURS, "device " + id + " is not yours");
            d.addProperty("agent_name", c.need("agent_name"));
            return new JsonObject();
        });
        AUTH.put("stat_device_count_request", c -> {
            long box = 0, reeiss = 0;
            for (JsonObject d : filterDevices(c, String.valueOf(c.num("type", 1)), 0)) {
                if (d.get("device_type").getAsInt() == 1) box++;
                else reeiss++;
            }
            return obj("box_count", box, "reeiss_count", reeiss);
        });
        AUTH.put("device_list_request", c -> {
            List<JsonObject> ds = filterDevices(c, c.str("type").isEmpty() ? "1" : c.str("type"), c.num("device_type", 0));
            JsonArray out = new JsonArray();
            for (JsonObject d : page(ds, c)) {
                int online = 0;
                for (JsonElement m : d.getAsJsonArray("mobiles")) if (m.getAsJsonObject().get("status").getAsInt() == 1) online++;
                out.add(obj("device_id", str(d, "device_id"), "agent_id", str(d, "agent_id"), "agent_name", str(d, "agent_name"),
                        "group_id", d.get("group_id"), "group_name", c.s.groupName(c.u, d), "status", d.get("status"),
                        "online_phone", online, "total_phone", d.getAsJsonArray("mobiles").size(), "ping", str(d, "ping")));
            }
            return obj("total_count", ds.size(), "datas", out);
        });
        AUTH.put("device_info_request", c -> {
            JsonObject d = ownedDevice(c, c.need("device_id"));
            JsonArray ms = new JsonArray();
            long[] y = dayRange(-1);
            for (JsonElement e : d.getAsJsonArray("mobiles")) {
                JsonObject m = e.getAsJsonObject();
                long[] t = taskTotals(c.u, "client_id", str(m, "agent_id"), y[0], y[1]);
                ms.add(obj("agent_id", str(m, "agent_id"), "agent_name", str(m, "agent_name"), "status", m.get("status"),
                        "netservice_name", str(m, "netservice_name"), "ping", str(m, "ping"),
                        "yesterday_task_count", t[1], "yesterday_task_time", t[2]));
            }
            return obj("agent_name", str(d, "agent_name"), "device_id", str(d, "device_id"), "group_name", c.s.groupName(c.u, d),
                    "status", d.get("status"), "ssid", str(d, "ssid"), "ping", str(d, "ping"), "mobiles", ms);
        });
        AUTH.put("mobile_info_request", c -> {
            JsonObject m = ownedMobile(c);
            JsonObject o = m.deepCopy();
            for (String k : new String[]{"sim1_msisdn", "sim2_msisdn", "sim1_verify", "sim2_verify"}) o.remove(k);
            long[] all = taskTotals(c.u, "client_id", str(m, "agent_id"), 0, Long.MAX_VALUE);
            long[] today = dayRange(0);
            long[] t = taskTotals(c.u, "client_id", str(m, "agent_id"), today[0], today[1]);
            o.addProperty("task_count", all[1]);
            o.addProperty("task_time", all[2]);
            o.addProperty("today_task_count", t[1]);
            o.addProperty("today_task_time", t[2]);
            o.addProperty("today_points", t[0]);
            return o;
        });
        AUTH.put("get_profit_request", c -> {   // no device_id: all the caller's devices (the earnings tab's today)
            String id = c.str("device_id");
            String key = "2".equals(c.str("client_type")) ? "client_id" : "device_id";
            if ("1".equals(c.str("client_type"))) {   // a box, asked for by its agent id
                for (JsonObject d : c.s.devices.values()) if (id.equals(str(d, "agent_id"))) id = str(d, "device_id");
            }
            long[] today = dayRange(0);
            long[] t = taskTotals(c.u, key, id, today[0], today[1]);
            long[] h = taskTotals(c.u, key, id, 0, Long.MAX_VALUE);
            Set<String> types = new LinkedHashSet<>(), kinds = new LinkedHashSet<>();
            for (JsonObject p : c.u.points) {
                if (p.has("task_type") && (id.isEmpty() || id.equals(str(p, key)))) {
                    types.add(str(p, "task_type"));
                    if (p.get("in_date").getAsLong() >= today[0]) kinds.add(str(p, "device_type"));
                }
            }
            // task_device "box|native": 1 where today's tasks ran on that kind of device
            return obj("in_come", t[0], "task_num", t[1], "task_time", t[2], "history_in_come", h[0],
                    "history_task_num", h[1], "history_task_time", h[2], "task_type", String.join(",", types),
                    "task_device", (kinds.contains("1") ? "1" : "0") + "|" + (kinds.contains("2") ? "1" : "0"));
        });
        AUTH.put("verify_mobile_phone_request", c -> {
            JsonObject m = ownedMobile(c);
            int sim = c.num("sim_code", 0);
            if (sim != 1 && sim != 2) throw new Err(SHOW_TEXT, "sim_code must be 1 or 2");
            String phone = c.need("phone");
            // The device texts the number from that SIM: it arrives only if it is the SIM's own number.
            boolean ok = phone.equals(str(m, "sim" + sim + "_msisdn"));
            m.addProperty("sim" + sim + "_verify", ok ? 1 : 2);
            if (ok) m.addProperty("sim" + sim + "_phone", phone);
            return new JsonObject();
        });
        AUTH.put("get_mobile_status_request", c -> {
            JsonObject m = ownedMobile(c);
            int sim = c.num("sim_code", 0);
            return obj("status", m.has("sim" + sim + "_verify") ? m.get("sim" + sim + "_verify").getAsInt() : 0);
        });
        AUTH.put("set_sim_priority_request", c -> {
            JsonObject m = ownedMobile(c);
            int prio = c.num("sim_prio", 0);
            if (prio != 1 && prio != 2) throw new Err(SHOW_TEXT, "sim_prio must be 1 or 2");
            m.addProperty("sim_prio", prio);
            return new JsonObject();
        });
        AUTH.put("traffic_limit_request", c -> {
            JsonObject m = ownedMobile(c);
            for (String k : new String[]{"day_sim1_traffic_limit", "month_sim1_traffic_limit", "day_sim2_traffic_limit", "month_sim2_traffic_limit"}) {
                m.add(k, null);   // the app leaves out a limit it clears: no limit
            }
            copyGiven(c, m, "day_sim1_traffic_limit", "month_sim1_traffic_limit", "day_sim2_traffic_limit",
                    "month_sim2_traffic_limit", "traffic_over_msg", "traffic_over_stop");
            return new JsonObject();
        });
        AUTH.put("save_wifi_request", c -> {
            for (JsonElement e : array(c, "wifis")) {
                JsonObject w = e.getAsJsonObject();
                String ssid = str(w, "SSID");
                if (ssid.isEmpty()) throw new Err(SHOW_TEXT, "SSID is required");
                c.u.wifis.removeIf(x -> str(x, "SSID").equals(ssid));
                c.u.wifis.add(obj("SSID", ssid, "PWD", str(w, "PWD"), "info", str(w, "info")));
            }
            return new JsonObject();
        });
        AUTH.put("list_wifi_request", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject w : c.u.wifis) out.add(obj("SSID", str(w, "SSID"), "info", str(w, "info")));
            return obj("datas", out);
        });
        AUTH.put("group_list_request", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject g : page(c.u.groups, c)) {
                long box = 0, reeiss = 0;
                for (JsonObject d : c.s.devicesOf(c.u)) {
                    if (d.get("group_id") != null && !d.get("group_id").isJsonNull() && d.get("group_id").getAsLong() == g.get("id").getAsLong()) {
                        if (d.get("device_type").getAsInt() == 1) box++;
                        else reeiss++;
                    }
                }
                out.add(obj("id", g.get("id"), "name", str(g, "name"), "box_count", box, "reeiss_count", reeiss));
            }
            return obj("total_count", c.u.groups.size(), "datas", out);
        });
        AUTH.put("get_group_list_request", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject g : c.u.groups) out.add(obj("id", g.get("id"), "name", str(g, "name")));
            return obj("datas", out);
        });
        AUTH.put("delete_group_request", c -> {
            Long id = c.num("id");
            JsonObject g = id == null ? null : c.s.group(c.u, id);
            if (g == null) throw new Err(NO_GROUP, "no such location " + id);
            c.u.groups.remove(g);
            for (JsonObject d : c.s.devicesOf(c.u)) {
                if (d.get("group_id") != null && !d.get("group_id").isJsonNull() && d.get("group_id").getAsLong() == id) d.add("group_id", null);
            }
            return new JsonObject();
        });
        AUTH.put("modify_group_request", c -> {
            Long id = c.num("id");
            JsonObject g;
            if (id == null) {
                g = obj("id", c.s.nextId++, "name", c.need("name"));
                for (JsonObject x : c.u.groups) if (str(x, "name").equals(str(g, "name"))) throw new Err(TAKEN, "location " + str(g, "name") + " exists");
            } else {
                g = c.s.group(c.u, id);
                if (g == null) throw new Err(NO_GROUP, "no such location " + id);
                if (!c.str("name").isEmpty()) g.addProperty("name", c.str("name"));
            }
            JsonObject devs = c.r.has("devices") && c.r.get("devices").isJsonObject() ? c.r.getAsJsonObject("devices") : new JsonObject();
            List<JsonObject> put = new ArrayList<>(), removed = new ArrayList<>();
            for (String k : new String[]{"1", "2", "remove"}) {
                if (!devs.has(k) || !devs.get(k).isJsonArray()) continue;
                for (JsonElement e : devs.getAsJsonArray(k)) (k.equals("remove") ? removed : put).add(ownedDevice(c, e.getAsString()));
            }
            if (id == null) c.u.groups.add(g);
            for (JsonObject d : put) d.addProperty("group_id", g.get("id").getAsLong());
            for (JsonObject d : removed) d.add("group_id", null);
            return obj("id", g.get("id"));
        });
    }

    // ================= points, goods, orders =================
    static {
        AUTH.put("points_list_request", c -> {
            List<JsonObject> recs = points(c, true);
            long in = 0, out = 0;
            for (JsonObject p : recs) {
                if (income(p)) in += p.get("points").getAsLong();
                else out += p.get("points").getAsLong();
            }
            long[] today = dayRange(0), yday = dayRange(-1);
            JsonArray datas = new JsonArray();
            for (JsonObject p : page(recs, c)) {
                datas.add(obj("type", p.get("type"), "points", p.get("points"), "balance", p.get("balance"), "in_date", p.get("in_date")));
            }
            return obj("today_points", incomeBetween(c.u, today), "yesterday_points", incomeBetween(c.u, yday),
                    "total", recs.size(), "in_come", in, "out_come", out, "datas", datas);
        });
        AUTH.put("points_list_device_request", c -> {
            Map<String, List<JsonObject>> by = groupBy(points(c, false), "device_id");
            List<JsonObject> rows = new ArrayList<>();
            for (Map.Entry<String, List<JsonObject>> e : by.entrySet()) {
                JsonObject d = c.s.devices.get(e.getKey());
                long[] t = sum(e.getValue());
                rows.add(obj("agent_name", d == null ? e.getKey() : str(d, "agent_name"), "status", d == null ? 4 : d.get("status").getAsInt(),
                        "flag", c.s.owners.get(e.getKey()) == c.u ? 1 : 0,
                        "device_type", d != null && d.get("device_type").getAsInt() == 2 ? 888 : 520,
                        "group_name", d == null ? "" : c.s.groupName(c.u, d), "points", t[0], "task_count", t[1], "task_time", t[2],
                        "task_type", pairFlags(e.getValue(), "task_type"), "device_id", e.getKey()));
            }
            return obj("total", rows.size(), "datas", toArray(page(rows, c)));
        });
        AUTH.put("points_list_type_request", c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (Map.Entry<String, List<JsonObject>> e : groupBy(points(c, false), "task_type").entrySet()) {
                long[] t = sum(e.getValue());
                rows.add(obj("task_type", Integer.parseInt(e.getKey()), "points", t[0], "task_count", t[1], "task_time", t[2],
                        "task_traffic", t[3], "device_type", pairFlags(e.getValue(), "device_type")));
            }
            return obj("total", rows.size(), "datas", toArray(page(rows, c)));
        });
        AUTH.put("points_list_info_request", c -> {
            List<JsonObject> rows = new ArrayList<>();
            for (Map.Entry<String, List<JsonObject>> e : groupBy(points(c, false), "client_id").entrySet()) {
                long[] t = sum(e.getValue());
                rows.add(obj("client_id", e.getKey(), "client_type", str(e.getValue().get(0), "client_type"), "points", t[0],
                        "task_count", t[1], "task_traffic", t[3], "task_time", t[2]));
            }
            return obj("datas", toArray(rows));
        });
        AUTH.put("good_list_request", c -> {
            JsonArray datas = new JsonArray();
            int row = 0;
            for (JsonObject g : page(c.s.goods, c)) {
                row++;
                datas.add(obj("p_id", g.get("p_id"), "p_name", str(g, "p_name"), "img_path", str(g, "img_path"), "num", g.get("num"),
                        "rnum", "", "points", g.get("points"), "ROWNO", row, "isRmaExchangeType", isRcodeGood(g) ? 2 : 1));
            }
            return obj("total", c.s.goods.size(), "points", c.u.balance(), "datas", datas);
        });
        AUTH.put("exchange_detail_request", c -> {
            JsonObject g = good(c, c.num("p_id"));
            return obj("p_id", g.get("p_id"), "p_name", str(g, "p_name"), "img_path", str(g, "img_path"), "num", g.get("num"),
                    "points", g.get("points"), "r_num", g.get("r_num"), "r_num_available", c.u.rcodes.size());
        });
        AUTH.put("verify_valid_rnum_request", c -> obj("rnum", c.u.rcodes.isEmpty() ? "" : c.u.rcodes.get(0)));
        AUTH.put("exchange_prize_request", c -> {
            checkPayPwd(c);
            checkImageCode(c, c.str("code"));
            JsonObject g = good(c, c.num("p_id"));
            int num = c.num("num", 1);
            if (num < 1) throw new Err(SHOW_TEXT, "num must be at least 1");
            if (g.get("num").getAsInt() < num) throw new Err(SOLD_OUT, str(g, "p_name") + ": only " + g.get("num") + " left");
            String rnum = c.str("rnum");
            if (!rnum.isEmpty()) {
                int need = g.get("r_num").getAsInt() * num;
                if (need == 0) throw new Err(BAD_RCODE, str(g, "p_name") + " cannot be paid with R-codes");
                if (!c.u.rcodes.contains(rnum) || c.u.rcodes.size() < need) throw new Err(BAD_RCODE, "not enough valid R-codes");
                c.u.rcodes.remove(rnum);
                for (int i = 1; i < need; i++) c.u.rcodes.remove(0);
            } else {
                long cost = g.get("points").getAsLong() * num;
                if (c.u.balance() < cost) throw new Err(LOW_POINTS, "not enough points: " + cost + " needed, " + c.u.balance() + " left");
                c.s.addPoints(c.u, obj("type", 2001, "points", cost), System.currentTimeMillis());
            }
            return order(c, g, num, null);
        });
        AUTH.put("exchange_rnum_request", c -> {
            checkPayPwd(c);
            checkImageCode(c, c.str("code"));
            JsonObject g = null;
            for (JsonObject x : c.s.goods) if (isRcodeGood(x)) g = x;
            if (g == null || g.get("num").getAsInt() < 1) throw new Err(SOLD_OUT, "no R-codes left");
            long cost = g.get("points").getAsLong();
            if (c.u.balance() < cost) throw new Err(LOW_POINTS, "not enough points: " + cost + " needed, " + c.u.balance() + " left");
            c.s.addPoints(c.u, obj("type", 2001, "points", cost), System.currentTimeMillis());
            String rcode = "R" + Store.digits(10);
            c.u.rcodes.add(rcode);
            return order(c, g, 1, rcode);
        });
        AUTH.put("exchange_list_request", c -> {
            List<JsonObject> os = new ArrayList<>(c.u.orders);
            Collections.reverse(os);
            JsonArray datas = new JsonArray();
            for (JsonObject o : page(os, c)) {
                datas.add(obj("exchange_id", o.get("exchange_id"), "num", o.get("num"), "p_name", str(o, "p_name"),
                        "exchange_time", o.get("exchange_time"), "status", o.get("status"), "url", str(o, "url")));
            }
            return obj("datas", datas, "total", os.size());
        });
        AUTH.put("exchange_info_request", c -> {
            checkPayPwd(c);
            checkImageCode(c, c.str("code"));
            Long id = c.num("exchange_id");
            for (JsonObject o : c.u.orders) {
                if (id != null && o.get("exchange_id").getAsLong() == id) return obj("datas", o.get("cards").deepCopy());
            }
            throw new Err(NO_ORDER, "no such exchange " + id);
        });
    }

    // ================= messages =================
    static {
        AUTH.put("msg_list_request", c -> {
            Long from = time(c.str("start_time"), false), to = time(c.str("end_time"), true);
            if (from == null || to == null) {
                to = Long.MAX_VALUE;
                from = System.currentTimeMillis() - 30L * 86400000L;
            }
            int type = c.num("type", 0), pType = c.num("p_type", 0);   // p_type 1: kinds 1-3 (device status), 2: kinds 4-5 (limits)
            String device = c.str("device_id");
            JsonArray out = new JsonArray();
            for (int i = c.u.messages.size() - 1; i >= 0; i--) {
                JsonObject m = c.u.messages.get(i);
                long t = m.get("in_date").getAsLong();
                int kind = m.get("type").getAsInt();
                if (t < from || t > to || (type != 0 && kind != type)) continue;
                if ((pType == 1 && kind > 3) || (pType == 2 && (kind < 4 || kind > 5))) continue;
                if (!device.isEmpty() && !str(m, "content").contains(device)) continue;
                out.add(m.deepCopy());
            }
            return obj("datas", out);
        });
        AUTH.put("message_read_request", c -> {
            Long id = c.num("id");
            boolean found = false;
            for (JsonObject m : c.u.messages) {
                if (c.num("type", 1) != 1 || (id != null && m.get("id").getAsLong() == id)) {
                    m.addProperty("read_type", 1);
                    found = true;
                }
            }
            if (!found) throw new Err(SHOW_TEXT, "no such message " + id);
            return obj("unreadMessageCount", unread(c.u));
        });
        AUTH.put("sync_push_request", c -> {
            JsonArray datas = new JsonArray();
            String silent = str(c.u.info, "silent");
            for (JsonObject m : c.u.messages.subList(c.u.pushedUpTo, c.u.messages.size())) {
                datas.add(obj("id", m.get("id"), "content", str(m, "content"), "inDate", m.get("in_date"), "userId", c.u.id,
                        "title", str(m, "title"), "silent", silent.isEmpty() || "0".equals(silent) ? 0 : 1, "type", m.get("type")));
            }
            c.u.pushedUpTo = c.u.messages.size();
            return obj("datas", datas, "unreadMessageCount", unread(c.u));
        });
    }

    // ================= helpers =================
    private static String flag(String s) {
        return s.isEmpty() ? "0" : "1";
    }

    private static void checkCode(Call c, String target, String code) {
        String sent = c.s.codes.get(target);
        if (sent == null) throw new Err(SHOW_TEXT, "no verification code was sent to " + target);
        if (!sent.equals(code)) throw new Err(BAD_CODE, "wrong verification code");
        c.s.codes.remove(target);
    }

    private static void checkImageCode(Call c, String code) {
        String shown = c.s.imageCodes.remove(c.agentId);
        if (code.isEmpty() || shown == null || !shown.equalsIgnoreCase(code)) {
            throw new Err(CAPTCHA, "please enter the image code shown");
        }
    }

    private static void checkPayPwd(Call c) {
        if (c.u.payPwd.isEmpty()) throw new Err(BAD_PAY_PWD, "set a pay password first");
        if (!Store.passwordMatches(c.u.payPwd, c.str("pay_pwd"))) throw new Err(BAD_PAY_PWD, "wrong pay password");
    }

    private static void checkTrance(Call c, String id) {
        if (id.isEmpty() || !id.equals(c.u.tranceId)) throw new Err(SHOW_TEXT, "unknown tranceID " + id);
    }

    /** The account a reset flow is about: the logged-in one, else the one last checked from this phone. */
    private static Store.User subject(Call c) {
        Store.User u = c.u != null ? c.u : c.s.findUser(c.a.checkedAccount);
        if (u == null) throw new Err(SHOW_TEXT, "check the account first");
        return u;
    }

    private static Store.User recentlyVerified(Call c) {
        if (c.a.verifiedAccount == null || System.currentTimeMillis() - c.a.verifiedAt > VERIFIED_FOR_MS) return null;
        return c.s.findUser(c.a.verifiedAccount);
    }

    private static void changeContact(Call c, String value, String what) {
        if (c.u == null) c.u = recentlyVerified(c);
        if (c.u == null) throw new Err(NOT_LOGGED_IN, "please log in");
        Store.User other = c.s.findUser(value);
        if (other != null && other != c.u) throw new Err(TAKEN, value + " belongs to another account");
        if (!c.a.proven.contains(value)) throw new Err(BAD_CODE, "verify the new " + what + " with its code first");
        c.u.info.addProperty(what, value);
    }

    private static JsonObject copyGiven(Call c, JsonObject into, String... keys) {
        for (String k : keys) {
            JsonElement v = c.r.get(k);
            if (v != null && !v.isJsonNull()) into.add(k, v);
        }
        return new JsonObject();
    }

    private static String questions(String answers) {
        return String.join("|", pairs(answers).keySet());
    }

    private static Map<String, String> pairs(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String p : s.split("\\|")) {
            int i = p.indexOf(':');
            if (i > 0) m.put(p.substring(0, i), p.substring(i + 1));
        }
        return m;
    }

    private static String mask(String s) {
        int at = s.indexOf('@');
        if (at > 0) return s.charAt(0) + "***" + s.substring(at);
        return s.length() > 7 ? s.substring(0, 3) + "****" + s.substring(s.length() - 4) : s;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parseIntOr(x[i]) : 0, q = i < y.length ? parseIntOr(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int parseIntOr(String s) {
        try {
            return Integer.parseInt(s.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean luhn(String n) {
        if (!n.matches("[0-9]{12,19}")) return false;
        int sum = 0;
        for (int i = 0; i < n.length(); i++) {
            int d = n.charAt(n.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }

    private static String bankName(Store s, String num) {
        for (JsonElement e : s.data.getAsJsonArray("banks")) {
            if (num.startsWith(str(e.getAsJsonObject(), "bin"))) return str(e.getAsJsonObject(), "name");
        }
        return null;
    }

    private static JsonArray array(Call c, String k) {
        JsonElement e = c.r.get(k);
        if (e == null || !e.isJsonArray() || e.getAsJsonArray().size() == 0) throw new Err(SHOW_TEXT, k + " is required");
        return e.getAsJsonArray();
    }

    private static JsonObject ownedDevice(Call c, String id) {
        JsonObject d = c.s.devices.get(id);
        if (d == null) throw new Err(NO_DEVICE, "unknown device " + id);
        if (c.s.owners.get(id) != c.u) throw new Err(NOT_YOURS, "device " + id + " is not bound to you");
        return d;
    }

    private static List<JsonObject> owned(Call c, JsonArray items) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : items) {
            JsonObject d = ownedDevice(c, str(e.getAsJsonObject(), "device_id"));
            if (!out.contains(d)) out.add(d);
        }
        return out;
    }

    private static JsonObject ownedMobile(Call c) {
        String agentId = c.need("agent_id");
        JsonObject d = c.s.deviceOfMobile(agentId);
        if (d == null) throw new Err(NO_DEVICE, "unknown phone " + agentId);
        ownedDevice(c, str(d, "device_id"));
        return c.s.mobile(agentId);
    }

    /** type "1": all own devices, "2": those without a location, "3": those in group_id; device_type 0 = any. */
    private static List<JsonObject> filterDevices(Call c, String type, int deviceType) {
        Long gid = c.num("group_id");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : c.s.devicesOf(c.u)) {
            JsonElement g = d.get("group_id");
            boolean grouped = g != null && !g.isJsonNull();
            if ("2".equals(type) && grouped) continue;
            if (("3".equals(type) || ("1".equals(type) && gid != null)) && (!grouped || gid == null || g.getAsLong() != gid)) continue;
            if (deviceType != 0 && d.get("device_type").getAsInt() != deviceType) continue;
            out.add(d);
        }
        return out;
    }

    private static <T> List<T> page(List<T> all, Call c) {
        int size = c.num("page_size", 0), pageNo = Math.max(1, c.num("curr_page", 1));
        if (size <= 0) return all;
        int from = Math.min(all.size(), (pageNo - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private static JsonArray toArray(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        for (JsonObject o : l) a.add(o);
        return a;
    }

    private static boolean income(JsonObject p) {
        return p.get("type").getAsInt() < 2000;
    }

    /** The caller's points records matching the request's filters, newest first; task lists keep income only. */
    private static List<JsonObject> points(Call c, boolean allTypes) {
        Long from = time(c.str("start_time"), false), to = time(c.str("end_time"), true);
        if (c.num("is_today", 0) == 1) {
            long[] t = dayRange(0);
            from = t[0];
            to = t[1];
        }
        int pointsType = c.num("points_type", 0), taskType = c.num("task_type", 0), deviceType = c.num("device_type", 0);
        String device = c.str("device_id");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : c.u.points) {
            long t = p.get("in_date").getAsLong();
            if ((from != null && t < from) || (to != null && t > to)) continue;
            if ((pointsType == 1 && !income(p)) || (pointsType == 2 && income(p))) continue;
            if (!allTypes && !p.has("task_type")) continue;
            if (taskType != 0 && (!p.has("task_type") || p.get("task_type").getAsInt() != taskType)) continue;
            if (deviceType != 0 && (!p.has("device_type") || p.get("device_type").getAsInt() != deviceType)) continue;
            if (!device.isEmpty() && !device.equals(str(p, "device_id")) && !device.equals(str(p, "client_id"))) continue;
            out.add(p);
        }
        Collections.reverse(out);
        return out;
    }

    private static Map<String, List<JsonObject>> groupBy(List<JsonObject> recs, String key) {
        Map<String, List<JsonObject>> m = new LinkedHashMap<>();
        for (JsonObject p : recs) m.computeIfAbsent(str(p, key), k -> new ArrayList<>()).add(p);
        return m;
    }

    /** {points, task_count, task_time, task_traffic} summed over task records. */
    private static long[] sum(List<JsonObject> recs) {
        long[] t = new long[4];
        for (JsonObject p : recs) {
            t[0] += p.get("points").getAsLong();
            t[1] += p.has("task_count") ? p.get("task_count").getAsLong() : 0;
            t[2] += p.has("task_time") ? p.get("task_time").getAsLong() : 0;
            t[3] += p.has("task_traffic") ? p.get("task_traffic").getAsLong() : 0;
        }
        return t;
    }

    private static long[] taskTotals(Store.User u, String key, String id, long from, long to) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject p : u.points) {
            long t = p.get("in_date").getAsLong();
            if (p.has("task_type") && (id.isEmpty() || id.equals(str(p, key))) && t >= from && t <= to) l.add(p);
        }
        return sum(l);
    }

    private static long incomeBetween(Store.User u, long[] range) {
        long s = 0;
        for (JsonObject p : u.points) {
            long t = p.get("in_date").getAsLong();
            if (income(p) && t >= range[0] && t <= range[1]) s += p.get("points").getAsLong();
        }
        return s;
    }

    /** "1|0"-style flags the app splits on "|": whether key is 1 and whether it is 2 in recs (task: general|customized, device: box|native). */
    private static String pairFlags(List<JsonObject> recs, String key) {
        Set<String> s = new LinkedHashSet<>();
        for (JsonObject p : recs) s.add(str(p, key));
        return (s.contains("1") ? "1" : "0") + "|" + (s.contains("2") ? "1" : "0");
    }

    /** [start, end] in ms of the local day `offset` days from today. */
    private static long[] dayRange(int offset) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.add(Calendar.DAY_OF_MONTH, offset);
        long start = cal.getTimeInMillis();
        return new long[]{start, start + 86400000L - 1};
    }

    /** Parses a request date (ms, yyyy-MM-dd[ HH:mm[:ss]], yyyy/MM/dd, yyyyMMdd); a bare day as an end means its last ms. */
    static Long time(String s, boolean end) {
        if (s == null || s.isEmpty()) return null;
        if (s.matches("[0-9]{10,}")) return Long.parseLong(s);
        String[] formats = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd", "yyyyMMdd", "yyyy.MM.dd"};
        for (String f : formats) {
            SimpleDateFormat fmt = new SimpleDateFormat(f);
            fmt.setLenient(false);
            try {
                long t = fmt.parse(s).getTime();
                return end && !f.contains("HH") ? t + 86400000L - 1 : t;
            } catch (ParseException ignored) {
                // try the next format
            }
        }
        throw new Err(SHOW_TEXT, "unreadable date " + s);
    }

    private static long unread(Store.User u) {
        long n = 0;
        for (JsonObject m : u.messages) if (m.get("read_type").getAsInt() == 2) n++;
        return n;
    }

    private static boolean isRcodeGood(JsonObject g) {
        return "R码".equals(str(g, "p_name"));
    }

    private static JsonObject good(Call c, Long id) {
        for (JsonObject g : c.s.goods) if (id != null && g.get("p_id").getAsLong() == id) return g;
        throw new Err(SHOW_TEXT, "no such good " + id);
    }

    /** Takes the items from stock and records the order with one card per item (the R-code itself for R码). */
    private static JsonObject order(Call c, JsonObject g, int num, String rcode) {
        g.addProperty("num", g.get("num").getAsInt() - num);
        long id = c.s.nextId++;
        JsonArray cards = new JsonArray();
        for (int i = 0; i < num; i++) {
            cards.add(obj("p_name", str(g, "p_name"), "card", rcode != null ? rcode : "C" + id + "-" + (i + 1),
                    "card_pwd", rcode != null ? "" : Store.digits(8), "url", str(g, "img_path")));
        }
        c.u.orders.add(obj("exchange_id", id, "num", num, "p_name", str(g, "p_name"), "exchange_time", System.currentTimeMillis(),
                "status", 1, "url", str(g, "img_path"), "cards", cards));
        c.s.message(c.u, 2, "exchange succeeded", num + " x " + str(g, "p_name") + " (exchange " + id + ")");
        return obj("exchange_id", id);
    }

    private Api() {
    }
}
