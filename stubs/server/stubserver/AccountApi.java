/*
 * Serves the account endpoints of this imitation server. `register` maps each path to a handler.
 * Each handler takes the shared `State` and the parsed `Req`, checks the request's fields, and
 * then either returns `Api.ok` with a JSON body or throws the error that `Api.fail` builds
 * (`refresh` throws an `ApiError` with code 401 instead). `sendCode` must run before `register` or
 * `forget`, because both check the code it stored for the phone and then remove it. `guestCode`
 * must run before `guestLogin`, which consumes its code once.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/** Accounts, passwords, SMS codes, guests, tokens, profile. */
final class AccountApi {
    private AccountApi() {
    }

    static void register(Map<String, Api.Endpoint> m) {
        m.put("user/login", AccountApi::login);
        m.put("user/register", AccountApi::register);
        m.put("validate/sendCode", AccountApi::sendCode);
        m.put("user/password/forget", AccountApi::forget);
        m.put("user/password/reset", AccountApi::reset);
        m.put("user/yk/code", AccountApi::guestCode);
        m.put("user/yk/login", AccountApi::guestLogin);
        m.put("user/invite", AccountApi::invite);
        m.put("user/get", AccountApi::get);
        m.put("device/upload", AccountApi::get);
        m.put("user/token/refresh", AccountApi::refresh);
        m.put("user/loginout", AccountApi::logout);
        m.put("user/save", AccountApi::save);
    }

    private static void device(JSONObject u, Req r) {
        for (String k : new String[]{"source_device", "soft_version", "resolution", "imei", "system_version", "device", "device_token", "app_type"})
            if (!r.str(k).isEmpty()) u.put("device_" + Req.norm(k), r.str(k));
    }

    /** account (LoginActivity) or login_name (after register) + password. */
    static JSONObject login(State s, Req r) {
        String account = r.str("account", "login_name", "username", "phone");
        String password = r.str("password");
        if (account.isEmpty() || password.isEmpty()) throw Api.fail("请输入账号和密码");
        JSONObject u = s.byPhone(account);
        if (u == null || !State.passwordMatches(u, password)) throw Api.fail("账号或密码错误");
        device(u, r);
        return Api.ok("登录成功", s.userDetail(u, s.issueToken(s.uid(u))));
    }

    /** username/phone, password, SMS code, user_type, grade_id, subject_id, guest_uid (a guest becomes this account). */
    static JSONObject register(State s, Req r) {
        String phone = r.str("phone", "username", "mobile");
        String password = r.str("password");
        if (!phone.matches("1\\d{10}")) throw Api.fail("请输入正确的手机号");
        if (password.isEmpty()) throw Api.fail("请输入密码");
        if (s.byPhone(phone) != null) throw Api.fail("该手机号已注册");
        String code = s.smsCodes.get(phone);
        if (code == null || !code.equals(r.str("code"))) throw Api.fail("验证码错误");
        s.smsCodes.remove(phone);
        JSONObject guest = s.users.get(r.integer("guest_uid", 0));
        JSONObject u = guest != null && s.isGuest(guest) ? guest : new JSONObject();
        if (u != guest) {
            u.put("uid", s.newId());
            u.put("coins", 0);
            u.put("coin_used", 0);
            u.put("vip_until", 0);
            u.put("avatar", s.seed.getJSONArray("users").getJSONObject(0).getString("avatar"));
        }
        u.put("phone", phone);
        u.put("password", State.md5(password));
        u.put("nick", "用户" + phone.substring(7));
        u.put("invite_code", "U" + u.getIntValue("uid"));
        u.put("user_type", r.integer("user_type", 2) == 9 ? 2 : r.integer("user_type", 2));
        u.put("grade_id", r.integer("grade_id", 2));
        u.put("subject_id", r.integer("subject_id", 5));
        u.put("create_time", State.now());
        s.users.put(u.getIntValue("uid"), u);
        return Api.ok("注册成功", Api.obj("uid", u.getIntValue("uid")));
    }

    /** mobile (register) or account + code_type=1 (forgotten password, the phone must be registered). */
    static JSONObject sendCode(State s, Req r) {
        String phone = r.str("mobile", "account", "phone");
        if (!phone.matches("1\\d{10}")) throw Api.fail("请输入正确的手机号");
        if (r.integer("code_type", 0) == 1 && s.byPhone(phone) == null) throw Api.fail("该手机号未注册");
        String code = s.code4();
        s.smsCodes.put(phone, code);
        // No SMS is sent here. The code only goes to this server's standard output, where it can
        // be read and passed back to register or forget. The app's real server instead texts the
        // code to the phone.
        System.out.println("[stub server] SMS to " + phone + ": verification code " + code);
        return Api.ok("验证码已发送", Api.obj("phone", phone));
    }

