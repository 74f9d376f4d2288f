package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

/** Study tab: banks, knowledge, questions, videos, papers, courses, favourites, unlocking with coins. */
final class StudyApi {
    private StudyApi() {
    }

    static void register(Map<String, Api.Endpoint> m) {
        m.put("bank/lists", StudyApi::banks);
        m.put("videoset/lists", StudyApi::videosets);
        m.put("video/lists", StudyApi::videos);
        m.put("question/lists", StudyApi::questions);
        m.put("question/get", StudyApi::question);
        m.put("question/search", StudyApi::pictureSearch);
        m.put("paper/province/lists", StudyApi::provinces);
        m.put("paper/lists", StudyApi::papers);
        m.put("paper/question/lists", StudyApi::paperQuestions);
        m.put("courseWK/lists", StudyApi::courses);
        m.put("courseWK/mine/lists", StudyApi::myCourses);
        m.put("knowledgeNew/lists", StudyApi::lessons);
        m.put("knowledge/new/lists", StudyApi::lessons);
        m.put("courseWK/lessonRecord/lists", StudyApi::lessonRecords);
        m.put("favorite/save", (s, r) -> toggle(s, r, true));
        m.put("praise/save", (s, r) -> toggle(s, r, false));
        m.put("favorite/question/lists", StudyApi::favoriteQuestions);
        m.put("favorite/video/lists", StudyApi::favoriteVideos);
        m.put("coin/pay", StudyApi::coinPay);
    }

