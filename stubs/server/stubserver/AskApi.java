package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** Student Q&A: asks, answers, accepting, reports, invitations, rankings. */
final class AskApi {
    private AskApi() {
    }

    static void register(Map<String, Api.Endpoint> m) {
        m.put("ask/stat", AskApi::stat);
        m.put("ask/lists", AskApi::lists);
        m.put("ask/get", AskApi::get);
        m.put("ask/save/new", AskApi::save);
        m.put("ask/answer/lists", AskApi::answers);
        m.put("ask/answer/save", AskApi::answer);
        m.put("ask/answer/accept", AskApi::accept);
        m.put("ask/report/save", AskApi::report);
        m.put("ask/active/lists", AskApi::active);
        m.put("ask/invite", AskApi::invite);
        m.put("ask/answer/stat", AskApi::ranking);
        m.put("ask/myRank", AskApi::myRank);
    }

    private static final Comparator<JSONObject> NEWEST = new Comparator<JSONObject>() {
        public int compare(JSONObject a, JSONObject b) {
            return Long.compare(b.getLongValue("create_time"), a.getLongValue("create_time"));
        }
    };

    /** My asks that have answers but none accepted yet. */
    static JSONObject stat(State s, Req r) {
        JSONObject u = s.user(r, true);
        int n = 0;
        for (JSONObject a : s.asks)
            if (a.getIntValue("uid") == s.uid(u) && a.getIntValue("answer_id") == 0 && s.answerCount(a.getIntValue("id"), true) > 0) n++;
        return Api.ok(Api.obj("askStat", Api.obj("noaccept", n)));
    }

    private static boolean answeredBy(State s, JSONObject ask, int uid, boolean acceptedOnly) {
        for (JSONObject an : s.answers)
            if (an.getIntValue("ask_id") == ask.getIntValue("id") && an.getIntValue("uid") == uid && ask.getIntValue("uid") != uid
                    && (!acceptedOnly || an.getIntValue("accept") == 1)) return true;
        return false;
    }

    /** k-grade of a grade_id filter: k-grade ids pass, school grades map through the seed, 0 = all. */
    private static int kgrade(State s, int grade) {
        if (grade <= 3) return grade;
        for (JSONObject g : s.objs("grades")) if (g.getIntValue("id") == grade) return g.getIntValue("kgrade");
        return grade;
    }

