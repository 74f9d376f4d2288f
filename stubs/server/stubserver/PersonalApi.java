package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Personal tab: messages, payout accounts and withdrawals, coin records, purchases, VIP/coin configs. */
final class PersonalApi {
    private PersonalApi() {
    }

    static void register(Map<String, Api.Endpoint> m) {
        m.put("message/lists", (s, r) -> messages(s, r, 1));
        m.put("message/studyapp/lists", (s, r) -> messages(s, r, 2));
        m.put("mall/account/lists", PersonalApi::accounts);
        m.put("mall/account/save", PersonalApi::saveAccount);
        m.put("mall/withdraw/coin", PersonalApi::withdraw);
        m.put("order/lists", PersonalApi::orders);
        m.put("coin/order/lists", PersonalApi::payOrders);
        m.put("coin/item/lists", PersonalApi::items);
        m.put("vip/config/lists", PersonalApi::configs);
    }

    /** type 1 ask messages (MessageDetail), 2 system messages (ZentavexMessageDetail); cursor last_time; marks them read. */
    static JSONObject messages(State s, Req r, int type) {
        JSONObject u = s.user(r, true);
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject m : s.messages)
            if (m.getIntValue("type") == type && (m.getIntValue("uid") == s.uid(u) || m.getIntValue("uid") == 0)) mine.add(m);
        Collections.reverse(mine);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : mine) {
            JSONObject from = s.users.get(m.getIntValue("from_uid"));
            JSONObject msg = Api.obj("id", m.getIntValue("id"), "nick", from == null ? "系统消息" : from.getString("nick"),
                    "avatar", from == null ? "" : from.getString("avatar"), "content", m.getString("content"),
                    "create_time", m.getLongValue("create_time"), "type_id", m.getIntValue("type_id"), "url", m.getString("url"),
                    "is_read", s.isRead(m, s.uid(u)) ? 1 : 0);
            out.add(Api.obj(type == 1 ? "message" : "zentavexMessage", msg));
        }
        JSONObject reply = Api.cursor(r, out, r.num("last_time", 0), 10, o -> o.getJSONObject(type == 1 ? "message" : "zentavexMessage").getLongValue("create_time"));
        for (Object o : reply.getJSONObject("data").getJSONArray("lists")) {
            int id = ((JSONObject) o).getJSONObject(type == 1 ? "message" : "zentavexMessage").getIntValue("id");
            for (JSONObject m : mine) if (m.getIntValue("id") == id) s.read(m, s.uid(u));
        }
        return reply;
    }

    private static JSONObject accountDetail(State s, JSONObject a) {
        return Api.obj("account", Api.obj("bind_id", a.getIntValue("bind_id"), "user_name", a.getString("user_name"),
                "phone", a.getString("phone"), "pay_account", a.getString("pay_account")),
                "payType", s.idText("pay_types", a.getIntValue("bind_type")));
    }

    static JSONObject accounts(State s, Req r) {
        JSONObject u = s.user(r, true);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : s.accounts) if (a.getIntValue("uid") == s.uid(u)) out.add(accountDetail(s, a));
        return Api.page(r, out, 1000);
    }

    /** bind_type 1 Alipay / 2 WeChat, user_name, pay_account, phone -> bind_id. */
    static JSONObject saveAccount(State s, Req r) {
        JSONObject u = s.user(r, true);
        int type = r.integer("bind_type", 0);
        if (type != 1 && type != 2) throw Api.fail("请选择账户类型");
        if (r.str("pay_account").isEmpty() || r.str("user_name").isEmpty()) throw Api.fail("请填写账户和姓名");
        JSONObject a = Api.obj("bind_id", s.newId(), "uid", s.uid(u), "bind_type", type, "user_name", r.str("user_name"),
                "pay_account", r.str("pay_account"), "phone", r.str("phone"));
        s.accounts.add(a);
        return Api.ok("绑定成功", Api.obj("bind_id", a.getIntValue("bind_id")));
    }

    static JSONObject config(State s, Req r, int configType) {
        JSONObject c = s.vipConfigs.get(r.anyInt(0, "config_id", "vip_config_id", "vipconfig_id", "id"));
        if (c == null || c.getIntValue("config_type") != configType) throw Api.fail("请选择套餐");
        return c;
    }

    /** bind_id + an exchange option (config_type 3): deducts its coins, records a pending withdrawal. */
    static JSONObject withdraw(State s, Req r) {
        JSONObject u = s.user(r, true);
        JSONObject account = null;
        for (JSONObject a : s.accounts)
            if (a.getIntValue("uid") == s.uid(u) && a.getIntValue("bind_id") == r.integer("bind_id", 0)) account = a;
        if (account == null) throw Api.fail("请先绑定提现账户");
        JSONObject c = config(s, r, 3);
        double coins = c.getDoubleValue("coins");
        if (s.coins(u) < coins) throw Api.fail("金币余额不足");
        s.addCoins(u, -coins, 53);
        s.orders.add(Api.obj("id", s.newId(), "uid", s.uid(u), "order_type", 2, "handle_id", 53, "number", "-" + State.fmt(coins),
                "money", c.getString("price"), "status_id", 0, "bind_id", account.getIntValue("bind_id"), "create_time", State.now()));
        return Api.ok("提现申请已提交", Api.obj("coins", State.fmt(s.coins(u))));
    }

    /** order_type=2 withdrawals; action_types "50,51" coin records of those handles; else all coin records. */
    static JSONObject orders(State s, Req r) {
        JSONObject u = s.user(r, true);
        int orderType = r.integer("order_type", 1);
        List<String> handles = r.str("action_types").isEmpty() ? null : Arrays.asList(r.str("action_types").split("\\s*,\\s*"));
        List<JSONObject> out = new ArrayList<>();
        for (int i = s.orders.size() - 1; i >= 0; i--) {
            JSONObject o = s.orders.get(i);
            if (o.getIntValue("uid") != s.uid(u) || o.getIntValue("order_type") != orderType) continue;
            if (handles != null && !handles.contains(o.getString("handle_id"))) continue;
            JSONObject d = Api.obj("order", Api.obj("id", o.getIntValue("id"), "create_time", o.getLongValue("create_time"),
                    "money", o.getString("money"), "number", o.getString("number")),
                    "status", orderType == 2 ? s.idText("withdraw_statuses", o.getIntValue("status_id")) : Api.obj("id", 1, "text", "已完成"),
                    "orderHandle", s.idText("handles", o.getIntValue("handle_id")));
            for (JSONObject a : s.accounts) if (a.getIntValue("bind_id") == o.getIntValue("bind_id")) d.put("accountDetail", accountDetail(s, a));
            out.add(d);
        }
        return Api.page(r, out, 10);
    }

    /** Paid pay orders of the caller, newest first; filter 1 VIP / 2 coin packs / 3 courses, else all. */
    static JSONObject payOrders(State s, Req r) {
        JSONObject u = s.user(r, true);
        int filter = r.integer("filter", 0);
        List<JSONObject> out = new ArrayList<>();
        List<JSONObject> all = new ArrayList<>(s.payOrders.values());
        Collections.reverse(all);
        for (JSONObject o : all)
            if (o.getIntValue("uid") == s.uid(u) && o.getIntValue("status") == 1 && (filter < 1 || filter > 3 || o.getIntValue("type") == filter))
                out.add(PayApi.payOrderDetail(s, o));
        return Api.page(r, out, 10);
    }

    /** Purchases made with coin/pay: type 1 questions, "2,3" videos. */
    static JSONObject items(State s, Req r) {
        JSONObject u = s.user(r, true);
        List<String> kinds = Arrays.asList(r.str("type").isEmpty() ? new String[]{"1", "2", "3"} : r.str("type").split("\\s*,\\s*"));
        List<JSONObject> out = new ArrayList<>();
        for (int i = s.purchases.size() - 1; i >= 0; i--) {
            JSONObject p = s.purchases.get(i);
            if (p.getIntValue("uid") != s.uid(u) || !kinds.contains(p.getString("kind"))) continue;
            JSONObject d = Api.obj("userCourse", Api.obj("create_time", p.getLongValue("time"), "kind", p.getIntValue("kind"), "item_id", p.getIntValue("item_id")));
            if (p.getIntValue("kind") == 1) d.put("questionDetail", s.questionDetail(s.questions.get(p.getIntValue("item_id")), u));
            else d.put("videoDetail", s.videoDetail(s.videos.get(p.getIntValue("item_id")), u));
            out.add(d);
        }
        return Api.page(r, out, 10);
    }

    /** The coin rules page (PrefKeys.COIN_INSTR_URL): the rewards of the seed and the prices in coins. */
    static String coinRulesPage(State s) {
        StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>酷币说明</title></head><body><h3>如何获得酷币</h3><ul>");
        String[][] ways = {{"sign", "每日签到"}, {"ask", "提问"}, {"answer", "回答问题"}, {"accept", "答案被采纳"}, {"invite", "邀请好友注册"}};
        for (String[] w : ways) b.append("<li>").append(w[1]).append("：+").append(s.reward(w[0])).append(" 酷币</li>");
        b.append("</ul><h3>酷币的用途</h3><ul>");
        for (JSONObject c : s.vipConfigs.values())
            if (c.getIntValue("config_type") != 2)
                b.append("<li>").append(c.getString("text")).append("：").append(c.getString("coins")).append(" 酷币</li>");
        return b.append("</ul></body></html>").toString();
    }

    /** The terms of use that the register screen shows. */
    static final String CONDITIONS_PAGE = "<html><head><meta charset=\"utf-8\"><title>用户协议</title></head><body><h3>用户协议</h3>"
            + "<p>注册即表示你同意按本协议使用本应用的学习、问答和酷币服务；请妥善保管账号和密码，不发布与学习无关的内容。</p></body></html>";

    /** The ask rules page: what asking, answering and accepting earn. */
    static String askRulesPage(State s) {
        return "<html><head><meta charset=\"utf-8\"><title>问答规则</title></head><body><h3>问答规则</h3><ul><li>提问：+" + s.reward("ask")
                + " 酷币</li><li>回答问题：+" + s.reward("answer") + " 酷币</li><li>答案被采纳：+" + s.reward("accept") + " 酷币</li></ul></body></html>";
    }

    /** config_type 1 VIP plans (coins = price in coins), 2 coin packs, 3 coin-to-money exchange. */
    static JSONObject configs(State s, Req r) {
        int type = r.integer("config_type", 1);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : s.vipConfigs.values())
            if (c.getIntValue("config_type") == type)
                out.add(Api.obj("vipConfig", Api.obj("id", c.getIntValue("id"), "config_type", type, "text", c.getString("text"),
                        "price", c.getString("price"), "coins", c.getString("coins"), "days", c.getIntValue("days"))));
        return Api.page(r, out, 1000);
    }
}
