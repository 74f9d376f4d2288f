package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Orders and payment. vip/order, coin/order and courseOrder/add create unpaid orders; only a payment
 * notification (vip/alipay or coin/alipay with out_trade_no + trade_status=TRADE_SUCCESS, or
 * wxpay/notify with prepay_id) marks one paid and grants VIP days, coins or the course.
 * coin/getVip buys VIP days with coins.
 */
final class PayApi {
    private PayApi() {
    }

    static void register(Map<String, Api.Endpoint> m) {
        m.put("vip/order", (s, r) -> order(s, r, 1));
        m.put("coin/order", (s, r) -> order(s, r, 2));
        m.put("vip/alipay", PayApi::alipayNotify);
        m.put("coin/alipay", PayApi::alipayNotify);
        m.put("wxpay/notify", PayApi::wxNotify);
        m.put("vip/getWXPayInfo", PayApi::wxPayInfo);
        m.put("coin/getWXPayInfo", PayApi::wxPayInfo);
        m.put("courseOrder/getWXPayInfo", PayApi::wxPayInfo);
        m.put("coin/getVip", PayApi::coinsForVip);
        m.put("courseOrder/add", PayApi::courseOrder);
        m.put("courseOrder/lists", PayApi::courseOrders);
        m.put("courseOrder/pay", PayApi::coursePay);
    }

