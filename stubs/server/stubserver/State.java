package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** All server data: the seed (read-only catalogue) plus the mutable maps the endpoints change. */
final class State {
    static final class Tok {
        final String token;
        final int uid;
        long over;
        boolean replaced; // renewed by user/token/refresh: known, as expired, but not renewed twice

        Tok(String token, int uid, long over) {
            this.token = token;
            this.uid = uid;
            this.over = over;
        }
    }

    final JSONObject seed;
    final String baseUrl;
    final SecureRandom random = new SecureRandom();
    private int nextId = 10000;

    // catalogue indexes
    final Map<Integer, JSONObject> questions = new LinkedHashMap<>(), videos = new LinkedHashMap<>(),
            knowledge = new LinkedHashMap<>(), courses = new LinkedHashMap<>(), papers = new LinkedHashMap<>(),
            vipConfigs = new LinkedHashMap<>(), videosets = new LinkedHashMap<>();

    // mutable state
    final Map<Integer, JSONObject> users = new LinkedHashMap<>();
    final Map<String, Tok> tokens = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();       // phone -> last code sent
    final Set<String> guestCodes = new HashSet<>();
    final Map<Integer, Set<String>> signDays = new HashMap<>(); // uid -> yyyy-MM-dd
    final List<JSONObject> asks = new ArrayList<>(), answers = new ArrayList<>(), reports = new ArrayList<>(),
            messages = new ArrayList<>(), orders = new ArrayList<>(), purchases = new ArrayList<>(),
            accounts = new ArrayList<>(), courseBuys = new ArrayList<>(), feedback = new ArrayList<>();
    final Map<String, JSONObject> payOrders = new LinkedHashMap<>(); // order_id -> order (vip, coin, course)
    final Map<Integer, Set<Integer>> readBy = new HashMap<>();       // message id -> uids that read it
    final Map<String, Long> favorites = new HashMap<>();              // uid:kind:id -> time
    final Set<String> praises = new HashSet<>();                      // uid:kind:id
    final Map<String, byte[]> uploads = new HashMap<>();              // file/<name> -> bytes

