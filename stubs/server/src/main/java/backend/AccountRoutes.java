// Backend replacement: accounts (login, SMS codes, passwords, mobile binding, the QOpen salt/RSA gateway).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.Random;
import java.util.UUID;

import javax.crypto.Cipher;

/**
 * Login, SMS codes and passwords (the code/message/user/session reply), the mobile check, bind and
 * update (the statusCode/msg/sessionId reply), /api/sys/salt_rsa and /api/user/resetPassword (QOpen:
 * response_code, msg_encrypted), /hybrid/designer/create (become a designer, the status/message
 * reply) and /yonghu/lottery/send (a campaign's red packet for a WeChat user). SMS codes are
 * printed on the console, the stand-in for the SMS.
 */
class AccountRoutes {

    static final String MOBILE = "^1[34578]\\d{9}$";

    private final Store store;
    private final KeyPair keys;
    private final Random random = new Random();

    private AccountRoutes(Store store) throws Exception {
        this.store = store;
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
        g.initialize(1024);
        keys = g.generateKeyPair();
    }

    static void register(BackendServer server, Store store) throws Exception {
        AccountRoutes a = new AccountRoutes(store);
        server.on("/api/user/login", a::login);
        server.on("/api/user/registry/sendMobileCode", call -> a.sendCode(call, false));
        server.on("/api/user/pwd/sendMobileCode", call -> a.sendCode(call, false));
        server.on("/api/user/sendMobileCode", call -> a.sendCode(call, true));
        server.on("/api/user/mobileLogin", a::mobileLogin);
        server.on("/api/user/initPassword", a::initPassword);
        server.on("/api/user/verifyMobileValid", a::verifyMobile);
        server.on("/api/user/bindMobile", a::bindMobile);
        server.on("/api/user/mobile/update", a::bindMobile);
        server.on("/api/sys/salt_rsa", a::salt);
        server.on("/api/user/resetPassword", a::resetPassword);
        server.on("/hybrid/designer/create", a::createDesigner);
        server.on("/yonghu/lottery/send", a::lotterySend);
    }

    /** A user as the app's User entity reads it. */
    static JSONObject user(Store store, JSONObject u) {
        JSONObject o = new JSONObject(true);
        o.put("user_id", u.getString("id"));
        o.put("nickname", u.getString("nick_name"));
        o.put("phone", u.getString("mobile"));
        o.put("photo_url", store.image(u.getString("photo")));
        o.put("city", u.getString("city"));
        o.put("coin_count", u.getIntValue("coins"));
        o.put("sex", u.getString("sex"));
        o.put("mail", u.getString("mail"));
        o.put("identity", u.getIntValue("identity"));
        o.put("is_new_user", u.getBooleanValue("is_new"));
        if (u.getIntValue("identity") == 1) {
            o.put("designer", CaseRoutes.designer(store, u.getString("id"), null));
        }
        return o;
    }

    JSONObject byMobile(String mobile) {
        for (JSONObject u : store.table("users")) {
            if (mobile != null && mobile.equals(u.getString("mobile"))) {
                return u;
            }
        }
        return null;
    }

    /** The user a session token belongs to, or null. */
    String sessionUser(String token) {
        JSONObject s = store.find("sessions", token);
        return s == null ? null : s.getString("user_id");
    }