    private static JSONObject create(State s, JSONObject u, int type, int refId, String title, String text, String prices,
                                     String coins, long times, int payType) {
        String id = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()) + s.newId();
        JSONObject o = Api.obj("order_id", id, "uid", s.uid(u), "type", type, "ref_id", refId, "title", title, "text", text,
                "prices", prices, "coins", coins, "times", times, "pay_type", payType, "status", 0, "create_time", State.now(),
                "pay_time", 0, "prepay_id", "");
        s.payOrders.put(id, o);
        return o;
    }

    static JSONObject payOrderDetail(State s, JSONObject o) {
        JSONObject pay = Api.obj("order_id", o.getString("order_id"), "title", o.getString("title"), "text", o.getString("text"),
                "prices", o.getString("prices"), "coins", o.getString("coins"), "type", o.getIntValue("type"),
                "times", o.getLongValue("times"), "status", o.getIntValue("status"), "create_time", o.getLongValue("create_time"),
                "pay_time", o.getLongValue("pay_time"));
        return Api.obj("payOrder", pay, "payType", s.idText("pay_types", o.getIntValue("pay_type")), "user", s.brief(s.users.get(o.getIntValue("uid"))));
    }

    /** An unpaid order for a VIP plan (config_type 1) or a coin pack (config_type 2). */
    static JSONObject order(State s, Req r, int type) {
        JSONObject u = s.user(r, true);
        JSONObject c = PersonalApi.config(s, r, type);
        long times = type == 1 ? c.getLongValue("days") * 86400L : 0;
        JSONObject o = create(s, u, type, c.getIntValue("id"), c.getString("text"), c.getString("text"), c.getString("price"),
                c.getString("coins"), times, r.integer("pay_type", 1));
        return Api.ok("订单已创建", Api.obj("payOrderDetail", payOrderDetail(s, o)));
    }

    private static void extendVip(JSONObject u, long seconds) {
        u.put("vip_until", Math.max(State.now(), u.getLongValue("vip_until")) + seconds);
    }

    /** Marks an order paid once and grants what it bought. */
    private static JSONObject paid(State s, JSONObject o) {
        if (o.getIntValue("status") == 1) return Api.ok("already paid", Api.obj("order_id", o.getString("order_id")));
        o.put("status", 1);
        o.put("pay_time", State.now());
        JSONObject u = s.users.get(o.getIntValue("uid"));
        if (o.getIntValue("type") == 1) extendVip(u, o.getLongValue("times"));
        else if (o.getIntValue("type") == 2) s.addCoins(u, o.getDoubleValue("coins"), 7);
        else s.courseBuys.add(Api.obj("uid", s.uid(u), "course_id", o.getIntValue("ref_id"), "order_id", o.getString("order_id"),
                    "start_time", State.now(), "end_time", State.now() + o.getLongValue("times")));
        return Api.ok("success", Api.obj("order_id", o.getString("order_id")));
    }

    /** Alipay's asynchronous notification: form fields out_trade_no and trade_status. */
    static JSONObject alipayNotify(State s, Req r) {
        // Real Alipay notifications also carry sign and sign_type, which the receiver verifies,
        // and Alipay expects the plain text "success" as the reply. This stub reads only
        // out_trade_no and trade_status and answers with JSON.
        JSONObject o = s.payOrders.get(r.str("out_trade_no"));
        if (o == null) throw Api.fail("unknown out_trade_no");
        String status = r.str("trade_status");
        if (!"TRADE_SUCCESS".equals(status) && !"TRADE_FINISHED".equals(status)) throw Api.fail("unpaid: " + status);
        return paid(s, o);
    }

    /** WeChat Pay's notification: prepay_id (from getWXPayInfo), result_code SUCCESS when given. */
    static JSONObject wxNotify(State s, Req r) {
        // WeChat Pay's own result notification is signed XML that names the order by out_trade_no
        // and transaction_id and has no prepay_id. This stub instead matches the prepay_id that
        // getWXPayInfo generated locally, where WeChat would issue it.
        String prepay = r.str("prepay_id");
        if (!r.str("result_code").isEmpty() && !"SUCCESS".equalsIgnoreCase(r.str("result_code"))) throw Api.fail("unpaid");
        for (JSONObject o : s.payOrders.values())
            if (!prepay.isEmpty() && prepay.equals(o.getString("prepay_id"))) return paid(s, o);
        throw Api.fail("unknown prepay_id");
    }

    private static JSONObject myOrder(State s, Req r, JSONObject u) {
        JSONObject o = s.payOrders.get(r.str("order_id", "out_trade_no"));
        if (o == null || o.getIntValue("uid") != s.uid(u)) throw Api.fail("订单不存在");
        return o;
    }

    /** A prepay id for an unpaid order of the caller (order_id). */
    static JSONObject wxPayInfo(State s, Req r) {
        JSONObject u = s.user(r, true);
        JSONObject o = myOrder(s, r, u);
        if (o.getIntValue("status") == 1) throw Api.fail("订单已支付");
        o.put("prepay_id", "wx" + Long.toHexString(s.random.nextLong()));
        o.put("pay_type", 2);
        return Api.ok(Api.obj("WXPayInfo", Api.obj("result_code", "SUCCESS", "prepay_id", o.getString("prepay_id"), "order_id", o.getString("order_id"))));
    }

    /** VIP plan paid with coins: refused when the balance is short, else deducts and extends mature_time. */
    static JSONObject coinsForVip(State s, Req r) {
        JSONObject u = s.user(r, true);
        JSONObject c = PersonalApi.config(s, r, 1);
        double cost = c.getDoubleValue("coins");
        if (s.coins(u) < cost) throw Api.fail("金币不足，还差" + State.fmt(cost - s.coins(u)) + "金币");
        s.addCoins(u, -cost, 52);
        extendVip(u, c.getLongValue("days") * 86400L);
        return Api.ok("兑换成功", Api.obj("userDetail", s.userDetail(u, r.tok)));
    }

    private static JSONObject courseOrderDetail(State s, JSONObject o, JSONObject u) {
        JSONObject c = s.courses.get(o.getIntValue("ref_id"));
        int status = o.getIntValue("status") == 1 ? 2 : 1;
        return Api.obj("courseOrder", Api.obj("id", o.getString("order_id"), "order_id", o.getString("order_id"), "title", o.getString("title"),
                "price", o.getString("prices"), "create_time", o.getLongValue("create_time")),
                "courseWKDetail", s.courseDetail(c, u), "status", s.idText("course_order_statuses", status));
    }

    /** Course (course_id / coursewk_id / id): status 2 when bought, else the caller's unpaid order (status 1). */
    static JSONObject courseOrder(State s, Req r) {
        JSONObject u = s.user(r, true);
        JSONObject c = s.courses.get(r.anyInt(0, "course_id", "coursewk_id", "id"));
        if (c == null) throw Api.fail("课程不存在");
        JSONObject found = null;
        for (JSONObject o : s.payOrders.values())
            if (o.getIntValue("uid") == s.uid(u) && o.getIntValue("type") == 3 && o.getIntValue("ref_id") == c.getIntValue("id")
                    && (o.getIntValue("status") == 0 || s.courseBuy(u, c.getIntValue("id")) != null)) found = o;
        if (found == null)
            found = create(s, u, 3, c.getIntValue("id"), c.getString("title"), c.getString("title"), c.getString("sell_price"), "0",
                    c.getLongValue("days") * 86400L, r.integer("pay_type", 1));
        return Api.ok(Api.obj("courseOrderDetail", courseOrderDetail(s, found, u)));
    }

    static JSONObject courseOrders(State s, Req r) {
        JSONObject u = s.user(r, true);
        List<JSONObject> out = new ArrayList<>();
        List<JSONObject> all = new ArrayList<>(s.payOrders.values());
        for (int i = all.size() - 1; i >= 0; i--)
            if (all.get(i).getIntValue("uid") == s.uid(u) && all.get(i).getIntValue("type") == 3) out.add(courseOrderDetail(s, all.get(i), u));
        return Api.page(r, out, 10);
    }

    /** What the app hands to the payment SDK for an unpaid course order (order_id). */
    static JSONObject coursePay(State s, Req r) {
        JSONObject u = s.user(r, true);
        JSONObject o = myOrder(s, r, u);
        if (o.getIntValue("status") == 1) throw Api.fail("订单已支付");
        return Api.ok(Api.obj("payOrderDetail", payOrderDetail(s, o)));
    }
}
