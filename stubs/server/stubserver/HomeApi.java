package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Home tab: daily sign-in, knowledge tree, unread counts, promo activity, home status, feedback. */
final class HomeApi {
    private HomeApi() {
    }

    static void register(Map<String, Api.Endpoint> m) {
        m.put("sign/whether", HomeApi::signWhether);
        m.put("sign/save", HomeApi::signSave);
        m.put("knowledge/lists", HomeApi::knowledgeLists);
        m.put("message/unread/count", HomeApi::unreadCount);
        m.put("activity/get/latest", HomeApi::activity);
        m.put("home/status", HomeApi::homeStatus);
        m.put("feedback/save", HomeApi::feedback);
    }

    private static boolean signedToday(State s, JSONObject u) {
        Set<String> days = s.signDays.get(s.uid(u));
        return days != null && days.contains(State.today());
    }

    /** flag 1 = the caller signed in today (anonymous: 0). */
    static JSONObject signWhether(State s, Req r) {
        JSONObject u = s.user(r, false);
        return Api.ok(Api.obj("flag", u != null && signedToday(s, u) ? 1 : 0));
    }

    /** Once a day: credits the sign-in reward; a second call answers 400. */
    static JSONObject signSave(State s, Req r) {
        JSONObject u = s.user(r, true);
        if (signedToday(s, u)) throw Api.fail("今天已经签到过了");
        Set<String> days = s.signDays.get(s.uid(u));
        if (days == null) s.signDays.put(s.uid(u), days = new HashSet<>());
        days.add(State.today());
        s.addCoins(u, s.reward("sign"), 1);
        return Api.ok("签到成功", Api.obj("sign", Api.obj("coins", State.fmt(s.reward("sign")), "sign_time", State.now(),
                "days", days.size())));
    }

    /** Knowledge tree of a grade+subject (both levels, parent_id links them); has_video=1 keeps nodes with videos. */
    static JSONObject knowledgeLists(State s, Req r) {
        boolean hasVideo = r.integer("has_video", 0) == 1;
        int parent = r.integer("parent_id", -1);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject k : s.knowledge.values()) {
            if (!State.gradeSubject(r, k) || parent >= 0 && k.getIntValue("parent_id") != parent) continue;
            int n = s.videoNum(k);
            if (hasVideo && n == 0) continue;
            out.add(Api.obj("knowledge", Api.obj("id", k.getIntValue("id"), "text", k.getString("text"), "level", k.getIntValue("level"),
                    "parent_id", k.getIntValue("parent_id"), "video_num", n)));
        }
        return Api.page(r, out, 1000);
    }

    /** Two entries, read by index: [0] ask messages, [1] system messages. */
    static JSONObject unreadCount(State s, Req r) {
        JSONObject u = s.user(r, false);
        int[] n = new int[2];
        if (u != null)
            for (JSONObject m : s.messages) {
                int to = m.getIntValue("uid");
                if ((to == s.uid(u) || to == 0) && !s.isRead(m, s.uid(u))) n[m.getIntValue("type") == 1 ? 0 : 1]++;
            }
        List<JSONObject> out = new ArrayList<>();
        out.add(Api.obj("type", 1, "count", "" + n[0]));
        out.add(Api.obj("type", 2, "count", "" + n[1]));
        return Api.list(out, 2);
    }

    /** The newest activity for the grade/subject (grade_id/subject_id 0 in the seed = for everyone). */
    static JSONObject activity(State s, Req r) {
        JSONObject a = s.seed.getJSONObject("activity");
        int g = r.integer("grade_id", 0), sub = r.integer("subject_id", 0);
        if ((a.getIntValue("grade_id") != 0 && a.getIntValue("grade_id") != g) || (a.getIntValue("subject_id") != 0 && a.getIntValue("subject_id") != sub))
            throw Api.fail("暂无活动");
        return Api.ok(Api.obj("activity", Api.obj("id", a.getIntValue("id"), "title", a.getString("title"),
                "content_url", a.getString("content_url"), "icon_url", a.getString("icon_url"))));
    }

    /** Nothing to announce: an empty object, plus the login expiry when the token is known. */
    static JSONObject homeStatus(State s, Req r) {
        JSONObject u = s.user(r, false);
        JSONObject d = new JSONObject();
        if (u != null) d.put("login_expire_time", r.tok.over);
        return Api.ok(d);
    }

    static JSONObject feedback(State s, Req r) {
        JSONObject u = s.user(r, false);
        String content = r.str("content");
        if (content.isEmpty()) throw Api.fail("请输入反馈内容");
        s.feedback.add(Api.obj("uid", s.uid(u), "content", content, "contact", r.str("contact", "phone"), "create_time", State.now()));
        return Api.ok("感谢您的反馈", new JSONObject());
    }
}