    private BackendServer.Reply accountReply(int code, String message, JSONObject user) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("message", message);
        o.put("statusCode", code);
        o.put("msg", message);
        if (user != null) {
            JSONObject session = new JSONObject();
            session.put("id", UUID.randomUUID().toString());
            session.put("user_id", user.getString("id"));
            store.insert("sessions", session);
            o.put("user", user(store, user));
            o.put("session", session.getString("id"));
            o.put("sessionId", session.getString("id"));
        }
        return BackendServer.Reply.json(o);
    }

    private static String first(JSONObject body, String snake, String camel) {
        String v = body.getString(snake);
        return v != null ? v : body.getString(camel);
    }

    BackendServer.Reply login(BackendServer.Call call) {
        JSONObject body = call.json();
        String type = body.getString("type");
        if (type == null || "JIA".equals(type)) {
            JSONObject u = byMobile(body.getString("mobile"));
            if (u == null) {
                return accountReply(404, "该手机号未注册", null);
            }
            if (u.getString("password") == null || !u.getString("password").equals(body.getString("password"))) {
                return accountReply(401, "密码错误", null);
            }
            return accountReply(200, "登录成功", u);
        }
        // third-party accounts: the (type, open id) pair names one user, made on its first login
        String key = first(body, "open_id", "openId");
        if (key == null) {
            key = body.getString("uid") != null ? body.getString("uid") : wxOpenId(body.getString("code"));
        }
        if (key == null || key.isEmpty()) {
            return accountReply(400, "授权信息为空", null);
        }
        for (JSONObject t : store.table("third_accounts")) {
            if (type.equals(t.getString("type")) && key.equals(t.getString("key"))) {
                JSONObject u = store.find("users", t.getString("user_id"));
                u.put("is_new", false);
                return accountReply(200, "登录成功", u);
            }
        }
        JSONObject u = newUser(null);
        JSONObject t = new JSONObject();
        t.put("type", type);
        t.put("key", key);
        t.put("user_id", u.getString("id"));
        store.insert("third_accounts", t);
        return accountReply(200, "登录成功", u);
    }

    /** WeChat's server trades an auth code for the user's openid; the sign-in stand-in's codes are "code_" + openid. */
    static String wxOpenId(String code) {
        return code != null && code.startsWith("code_") ? code.substring(5) : null;
    }

    /** The red packet of a campaign (rewardId) for the WeChat user of the auth code, once per user. */
    BackendServer.Reply lotterySend(BackendServer.Call call) {
        String rewardId = call.param("rewardId");
        String openId = wxOpenId(call.param("code"));
        if (rewardId == null || rewardId.isEmpty() || openId == null) {
            return BackendServer.Reply.fail("授权信息为空");
        }
        for (JSONObject l : store.table("lottery_sends")) {
            if (rewardId.equals(l.getString("reward_id")) && openId.equals(l.getString("open_id"))) {
                return BackendServer.Reply.fail("已领取");
            }
        }
        JSONObject l = new JSONObject();
        l.put("reward_id", rewardId);
        l.put("open_id", openId);
        store.insert("lottery_sends", l);
        return BackendServer.Reply.ok(null);
    }

    private JSONObject newUser(String mobile) {
        JSONObject u = new JSONObject(true);
        u.put("mobile", mobile);
        u.put("nick_name", mobile == null ? "新用户" : "用户" + mobile.substring(mobile.length() - 4));
        u.put("identity", 0);
        u.put("photo", "avatar_default.png");
        u.put("is_new", true);
        return store.insert("users", u);
    }

    BackendServer.Reply sendCode(BackendServer.Call call, boolean wap) {
        String mobile = call.param("mobile");
        if (mobile == null || mobile.isEmpty()) {
            return accountReply(400, "手机号为空", null);
        }
        if (!mobile.matches(MOBILE)) {
            return accountReply(601, "手机号格式不正确", null);
        }
        String code = String.valueOf(1000 + random.nextInt(9000));
        for (JSONObject s : store.table("sms_codes")) {
            if (mobile.equals(s.getString("mobile"))) {
                store.remove("sms_codes", s);
            }
        }
        JSONObject s = new JSONObject();
        s.put("mobile", mobile);
        s.put("code", code);
        store.insert("sms_codes", s);
        System.out.println("[sms] code for " + mobile + ": " + code);
        return accountReply(200, "验证码已发送", null);
    }

    /** Takes the code sent to the mobile; true when it matches. */
    boolean takeCode(String mobile, String code) {
        for (JSONObject s : store.table("sms_codes")) {
            if (s.getString("mobile").equals(mobile) && s.getString("code").equals(code)) {
                store.remove("sms_codes", s);
                return true;
            }
        }
        return false;
    }

    BackendServer.Reply mobileLogin(BackendServer.Call call) {
        String mobile = call.param("mobile");
        if (!takeCode(mobile, call.param("code"))) {
            return accountReply(602, "验证码错误", null);
        }
        JSONObject u = byMobile(mobile);
        return accountReply(200, "登录成功", u != null ? u : newUser(mobile));
    }

    BackendServer.Reply initPassword(BackendServer.Call call) {
        JSONObject body = call.json();
        String userId = first(body, "user_id", "userId");
        JSONObject u = store.find("users", userId);
        if (u == null || !userId.equals(sessionUser(body.getString("session")))) {
            return accountReply(401, "登录已失效", null);
        }
        String password = first(body, "new_password", "newPassword");
        if (password == null || password.length() < 6 || password.length() > 16) {
            return accountReply(400, "密码需为6-16位", null);
        }
        u.put("password", password);
        u.put("is_new", false);
        return accountReply(200, "密码设置成功", null);
    }

    BackendServer.Reply verifyMobile(BackendServer.Call call) {
        String mobile = call.param("mobile");
        if (mobile == null || mobile.isEmpty()) {
            return accountReply(400, "手机号为空", null);
        }
        if (!mobile.matches(MOBILE)) {
            return accountReply(601, "手机号格式不正确", null);
        }
        if (byMobile(mobile) != null) {
            return accountReply(603, "该手机号已被绑定", null);
        }
        return accountReply(200, "可以绑定", null);
    }

    /**
     * Mobile bind and update: the code sent to the new number and the user's session. A profile
     * with no mobile yet binds one without a session (ModifyMobileActivity fills session_id only
     * in its unbind step): the code for the new number is the proof.
     */
    BackendServer.Reply bindMobile(BackendServer.Call call) {
        String userId = call.param("user_id");
        JSONObject u = store.find("users", userId);
        String session = call.param("session_id");
        // the number the profile shows, as CaseRoutes.designer gives it
        JSONObject d = store.find("designers", userId);
        String bound = u == null ? null : d != null && d.containsKey("phone") ? d.getString("phone") : u.getString("mobile");
        boolean first = u != null && (bound == null || bound.isEmpty()) && (session == null || session.isEmpty());
        if (u == null || !first && !userId.equals(sessionUser(session))) {
            return accountReply(401, "登录已失效", null);
        }
        String mobile = call.param("mobile");
        if (byMobile(mobile) != null && byMobile(mobile) != u) {
            return accountReply(603, "该手机号已被绑定", null);
        }
        if (!takeCode(mobile, call.param("code"))) {
            return accountReply(602, "验证码错误", null);
        }
        u.put("mobile", mobile);
        if (d != null) {
            d.put("phone", mobile);
        }
        return accountReply(200, "绑定成功", null);
    }

    BackendServer.Reply salt(BackendServer.Call call) {
        JSONObject o = new JSONObject(true);
        o.put("response_code", "000");
        o.put("public_key", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
        o.put("salt_key", Long.toHexString(random.nextLong()));
        return BackendServer.Reply.json(o);
    }

    BackendServer.Reply resetPassword(BackendServer.Call call) throws Exception {
        JSONObject request;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            byte[] data = Base64.getMimeDecoder().decode(call.param("msg_encrypted"));
            ByteArrayOutputStream plain = new ByteArrayOutputStream();
            for (int i = 0; i < data.length; i += 128) {
                plain.write(cipher.doFinal(data, i, Math.min(128, data.length - i)));
            }
            request = JSON.parseObject(new String(plain.toByteArray(), "UTF-8"));
        } catch (Exception e) {
            return qopen("400", "无法解密请求");
        }
        // auth_info carries the session of the user whose password changes
        JSONObject auth = null;
        try {
            auth = JSON.parseObject(call.param("auth_info"));
        } catch (RuntimeException e) {
            // a broken auth_info is a missing one
        }
        if (auth == null || !String.valueOf(request.getString("id")).equals(sessionUser(auth.getString("sessionid")))) {
            return qopen("401", "登录已失效");
        }
        JSONObject u = store.find("users", request.getString("id"));
        if (u == null || u.getString("password") == null || !u.getString("password").equals(request.getString("password"))) {
            return qopen("401", "原密码错误");
        }
        String password = request.getString("newPassword");
        if (password == null || password.length() < 6 || password.length() > 16) {
            return qopen("400", "密码需为6-16位");
        }
        u.put("password", password);
        return qopen("200", "密码修改成功");
    }

    /**
     * The designer profile of a user, kept under the user's id with status "I" (waiting for
     * review); the user becomes a designer (identity 1).
     */
    BackendServer.Reply createDesigner(BackendServer.Call call) {
        JSONObject body = call.json();
        JSONObject d = body.getJSONObject("designer") != null ? body.getJSONObject("designer") : body;
        String userId = d.getString("user_id");
        JSONObject u = store.find("users", userId);
        if (u == null) {
            return BackendServer.Reply.fail("用户不存在");
        }
        if (store.find("designers", userId) != null) {
            return BackendServer.Reply.fail("已经提交过设计师申请");
        }
        for (String key : new String[]{"account_name", "photo", "city", "serve_city", "phone", "design_concept", "design_fee"}) {
            if (d.getString(key) == null || d.getString(key).trim().isEmpty()) {
                return BackendServer.Reply.fail("缺少 " + key);
            }
        }
        if (!d.getString("account_name").matches("[\\u4e00-\\u9fa5\\w\\-]+")) {
            return BackendServer.Reply.fail("昵称格式不正确");
        }
        com.alibaba.fastjson.JSONArray styles = d.getJSONArray("good_at_style_list");
        if (styles == null || styles.isEmpty()) {
            return BackendServer.Reply.fail("请选择擅长风格");
        }
        JSONObject designer = new JSONObject(true);
        designer.put("id", userId);
        designer.put("user_id", userId);
        designer.put("user_name", u.getString("nick_name"));
        for (String key : new String[]{"account_name", "photo", "city", "serve_city", "phone", "design_concept",
                "design_fee", "max_design_fee", "remote_design_fee", "max_remote_design_fee", "company_address",
                "description"}) {
            designer.put(key, d.getString(key) == null ? "" : d.getString(key));
        }
        designer.put("design_fee_range", designer.getString("design_fee") + "-" + designer.getString("max_design_fee"));
        designer.put("good_at_styles", String.join(",", styles.toJavaList(String.class)));
        designer.put("status", "I");
        store.insert("designers", designer);
        u.put("identity", 1);
        return BackendServer.Reply.ok(null);
    }

    private BackendServer.Reply qopen(String status, String msg) {
        JSONObject m = new JSONObject(true);
        m.put("statusCode", status);
        m.put("msg", msg);
        JSONObject o = new JSONObject(true);
        o.put("response_code", "000");
        o.put("msg_encrypted", m);
        return BackendServer.Reply.json(o);
    }
}