    /**
     * Four variants, newest first, cursor create_time / next_time (items older than it):
     * mine=1 (my asks; accept=2 only those without an accepted answer); operator_type=2 (asks I
     * answered; accept=1 only where mine was accepted); else ask_type 0 all / 1 mine / 2 answered by
     * me, with grade_id/subject_id filters and, on the public list, page as state (1 all, 2 not
     * accepted, the filter's "未采纳", 3 answered but not accepted, 4 accepted).
     */
    static JSONObject lists(State s, Req r) {
        boolean mine = r.integer("mine", 0) == 1, answered = r.integer("operator_type", 0) == 2;
        int askType = r.integer("ask_type", 0), accept = r.integer("accept", 0);
        JSONObject u = s.user(r, mine || answered || askType != 0);
        int uid = s.uid(u), grade = kgrade(s, r.integer("grade_id", 0)), subject = r.integer("subject_id", 0);
        int state = mine || answered ? 1 : r.integer("page", 1);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject a : s.asks) {
            int others = s.answerCount(a.getIntValue("id"), true);
            boolean accepted = a.getIntValue("answer_id") > 0;
            if (mine || askType == 1) {
                if (a.getIntValue("uid") != uid || accept == 2 && accepted) continue;
            } else if (answered || askType == 2) {
                if (!answeredBy(s, a, uid, accept == 1)) continue;
            } else {
                if (grade > 0 && a.getIntValue("kgrade_id") != grade || subject > 0 && a.getIntValue("ksubject_id") != subject) continue;
            }
            if (state == 2 && accepted || state == 3 && (others == 0 || accepted) || state == 4 && !accepted) continue;
            found.add(a);
        }
        Collections.sort(found, NEWEST);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : found) out.add(s.askDetail(a));
        long cursor = r.num("next_time", 0) > 0 ? r.num("next_time", 0) : r.num("create_time", 0);
        return Api.cursor(r, out, cursor, 10, o -> o.getJSONObject("ask").getLongValue("create_time"));
    }

    private static JSONObject ask(State s, Req r) {
        JSONObject a = s.ask(r.anyInt(0, "ask_id", "id"));
        if (a == null) throw Api.fail("问题不存在");
        return a;
    }

    static JSONObject get(State s, Req r) {
        return Api.ok(s.askDetail(ask(s, r)));
    }

    /** New ask: grade_id = k-grade, subject_id = k-subject, content, optional image file; ask reward. */
    static JSONObject save(State s, Req r) {
        JSONObject u = s.user(r, true);
        String content = r.str("content");
        if (content.isEmpty()) throw Api.fail("请输入问题内容");
        JSONObject a = Api.obj("id", s.newId(), "uid", s.uid(u), "content", content, "kgrade_id", r.integer("grade_id", 0),
                "ksubject_id", r.integer("subject_id", 0), "pic", r.files.isEmpty() ? "" : s.store(r.files.values().iterator().next(), "ask"),
                "province", r.str("province"), "city", r.str("city"), "create_time", s.stamp(), "answer_id", 0, "accept_time", 0);
        s.asks.add(a);
        int coins = s.reward("ask");
        if (coins > 0) s.addCoins(u, coins, 3);
        return Api.ok("提问成功", Api.obj("askDetail", s.askDetail(a), "coins", coins));
    }

    static JSONObject answers(State s, Req r) {
        JSONObject a = ask(s, r);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject an : s.answers) if (an.getIntValue("ask_id") == a.getIntValue("id")) found.add(an);
        Collections.sort(found, NEWEST);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject an : found) out.add(s.answerDetail(an));
        return Api.cursor(r, out, r.num("cursor", 0), 1000, o -> o.getJSONObject("answer").getLongValue("create_time"));
    }

    /**
     * Answer (or the asker's reply to an answerer: to_uid, reply_ask_id). Someone else's first
     * answer on an ask earns the answer reward; the asker gets a message.
     */
    static JSONObject answer(State s, Req r) {
        JSONObject u = s.user(r, true);
        JSONObject a = ask(s, r);
        String content = r.str("content");
        if (content.isEmpty() && r.files.isEmpty()) throw Api.fail("请输入回答内容");
        boolean byAsker = a.getIntValue("uid") == s.uid(u);
        boolean first = !byAsker && !answeredBy(s, a, s.uid(u), false);
        JSONObject an = Api.obj("id", s.newId(), "ask_id", a.getIntValue("id"), "uid", s.uid(u), "content", content,
                "pic", r.files.isEmpty() ? "" : s.store(r.files.values().iterator().next(), "answer"),
                "to_uid", r.integer("to_uid", 0), "reply_ask_id", r.integer("reply_ask_id", 0), "accept", 0, "create_time", s.stamp());
        s.answers.add(an);
        int coins = first ? s.reward("answer") : 0;
        if (coins > 0) s.addCoins(u, coins, 4);
        int notify = byAsker ? r.integer("to_uid", 0) : a.getIntValue("uid");
        if (notify != 0 && notify != s.uid(u)) s.message(notify, 1, s.uid(u), u.getString("nick") + "回复了你：" + content, a.getIntValue("id"), "");
        return Api.ok("回答成功", Api.obj("total", s.answerCount(a.getIntValue("id"), false), "coins", coins, "answer_id", an.getIntValue("id")));
    }

    /** Only the asker, only once per ask, not his own reply: the answerer gets the accept reward. */
    static JSONObject accept(State s, Req r) {
        JSONObject u = s.user(r, true);
        JSONObject an = s.answer(r.anyInt(0, "answer_id", "id"));
        if (an == null) throw Api.fail("回答不存在");
        JSONObject a = s.ask(an.getIntValue("ask_id"));
        if (a.getIntValue("uid") != s.uid(u)) throw Api.fail("只有提问者可以采纳");
        if (a.getIntValue("answer_id") > 0) throw Api.fail("该问题已经采纳过答案");
        if (an.getIntValue("uid") == s.uid(u)) throw Api.fail("不能采纳自己的回复");
        an.put("accept", 1);
        a.put("answer_id", an.getIntValue("id"));
        a.put("accept_time", State.now());
        JSONObject answerer = s.users.get(an.getIntValue("uid"));
        s.addCoins(answerer, s.reward("accept"), 6);
        s.message(s.uid(answerer), 1, s.uid(u), "你的回答被采纳了，获得" + s.reward("accept") + "金币", a.getIntValue("id"), "");
        return Api.ok("采纳成功", Api.obj("answer_id", an.getIntValue("id"), "ask_id", a.getIntValue("id"),
                "coins", State.fmt(s.reward("accept")), "accept_time", a.getLongValue("accept_time")));
    }

    /** item_type 1 ask / 2 answer, item_id; once per user and item. */
    static JSONObject report(State s, Req r) {
        JSONObject u = s.user(r, true);
        int type = r.integer("item_type", 2), id = r.integer("item_id", 0);
        if (type == 2 ? s.answer(id) == null : s.ask(id) == null) throw Api.fail("举报的内容不存在");
        for (JSONObject rep : s.reports)
            if (rep.getIntValue("uid") == s.uid(u) && rep.getIntValue("item_type") == type && rep.getIntValue("item_id") == id)
                throw Api.fail("你已经举报过了");
        s.reports.add(Api.obj("uid", s.uid(u), "item_type", type, "item_id", id, "create_time", State.now()));
        return Api.ok("举报成功", new JSONObject());
    }

    /**
     * Candidate invitees: registered users other than the caller who match the sent grade_id and
     * subject_id (0 = any) and, when sent, province and city; most answers first.
     */
    static JSONObject active(State s, Req r) {
        JSONObject u = s.user(r, true);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject o : s.users.values())
            if (o != u && !s.isGuest(o) && State.gradeSubject(r, o) && place(r, o, "province") && place(r, o, "city")) found.add(o);
        final Map<Integer, Integer> counts = counts(s, 1, 0);
        Collections.sort(found, new Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) {
                return Integer.compare(val(counts, s.uid(b)), val(counts, s.uid(a)));
            }
        });
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : found) out.add(s.ownerDetail(o));
        return Api.page(r, out, 1000);
    }

    /** A blank province (or city) takes everyone, else only users recorded there. */
    private static boolean place(Req r, JSONObject o, String key) {
        return r.str(key).isEmpty() || r.str(key).equals(o.getString(key));
    }

    /** invite_uids "12,34": a message to each existing user. */
    static JSONObject invite(State s, Req r) {
        JSONObject u = s.user(r, true);
        JSONObject a = ask(s, r);
        int n = 0;
        for (String id : r.str("invite_uids").split(",")) {
            JSONObject o = id.trim().matches("\\d+") ? s.users.get(Integer.parseInt(id.trim())) : null;
            if (o == null || o == u) continue;
            s.message(s.uid(o), 1, s.uid(u), u.getString("nick") + "邀请你回答问题", a.getIntValue("id"), "");
            n++;
        }
        if (n == 0) throw Api.fail("请选择要邀请的同学");
        return Api.ok("邀请已发送", Api.obj("count", n));
    }

    private static int val(Map<Integer, Integer> m, int k) {
        Integer v = m.get(k);
        return v == null ? 0 : v;
    }

    /** Start of the period: 1 today, 2 this week (Monday), 3 this month; 0 = all time. */
    private static long since(int period) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        if (period == 2) {
            c.setFirstDayOfWeek(Calendar.MONDAY);
            c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        } else if (period == 3) c.set(Calendar.DAY_OF_MONTH, 1);
        else if (period != 1) return 0;
        return c.getTimeInMillis() / 1000;
    }

    /** type 1 = answers given (by answer time), 2 = answers accepted (by accept time), per uid. */
    private static Map<Integer, Integer> counts(State s, int type, int period) {
        long from = since(period);
        Map<Integer, Integer> m = new java.util.HashMap<>();
        for (JSONObject an : s.answers) {
            JSONObject a = s.ask(an.getIntValue("ask_id"));
            if (a.getIntValue("uid") == an.getIntValue("uid")) continue;
            long t = type == 2 ? (an.getIntValue("accept") == 1 ? a.getLongValue("accept_time") : -1) : an.getLongValue("create_time");
            if (t >= 0 && t >= from) m.put(an.getIntValue("uid"), val(m, an.getIntValue("uid")) + 1);
        }
        return m;
    }

    private static int period(Req r) {
        if (r.integer("stat_flag", 0) == 1) return 1;
        int lt = r.integer("list_type", 0);
        return lt == 2 || lt == 3 ? lt : 1;
    }

    /** Leaderboard: type 1 answers / 2 accepts; day (stat_flag=1), week (list_type=2), month (list_type=3). */
    static JSONObject ranking(State s, Req r) {
        int type = r.integer("type", 1);
        Map<Integer, Integer> answers = counts(s, 1, period(r)), accepts = counts(s, 2, period(r));
        final Map<Integer, Integer> key = type == 2 ? accepts : answers;
        List<Integer> uids = new ArrayList<>(key.keySet());
        Collections.sort(uids, new Comparator<Integer>() {
            public int compare(Integer a, Integer b) {
                int c = Integer.compare(val(key, b), val(key, a));
                return c != 0 ? c : Integer.compare(a, b);
            }
        });
        List<JSONObject> out = new ArrayList<>();
        for (int uid : uids)
            out.add(Api.obj("user", s.brief(s.users.get(uid)), "answerStat",
                    Api.obj("answerNumber", "" + val(answers, uid), "acceptNumber", "" + val(accepts, uid))));
        return Api.page(r, out, 100);
    }

    /** type 1/2 as the ranking, order 1 day / 2 week / 3 month: one sentence with my count and place. */
    static JSONObject myRank(State s, Req r) {
        JSONObject u = s.user(r, true);
        int type = r.integer("type", 1), order = r.integer("order", 1);
        Map<Integer, Integer> m = counts(s, type, order == 2 || order == 3 ? order : 1);
        int mine = val(m, s.uid(u)), place = 1;
        for (int v : m.values()) if (v > mine) place++;
        String period = order == 2 ? "本周" : order == 3 ? "本月" : "今天";
        String what = type == 2 ? "被采纳" : "回答了";
        String msg = mine == 0 ? period + "你还没有" + (type == 2 ? "被采纳的回答" : "回答问题") + "，加油！"
                : period + "你" + what + mine + "个问题，排名第" + place + "名";
        return Api.ok(Api.obj("myRank", Api.obj("message", msg, "count", mine, "rank", mine == 0 ? 0 : place)));
    }
}