    static JSONObject banks(State s, Req r) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject b : s.objs("banks"))
            if (State.gradeSubject(r, b)) out.add(Api.obj("bank", Api.obj("id", b.getIntValue("id"), "title", b.getString("title"))));
        return Api.page(r, out, 1000);
    }

    static JSONObject videosets(State s, Req r) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject v : s.videosets.values()) {
            if (!State.gradeSubject(r, v)) continue;
            int n = 0;
            for (JSONObject video : s.videos.values()) if (video.getIntValue("set_id") == v.getIntValue("set_id")) n++;
            out.add(Api.obj("videoSet", Api.obj("set_id", v.getIntValue("set_id"), "title", v.getString("title"),
                    "pic_url", v.getString("pic_url"), "play_num", v.getIntValue("play_num"), "video_num", n),
                    "grade", s.idText("grades", v.getIntValue("grade_id")), "subject", s.idText("subjects", v.getIntValue("subject_id"))));
        }
        return Api.page(r, out, 10);
    }

    /** Videos of a set (videoset_id) or of a knowledge point (knowledge_id); authority per caller. */
    static JSONObject videos(State s, Req r) {
        JSONObject u = s.user(r, false);
        int set = r.integer("videoset_id", 0), k = r.integer("knowledge_id", 0);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject v : s.videos.values())
            if (State.gradeSubject(r, v) && (set == 0 || v.getIntValue("set_id") == set) && (k == 0 || inKnowledge(s, v, k)))
                out.add(s.videoDetail(v, u));
        return Api.page(r, out, 10);
    }

    private static boolean inKnowledge(State s, JSONObject item, int k) {
        JSONObject node = s.knowledge.get(item.getIntValue("knowledge_id"));
        return node != null && (node.getIntValue("id") == k || node.getIntValue("parent_id") == k);
    }

    private static boolean matches(State s, JSONObject q, String keyword) {
        if (keyword.isEmpty() || q.getString("content").contains(keyword)) return true;
        for (Object k : q.getJSONArray("keywords")) if (((String) k).contains(keyword) || keyword.contains((String) k)) return true;
        return false;
    }

    /** keyword search; type 1 (or has_video=1) = questions with a video, 2 = all; optional knowledge_id, bank_id filters. */
    static JSONObject questions(State s, Req r) {
        JSONObject u = s.user(r, false);
        String keyword = r.str("keyword");
        int type = r.integer("type", 2), k = r.integer("knowledge_id", 0), bank = r.integer("bank_id", 0);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject q : s.questions.values()) {
            if (!State.gradeSubject(r, q) || !matches(s, q, keyword)) continue;
            if ((type == 1 || r.integer("has_video", 0) == 1) && !s.videos.containsKey(q.getIntValue("video_id"))) continue;
            if (k != 0 && !inKnowledge(s, q, k) || bank != 0 && q.getIntValue("bank_id") != bank) continue;
            out.add(s.questionDetail(q, u));
        }
        return Api.page(r, out, 10);
    }

    static JSONObject question(State s, Req r) {
        JSONObject q = s.questions.get(r.anyInt(0, "question_id", "id"));
        if (q == null) throw Api.fail("题目不存在");
        return Api.ok(s.questionDetail(q, s.user(r, false)));
    }

    /**
     * Photo search (multipart, any file key). Without OCR the picture is matched by the question
     * keywords its bytes contain as UTF-8 text, else by its checksum: up to 3 questions.
     */
    static JSONObject pictureSearch(State s, Req r) {
        if (r.files.isEmpty() || r.files.values().iterator().next().length == 0) throw Api.fail("请上传要搜索的图片");
        byte[] img = r.files.values().iterator().next();
        JSONObject u = s.user(r, false);
        String text = new String(img, StandardCharsets.UTF_8);
        List<JSONObject> all = new ArrayList<>(s.questions.values()), out = new ArrayList<>();
        for (JSONObject q : all) {
            for (Object k : q.getJSONArray("keywords"))
                if (text.contains((String) k) && out.size() < 3) {
                    out.add(s.questionDetail(q, u));
                    break;
                }
        }
        if (out.isEmpty()) {
            CRC32 crc = new CRC32();
            crc.update(img);
            int start = (int) (crc.getValue() % all.size());
            for (int i = 0; i < 3; i++) out.add(s.questionDetail(all.get((start + i) % all.size()), u));
        }
        return Api.list(out, out.size());
    }

    static JSONObject provinces(State s, Req r) {
        List<JSONObject> out = new ArrayList<>();
        out.add(Api.obj("area", Api.obj("id", 0, "text", ""))); // first: all provinces (PaperProvinceAdapter's 全部)
        for (JSONObject p : s.objs("provinces")) {
            boolean has = false;
            for (JSONObject paper : s.papers.values())
                has |= paper.getIntValue("province_id") == p.getIntValue("id") && State.gradeSubject(r, paper);
            if (has) out.add(Api.obj("area", Api.obj("id", p.getIntValue("id"), "text", p.getString("text"))));
        }
        return Api.page(r, out, 1000);
    }

    /** Papers of a province (province_id / area_id, or its name as province), grade and subject, page by page (20). */
    static JSONObject papers(State s, Req r) {
        int province = r.anyInt(0, "province_id", "area_id", "province");
        for (JSONObject p : s.objs("provinces")) if (p.getString("text").equals(r.str("province"))) province = p.getIntValue("id");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : s.papers.values())
            if ((province == 0 || p.getIntValue("province_id") == province) && State.gradeSubject(r, p))
                out.add(Api.obj("paper", Api.obj("id", p.getIntValue("id"), "title", p.getString("title"),
                        "province_id", p.getIntValue("province_id"), "question_num", p.getJSONArray("question_ids").size()),
                        "dynamic", Api.obj("views", 0, "favorites", 0, "praises", 0)));
        return Api.page(r, out, 20);
    }

    static JSONObject paperQuestions(State s, Req r) {
        JSONObject p = s.papers.get(r.anyInt(0, "paper_id", "id"));
        if (p == null) throw Api.fail("试卷不存在");
        JSONObject u = s.user(r, false);
        List<JSONObject> out = new ArrayList<>();
        for (Object id : p.getJSONArray("question_ids")) out.add(s.questionDetail(s.questions.get((Integer) id), u));
        return Api.page(r, out, 10);
    }

    static JSONObject courses(State s, Req r) {
        JSONObject u = s.user(r, false);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : s.courses.values()) if (State.gradeSubject(r, c)) out.add(s.courseDetail(c, u));
        return Api.page(r, out, 10);
    }

    static JSONObject myCourses(State s, Req r) {
        JSONObject u = s.user(r, true);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : s.courses.values()) if (s.courseBuy(u, c.getIntValue("id")) != null) out.add(s.courseDetail(c, u));
        return Api.page(r, out, 10);
    }

    private static JSONObject lesson(State s, JSONObject l, JSONObject u) {
        JSONObject c = s.courses.get(l.getIntValue("course_id"));
        JSONObject video = s.videoDetail(s.videos.get(l.getIntValue("video_id")), u);
        if (s.courseBuy(u, c.getIntValue("id")) != null) video.put("authority", Api.obj("status", 1));
        return Api.obj("knowledgeNew", Api.obj("id", l.getIntValue("id"), "title", l.getString("title")),
                "courseWK", Api.obj("id", c.getIntValue("id"), "title", c.getString("title")),
                "subject", s.idText("subjects", c.getIntValue("subject_id")), "videoDetail", video);
    }

    /** Lessons of a course (course_id / coursewk_id / id); playable when the course is bought. */
    static JSONObject lessons(State s, Req r) {
        JSONObject u = s.user(r, false);
        int course = r.anyInt(0, "course_id", "coursewk_id", "id");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject l : s.objs("lessons")) if (course == 0 || l.getIntValue("course_id") == course) out.add(lesson(s, l, u));
        return Api.page(r, out, 1000);
    }

    /** Lessons of the caller's bought courses. */
    static JSONObject lessonRecords(State s, Req r) {
        JSONObject u = s.user(r, true);
        int course = r.anyInt(0, "course_id", "coursewk_id", "id");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject l : s.objs("lessons"))
            if ((course == 0 || l.getIntValue("course_id") == course) && s.courseBuy(u, l.getIntValue("course_id")) != null) out.add(lesson(s, l, u));
        return Api.page(r, out, 10);
    }

    /** Item kind: item_type/type 1 question, 2 video (a video_id alone also means video). */
    private static int kind(Req r) {
        int kind = r.anyInt(0, "item_type", "type");
        return kind == 1 || kind == 2 ? kind : r.str("video_id").isEmpty() ? 1 : 2;
    }

    static JSONObject toggle(State s, Req r, boolean favorite) {
        JSONObject u = s.user(r, true);
        int kind = kind(r), id = r.anyInt(0, "item_id", "question_id", "video_id", "id");
        if (kind == 1 ? !s.questions.containsKey(id) : !s.videos.containsKey(id)) throw Api.fail("内容不存在");
        boolean on = s.toggle(u, kind, id, favorite);
        JSONObject d = s.userRelated(u, kind, id);
        d.put("favorites", s.count(kind, id, true));
        d.put("praises", s.count(kind, id, false));
        d.put("lists", new JSONArray()); // the client reads data.lists as ArrayList<String> (StringListTypeRef)
        return Api.ok(favorite ? on ? "收藏成功" : "已取消收藏" : on ? "点赞成功" : "已取消点赞", d);
    }

    private static List<JSONObject> favoriteItems(State s, JSONObject u, int kind) {
        List<Object[]> fav = new ArrayList<>();
        for (Map.Entry<String, Long> e : s.favorites.entrySet()) {
            String[] k = e.getKey().split(":");
            if (Integer.parseInt(k[0]) == s.uid(u) && Integer.parseInt(k[1]) == kind) fav.add(new Object[]{Integer.parseInt(k[2]), e.getValue()});
        }
        Collections.sort(fav, new Comparator<Object[]>() {
            public int compare(Object[] a, Object[] b) {
                return Long.compare((Long) b[1], (Long) a[1]);
            }
        });
        List<JSONObject> out = new ArrayList<>();
        for (Object[] f : fav) {
            int id = (Integer) f[0];
            out.add(kind == 1 ? s.questionDetail(s.questions.get(id), u) : s.videoDetail(s.videos.get(id), u));
        }
        return out;
    }

    /** Favourite questions newest first; cursor favorite_time (0 = newest). */
    static JSONObject favoriteQuestions(State s, Req r) {
        JSONObject u = s.user(r, true);
        return Api.cursor(r, favoriteItems(s, u, 1), r.num("favorite_time", 0), 10,
                o -> Long.parseLong(o.getJSONObject("userRelated").getString("favorite_time")));
    }

    /** Favourite videos newest first; cursor last_time (0 = newest). */
    static JSONObject favoriteVideos(State s, Req r) {
        JSONObject u = s.user(r, true);
        return Api.cursor(r, favoriteItems(s, u, 2), r.num("last_time", r.num("favorite_time", 0)), 10,
                o -> Long.parseLong(o.getJSONObject("userRelated").getString("favorite_time")));
    }

    /**
     * Unlock with coins. The app's names are misleading: type = item id, offset = kind (1 question,
     * 2 video), pay_token = the price it shows. The server's price is charged.
     */
    static JSONObject coinPay(State s, Req r) {
        JSONObject u = s.user(r, true);
        int id = r.integer("type", 0), kind = r.integer("offset", 1);
        JSONObject item = kind == 2 ? s.videos.get(id) : s.questions.get(id);
        if (item == null) throw Api.fail("内容不存在");
        String price = item.getString("coins");
        if (s.authority(u, kind, id, price) == 1) throw Api.fail("已经可以查看，无需购买");
        if (s.coins(u) < Double.parseDouble(price)) throw Api.fail("金币不足，请先充值");
        s.addCoins(u, -Double.parseDouble(price), kind == 2 ? 51 : 50);
        s.purchases.add(Api.obj("uid", s.uid(u), "kind", kind, "item_id", id, "time", State.now()));
        return Api.ok("购买成功", Api.obj("coins", price, "balance", State.fmt(s.coins(u))));
    }
}