    State(String seedPath, String baseUrl) throws IOException {
        this.baseUrl = baseUrl;
        // the seed's picture and media addresses are served by this server (GET file/<name>), so nothing leaves the machine
        seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8)
                .replaceAll("http://(img|media|www)\\.studyapp\\.example/", baseUrl + "file/"));
        index("questions", "id", questions);
        index("videos", "video_id", videos);
        index("knowledge", "id", knowledge);
        index("courses", "id", courses);
        index("papers", "id", papers);
        index("vip_configs", "id", vipConfigs);
        index("videosets", "set_id", videosets);
        long now = now();
        for (JSONObject u : objs("users")) {
            JSONObject user = (JSONObject) u.clone();
            user.put("password", md5(u.getString("password")));
            user.put("coin_used", 0);
            user.put("vip_until", u.getIntValue("vip_days") > 0 ? now + u.getIntValue("vip_days") * 86400L : 0);
            user.put("create_time", now - 30 * 86400L);
            for (JSONObject p : list(u.getJSONArray("purchases")))
                purchases.add(Api.obj("uid", u.getIntValue("uid"), "kind", p.getIntValue("kind"),
                        "item_id", p.getIntValue("item_id"), "time", now - p.getLongValue("ago")));
            user.remove("purchases");
            seedRecords(user, now);
            users.put(user.getIntValue("uid"), user);
        }
        for (JSONObject a : objs("asks")) {
            JSONObject ask = (JSONObject) a.clone();
            ask.put("create_time", now - a.getLongValue("ago"));
            ask.put("answer_id", 0);
            ask.put("accept_time", 0);
            asks.add(ask);
        }
        for (JSONObject a : objs("answers")) {
            JSONObject ans = (JSONObject) a.clone();
            ans.put("create_time", now - a.getLongValue("ago"));
            ans.put("accept", 0);
            ans.put("reply_ask_id", 0);
            ans.put("to_uid", 0);
            ans.put("pic", "");
            answers.add(ans);
            if (a.containsKey("accepted_after")) {
                ans.put("accept", 1);
                JSONObject ask = ask(ans.getIntValue("ask_id"));
                ask.put("answer_id", ans.getIntValue("id"));
                ask.put("accept_time", ask.getLongValue("create_time") + a.getLongValue("accepted_after"));
            }
        }
        for (JSONObject m : objs("messages")) {
            JSONObject msg = (JSONObject) m.clone();
            msg.put("id", newId());
            msg.put("create_time", now - m.getLongValue("ago"));
            messages.add(msg);
            if (m.getBooleanValue("read")) read(msg, m.getIntValue("uid"));
        }
    }

    /** A seeded user's coin records, paid coin packs, payout accounts and withdrawals (each list oldest first). */
    private void seedRecords(JSONObject u, long now) {
        int uid = u.getIntValue("uid");
        for (JSONObject o : list((JSONArray) u.remove("records")))
            orders.add(Api.obj("id", newId(), "uid", uid, "order_type", 1, "handle_id", o.getIntValue("handle_id"),
                    "number", o.getString("number"), "money", "0", "status_id", 1, "bind_id", 0, "create_time", now - o.getLongValue("ago")));
        for (JSONObject o : list((JSONArray) u.remove("paid"))) {
            JSONObject c = vipConfigs.get(o.getIntValue("config_id"));
            long time = now - o.getLongValue("ago");
            String id = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date(time * 1000)) + newId();
            payOrders.put(id, Api.obj("order_id", id, "uid", uid, "type", 2, "ref_id", c.getIntValue("id"), "title", c.getString("text"),
                    "text", c.getString("text"), "prices", c.getString("price"), "coins", c.getString("coins"), "times", 0,
                    "pay_type", o.getIntValue("pay_type"), "status", 1, "create_time", time, "pay_time", time, "prepay_id", ""));
        }
        for (JSONObject a : list((JSONArray) u.remove("accounts"))) {
            JSONObject account = (JSONObject) a.clone();
            account.put("uid", uid);
            accounts.add(account);
        }
        for (JSONObject o : list((JSONArray) u.remove("withdrawals"))) {
            JSONObject c = vipConfigs.get(o.getIntValue("config_id"));
            orders.add(Api.obj("id", newId(), "uid", uid, "order_type", 2, "handle_id", 53, "number", "-" + c.getString("coins"),
                    "money", c.getString("price"), "status_id", o.getIntValue("status_id"), "bind_id", o.getIntValue("bind_id"),
                    "create_time", now - o.getLongValue("ago")));
        }
    }

    private void index(String key, String idKey, Map<Integer, JSONObject> into) {
        for (JSONObject o : objs(key)) into.put(o.getIntValue(idKey), o);
    }

    List<JSONObject> objs(String key) {
        return list(seed.getJSONArray(key));
    }

    static List<JSONObject> list(JSONArray a) {
        List<JSONObject> out = new ArrayList<>();
        if (a != null) for (int i = 0; i < a.size(); i++) out.add(a.getJSONObject(i));
        return out;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private long lastStamp;

    /** now(), but after every earlier stamp: lists paged by a time cursor (favourites, messages, asks, answers) need distinct times. */
    long stamp() {
        return lastStamp = Math.max(now(), lastStamp + 1);
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
    }

    int newId() {
        return ++nextId;
    }

    int reward(String what) {
        return seed.getJSONObject("rewards").getIntValue(what);
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app sends the password as typed; a client that sends its lowercase MD5 hex matches as well. */
    static boolean passwordMatches(JSONObject user, String sent) {
        String stored = user.getString("password");
        return stored.equals(md5(sent)) || stored.equalsIgnoreCase(sent);
    }

    /** Numbers the app parses with Float.parseFloat go out as strings: "12" or "12.5". */
    static String fmt(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(Math.round(v * 100) / 100.0);
    }

    String code4() {
        return String.format("%04d", random.nextInt(10000));
    }

    // ---------------------------------------------------------------- users and tokens

    Tok issueToken(int uid) {
        Tok t = new Tok(UUID.randomUUID().toString().replace("-", ""), uid, now() + seed.getLongValue("token_seconds"));
        tokens.put(t.token, t);
        return t;
    }

    /**
     * The caller of a request. Blank token = anonymous. When need is true an anonymous or unknown
     * token is refused with 401 and an expired one with 402; otherwise both count as anonymous.
     */
    JSONObject user(Req r, boolean need) {
        String token = r.str("token");
        Tok t = token.isEmpty() ? null : tokens.get(token);
        if (t == null) {
            if (need) throw new ApiError(401, token.isEmpty() ? "请先登录" : "登录已失效，请重新登录");
            return null;
        }
        if (t.over < now()) {
            if (need) throw new ApiError(402, "登录已过期");
            return null;
        }
        r.tok = t;
        return users.get(t.uid);
    }

    JSONObject byPhone(String phone) {
        for (JSONObject u : users.values()) if (phone.equals(u.getString("phone"))) return u;
        return null;
    }

    int uid(JSONObject u) {
        return u == null ? 0 : u.getIntValue("uid");
    }

    boolean isGuest(JSONObject u) {
        return u.getIntValue("user_type") == 9;
    }

    boolean isVip(JSONObject u) {
        return u != null && u.getLongValue("vip_until") > now();
    }

    double coins(JSONObject u) {
        return u.getDoubleValue("coins");
    }

    /** Changes the balance and writes the coin record (order type 1) under the given handle; number has no "+" (the task list adds it). */
    void addCoins(JSONObject u, double delta, int handleId) {
        u.put("coins", coins(u) + delta);
        if (delta < 0) u.put("coin_used", u.getDoubleValue("coin_used") - delta);
        JSONObject o = Api.obj("id", newId(), "uid", uid(u), "order_type", 1, "handle_id", handleId,
                "number", fmt(delta), "money", "0", "status_id", 1, "bind_id", 0, "create_time", now());
        orders.add(o);
    }

    JSONObject idText(String table, int id) {
        for (JSONObject o : objs(table)) if (o.getIntValue("id") == id) return Api.obj("id", id, "text", o.getString("text"));
        return Api.obj("id", id, "text", "");
    }

    JSONObject brief(JSONObject u) {
        return Api.obj("uid", uid(u), "nick", u.getString("nick"), "avatar", u.getString("avatar"));
    }

    JSONObject userDetail(JSONObject u, Tok tok) {
        JSONObject d = new JSONObject(true);
        JSONObject user = brief(u);
        user.put("invite_code", u.getString("invite_code"));
        user.put("phone", u.getString("phone"));
        user.put("user_name", u.getString("phone"));
        d.put("user", user);
        if (tok != null) d.put("token", Api.obj("token", tok.token, "over_time", tok.over));
        d.put("grade", idText("grades", u.getIntValue("grade_id")));
        d.put("subject", idText("subjects", u.getIntValue("subject_id")));
        d.put("coin", Api.obj("coins", fmt(coins(u)), "coin_used", fmt(u.getDoubleValue("coin_used")), "coin_freeze", "0"));
        d.put("usertype", Api.obj("id", u.getIntValue("user_type")));
        d.put("viptype", Api.obj("id", isGuest(u) ? 9 : isVip(u) ? 2 : 1));
        d.put("vip", Api.obj("status", isVip(u) ? 1 : 0, "mature_time", u.getLongValue("vip_until")));
        d.put("askAnswerStat", askAnswerStat(uid(u)));
        JSONArray counts = new JSONArray();
        for (JSONObject h : objs("handles")) {
            int n = 0;
            for (JSONObject o : orders)
                if (o.getIntValue("uid") == uid(u) && o.getIntValue("handle_id") == h.getIntValue("id")) n++;
            counts.add(Api.obj("id", h.getIntValue("id"), "text", h.getString("text"), "count", n));
        }
        d.put("handleCounts", counts);
        d.put("status", Api.obj("id", 1, "text", "正常"));
        d.put("sex", Api.obj("id", 0, "text", "保密"));
        return d;
    }

    JSONObject askAnswerStat(int uid) {
        int askNum = 0, answerNum = 0, acceptedNum = 0, acceptNum = 0, askAnswerNum = 0;
        for (JSONObject a : asks) {
            if (a.getIntValue("uid") != uid) continue;
            askNum++;
            if (answerCount(a.getIntValue("id"), true) > 0) askAnswerNum++;
            if (a.getIntValue("answer_id") > 0) acceptNum++;
        }
        for (JSONObject an : answers) {
            if (an.getIntValue("uid") != uid || ask(an.getIntValue("ask_id")).getIntValue("uid") == uid) continue;
            answerNum++;
            if (an.getIntValue("accept") == 1) acceptedNum++;
        }
        return Api.obj("ask_num", "" + askNum, "answer_num", "" + answerNum, "accept_num", "" + acceptNum,
                "accepted_num", "" + acceptedNum, "ask_answer_num", "" + askAnswerNum);
    }

    // ---------------------------------------------------------------- asks and answers

    JSONObject ask(int id) {
        for (JSONObject a : asks) if (a.getIntValue("id") == id) return a;
        return null;
    }

    JSONObject answer(int id) {
        for (JSONObject a : answers) if (a.getIntValue("id") == id) return a;
        return null;
    }

    /** Answers on an ask; othersOnly leaves out the asker's own replies. */
    int answerCount(int askId, boolean othersOnly) {
        JSONObject ask = ask(askId);
        int n = 0;
        for (JSONObject an : answers)
            if (an.getIntValue("ask_id") == askId && (!othersOnly || an.getIntValue("uid") != ask.getIntValue("uid"))) n++;
        return n;
    }

    JSONObject pic(String url) {
        return Api.obj("small_url", url == null ? "" : url, "url", url == null ? "" : url);
    }

    JSONObject askDetail(JSONObject a) {
        JSONObject owner = users.get(a.getIntValue("uid"));
        JSONObject d = new JSONObject(true);
        d.put("ask", Api.obj("id", a.getIntValue("id"), "uid", a.getIntValue("uid"), "title", a.getString("content"),
                "create_time", a.getLongValue("create_time"), "answer_num", answerCount(a.getIntValue("id"), false),
                "answer_id", a.getIntValue("answer_id"), "accept_time", a.getLongValue("accept_time")));
        d.put("askPic", pic(a.getString("pic")));
        d.put("kGrade", idText("kgrades", a.getIntValue("kgrade_id")));
        d.put("kSubject", idText("ksubjects", a.getIntValue("ksubject_id")));
        d.put("userDetail", ownerDetail(owner));
        return d;
    }

    /** Another user as shown beside asks, answers and invite candidates (no phone, token or coins). */
    JSONObject ownerDetail(JSONObject u) {
        JSONObject full = userDetail(u, null);
        return Api.obj("user", brief(u), "grade", full.get("grade"), "subject", full.get("subject"), "vip", full.get("vip"),
                "askAnswerStat", full.get("askAnswerStat"), "usertype", full.get("usertype"), "viptype", full.get("viptype"));
    }

    JSONObject answerDetail(JSONObject an) {
        JSONObject d = new JSONObject(true);
        boolean byAsker = ask(an.getIntValue("ask_id")).getIntValue("uid") == an.getIntValue("uid");
        d.put("answer", Api.obj("id", an.getIntValue("id"), "ask_id", an.getIntValue("ask_id"), "uid", an.getIntValue("uid"),
                "content", an.getString("content"), "create_time", an.getLongValue("create_time"),
                "accept", an.getIntValue("accept"), "is_show", byAsker ? 0 : 1));
        d.put("answerPic", pic(an.getString("pic")));
        d.put("userDetail", ownerDetail(users.get(an.getIntValue("uid"))));
        JSONObject parent = users.get(an.getIntValue("to_uid"));
        d.put("parentUser", parent == null ? Api.obj("uid", 0, "nick", "") : Api.obj("uid", uid(parent), "nick", parent.getString("nick")));
        return d;
    }

    void message(int toUid, int type, int fromUid, String content, int typeId, String url) {
        messages.add(Api.obj("id", newId(), "uid", toUid, "type", type, "from_uid", fromUid, "content", content,
                "type_id", typeId, "url", url, "create_time", stamp()));
    }

    void read(JSONObject msg, int uid) {
        Set<Integer> s = readBy.get(msg.getIntValue("id"));
        if (s == null) readBy.put(msg.getIntValue("id"), s = new HashSet<>());
        s.add(uid);
    }

    boolean isRead(JSONObject msg, int uid) {
        Set<Integer> s = readBy.get(msg.getIntValue("id"));
        return s != null && s.contains(uid);
    }

    // ---------------------------------------------------------------- catalogue

    /** grade_id / subject_id filters; 0 or absent = all. */
    static boolean gradeSubject(Req r, JSONObject o) {
        int g = r.integer("grade_id", 0), s = r.integer("subject_id", 0);
        return (g <= 0 || o.getIntValue("grade_id") == g) && (s <= 0 || o.getIntValue("subject_id") == s);
    }

    boolean owns(JSONObject u, int kind, int itemId) {
        if (u == null) return false;
        for (JSONObject p : purchases)
            if (p.getIntValue("uid") == uid(u) && p.getIntValue("kind") == kind && p.getIntValue("item_id") == itemId) return true;
        return false;
    }

    /** 1 = may see/play: free item, bought, or active VIP. */
    int authority(JSONObject u, int kind, int itemId, String coins) {
        return Double.parseDouble(coins) <= 0 || isVip(u) || owns(u, kind, itemId) ? 1 : 0;
    }

    private String key(JSONObject u, int kind, int id) {
        return uid(u) + ":" + kind + ":" + id;
    }

    int count(int kind, int id, boolean favorite) {
        String suffix = ":" + kind + ":" + id;
        int n = 0;
        for (String k : favorite ? favorites.keySet() : praises) if (k.endsWith(suffix)) n++;
        return n;
    }

    JSONObject userRelated(JSONObject u, int kind, int id) {
        Long fav = u == null ? null : favorites.get(key(u, kind, id));
        return Api.obj("is_favorite", fav != null ? 1 : 0, "is_praise", u != null && praises.contains(key(u, kind, id)) ? 1 : 0,
                "favorite_time", fav == null ? "0" : String.valueOf(fav));
    }

    /** Toggles a favourite (or praise); returns true when it is now set. */
    boolean toggle(JSONObject u, int kind, int id, boolean favorite) {
        String k = key(u, kind, id);
        if (favorite) {
            if (favorites.remove(k) != null) return false;
            favorites.put(k, stamp());
            return true;
        }
        if (praises.remove(k)) return false;
        praises.add(k);
        return true;
    }

    Long favoriteTime(JSONObject u, int kind, int id) {
        return favorites.get(key(u, kind, id));
    }

    JSONObject knowledgeBrief(int id) {
        JSONObject k = knowledge.get(id);
        return k == null ? Api.obj("id", 0, "text", "") : Api.obj("id", id, "text", k.getString("text"), "level", k.getIntValue("level"));
    }

    int videoNum(JSONObject k) {
        int n = 0;
        for (JSONObject v : videos.values()) {
            JSONObject vk = knowledge.get(v.getIntValue("knowledge_id"));
            if (vk != null && (vk == k || vk.getIntValue("parent_id") == k.getIntValue("id"))) n++;
        }
        return n;
    }

    JSONObject videoDetail(JSONObject v, JSONObject u) {
        int id = v.getIntValue("video_id");
        JSONObject d = new JSONObject(true);
        d.put("video", Api.obj("video_id", id, "title", v.getString("title"), "pic_url", v.getString("pic_url"),
                "video_url_mp4", v.getString("video_url_mp4"), "set_id", v.getIntValue("set_id")));
        d.put("videoPrice", Api.obj("v_id", "" + id, "prices", v.getString("prices"), "coins", v.getString("coins"), "modify_time", 0));
        d.put("authority", Api.obj("status", authority(u, 2, id, v.getString("coins"))));
        d.put("dynamic", Api.obj("views", v.getIntValue("views"), "favorites", count(2, id, true), "praises", count(2, id, false)));
        d.put("userRelated", userRelated(u, 2, id));
        d.put("grade", idText("grades", v.getIntValue("grade_id")));
        d.put("subject", idText("subjects", v.getIntValue("subject_id")));
        d.put("knowledge", knowledgeBrief(v.getIntValue("knowledge_id")));
        return d;
    }

    JSONObject questionDetail(JSONObject q, JSONObject u) {
        int id = q.getIntValue("id");
        JSONObject d = new JSONObject(true);
        d.put("id", id);
        d.put("content", q.getString("content"));
        d.put("options", q.getJSONArray("options"));
        d.put("answer", q.getJSONArray("answer"));
        d.put("analyze", q.getString("analyze"));
        d.put("grade", idText("grades", q.getIntValue("grade_id")));
        d.put("subject", idText("subjects", q.getIntValue("subject_id")));
        d.put("knowledge", knowledgeBrief(q.getIntValue("knowledge_id")));
        d.put("bank", Api.obj("id", q.getIntValue("bank_id")));
        d.put("questionPrice", Api.obj("prices", q.getString("prices"), "coins", q.getString("coins"), "modify_time", 0));
        d.put("authority", Api.obj("status", authority(u, 1, id, q.getString("coins"))));
        JSONObject v = videos.get(q.getIntValue("video_id"));
        if (v != null) d.put("videoDetail", videoDetail(v, u));
        d.put("userRelated", userRelated(u, 1, id));
        d.put("dynamic", Api.obj("views", 0, "favorites", count(1, id, true), "praises", count(1, id, false)));
        return d;
    }

    JSONObject courseDetail(JSONObject c, JSONObject u) {
        JSONObject d = new JSONObject(true);
        d.put("courseWK", Api.obj("id", c.getIntValue("id"), "title", c.getString("title"), "pic", c.getString("pic"),
                "sell_price", c.getString("sell_price"), "original_price", c.getString("original_price")));
        d.put("subject", idText("subjects", c.getIntValue("subject_id")));
        d.put("k12Grade", idText("grades", c.getIntValue("grade_id")));
        JSONObject buy = courseBuy(u, c.getIntValue("id"));
        if (buy != null) d.put("courseWKBuy", Api.obj("start_time", buy.getLongValue("start_time"), "end_time", buy.getLongValue("end_time")));
        return d;
    }

    JSONObject courseBuy(JSONObject u, int courseId) {
        if (u == null) return null;
        for (JSONObject b : courseBuys)
            if (b.getIntValue("uid") == uid(u) && b.getIntValue("course_id") == courseId && b.getLongValue("end_time") > now()) return b;
        return null;
    }

    byte[] upload(String name) {
        return uploads.get(name);
    }

    /** The page at a seed system message's url or the promotion's content_url: its text or title as plain HTML; else null. */
    String seedPage(String address) {
        List<JSONObject> all = objs("messages");
        all.add(seed.getJSONObject("activity"));
        for (JSONObject o : all)
            if (address.equals(o.getString("url")) || address.equals(o.getString("content_url"))) {
                String text = o.containsKey("title") ? o.getString("title") : o.getString("content");
                return "<html><head><meta charset=\"utf-8\"><title>" + text + "</title></head><body><h3>" + text + "</h3></body></html>";
            }
        return null;
    }

    /** Keeps an uploaded file and returns the URL it is served under (GET file/<name>). */
    String store(byte[] data, String prefix) {
        String name = prefix + newId() + ".jpg";
        uploads.put(name, data);
        return baseUrl + "file/" + name;
    }
}