    static JSONObject forget(State s, Req r) {
        String phone = r.str("username", "account", "phone");
        JSONObject u = s.byPhone(phone);
        if (u == null) throw Api.fail("该手机号未注册");
        String code = s.smsCodes.get(phone);
        if (code == null || !code.equals(r.str("code"))) throw Api.fail("验证码错误");
        if (r.str("password").isEmpty()) throw Api.fail("请输入新密码");
        s.smsCodes.remove(phone);
        u.put("password", State.md5(r.str("password")));
        return Api.ok("密码已重置，请重新登录", new JSONObject());
    }

    /** Change password: old password (old_password) and new one (password, as AlterPasswordActivity sends it). */
    static JSONObject reset(State s, Req r) {
        JSONObject u = s.user(r, true);
        String old = r.str("old_password", "oldpassword", "old_pwd");
        String neu = r.str("password", "new_password", "newpassword", "new_pwd");
        if (!State.passwordMatches(u, old)) throw Api.fail("密码输入有误！");
        if (neu.isEmpty()) throw Api.fail("请输入新密码");
        u.put("password", State.md5(neu));
        return Api.ok("密码修改成功", new JSONObject());
    }

    static JSONObject guestCode(State s, Req r) {
        String code = Long.toHexString(s.random.nextLong()) + s.code4();
        s.guestCodes.add(code);
        return Api.ok(Api.obj("code", code));
    }

    /** One-time guest code -> a new guest account (usertype 9, viptype 9) with a token. */
    static JSONObject guestLogin(State s, Req r) {
        if (!s.guestCodes.remove(r.str("code"))) throw Api.fail("游客登录失败，请重试");
        JSONObject u = new JSONObject();
        int uid = s.newId();
        u.put("uid", uid);
        u.put("phone", "");
        u.put("password", "");
        u.put("nick", "游客" + uid);
        u.put("avatar", s.seed.getJSONArray("users").getJSONObject(0).getString("avatar"));
        u.put("invite_code", "");
        u.put("user_type", 9);
        u.put("grade_id", 2);
        u.put("subject_id", 5);
        u.put("coins", 0);
        u.put("coin_used", 0);
        u.put("vip_until", 0);
        u.put("create_time", State.now());
        device(u, r);
        s.users.put(uid, u);
        return Api.ok(s.userDetail(u, s.issueToken(uid)));
    }

    /** Someone else's invite code, once per account: credits both sides. */
    static JSONObject invite(State s, Req r) {
        JSONObject u = s.user(r, true);
        String code = r.str("invitation_code", "invite_code");
        JSONObject inviter = null;
        for (JSONObject o : s.users.values()) if (code.equalsIgnoreCase(o.getString("invite_code"))) inviter = o;
        if (code.isEmpty() || inviter == null) throw Api.fail("邀请码不存在");
        if (inviter == u) throw Api.fail("不能填写自己的邀请码");
        if (u.getIntValue("invited_by") != 0) throw Api.fail("已经填写过邀请码");
        u.put("invited_by", s.uid(inviter));
        s.addCoins(u, s.reward("invite"), 2);
        s.addCoins(inviter, s.reward("inviter"), 2);
        return Api.ok("邀请成功", Api.obj("coins", State.fmt(s.reward("invite"))));
    }

    /** user/get (and the credential re-login device/upload): the caller's detail with the token used. */
    static JSONObject get(State s, Req r) {
        JSONObject u = s.user(r, true);
        device(u, r);
        return Api.ok(s.userDetail(u, r.tok));
    }

    /** Rotates a known token (also an expired one): the old one then counts as expired and is not renewed again. */
    static JSONObject refresh(State s, Req r) {
        State.Tok old = s.tokens.get(r.str("token"));
        if (old == null || old.replaced) throw new ApiError(401, "登录已失效，请重新登录");
        old.replaced = true; // calls still on their way with it answer 402, not 401
        old.over = Math.min(old.over, State.now() - 1);
        State.Tok t = s.issueToken(old.uid);
        return Api.ok(Api.obj("token", t.token, "over_time", t.over));
    }

    static JSONObject logout(State s, Req r) {
        s.user(r, true);
        s.tokens.remove(r.tok.token);
        return Api.ok("已退出登录", new JSONObject());
    }

    /** Profile: nick (at most 8 characters), grade_id, subject_id, avatar file (any file key). */
    static JSONObject save(State s, Req r) {
        JSONObject u = s.user(r, true);
        String nick = r.str("nick", "nickname");
        if (!nick.isEmpty()) {
            if (nick.length() > 8) throw Api.fail("昵称不能超过8个字");
            u.put("nick", nick);
        }
        if (r.integer("grade_id", 0) > 0) u.put("grade_id", r.integer("grade_id", 0));
        if (r.integer("subject_id", 0) > 0) u.put("subject_id", r.integer("subject_id", 0));
        if (!r.files.isEmpty()) u.put("avatar", s.store(r.files.values().iterator().next(), "avatar"));
        return Api.ok("保存成功", s.userDetail(u, r.tok));
    }
}
