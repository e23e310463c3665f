package server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in backend: app version, SMS codes, login by password / SMS code / third-party account,
 * registration, password reset and the Alipay auth helpers.
 */
class AuthApi {

    private static final Random RANDOM = new Random();

    static void register(Backend b) {
        final Store s = b.store;
        // phone -> last code issued to it
        final Map<String, String> codes = new HashMap<>();

        b.route("GET", "/api/system/version", r -> {
            for (JsonObject v : s.table("app_version")) {
                if (Store.str(v, "company_id").equals(r.param("company_id"))) {
                    JsonObject data = new JsonObject();
                    data.addProperty("android_version", Store.str(v, "android_version"));
                    data.addProperty("android_info", Store.str(v, "android_info"));
                    data.addProperty("android_download_url", Store.str(v, "android_download_url"));
                    return data;
                }
            }
            return Reply.ok(null);
        });

        b.route("POST", "/api/sms/verification_code", r -> {
            String phone = phoneOf(r.param("phone"));
            if (!phone.matches("1\\d{10}")) {
                return Reply.fail("手机号格式不正确");
            }
            JsonObject user = userByPhone(s, phone);
            String type = r.param("type");
            if ("1".equals(type) && user != null) {
                return Reply.fail("该手机号已注册");
            }
            if (("2".equals(type) || "3".equals(type)) && user == null) {
                return Reply.fail("该手机号未注册");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            synchronized (codes) {
                codes.put(phone, code);
            }
            // The code is only printed to standard output, so no text message reaches the phone.
            System.out.println("[sms] " + phone + " type " + type + " code " + code);
            return Reply.ok(null, "发送成功");
        });

        b.route("POST", "/api/login", r -> {
            JsonObject user = userByPhone(s, r.param("phone"));
            if (user == null) {
                return Reply.fail("该手机号未注册");
            }
            if (!Store.str(user, "password").equals(r.param("password"))) {
                return Reply.fail("密码错误");
            }
            return tokenReply(s, user, "登录成功");
        });

        b.route("POST", "/api/login_sms", r -> {
            JsonObject user = userByPhone(s, r.param("phone"));
            if (user == null) {
                return Reply.fail("该手机号未注册");
            }
            if (!takeCode(codes, r.param("phone"), r.param("code"))) {
                return Reply.fail("验证码错误");
            }
            return tokenReply(s, user, "登录成功");
        });

        b.route("POST", "/api/register", r -> {
            String phone = r.param("phone");
            if (!phone.matches("1\\d{10}")) {
                return Reply.fail("手机号格式不正确");
            }
            if (userByPhone(s, phone) != null) {
                return Reply.fail("该手机号已注册");
            }
            if (r.param("password").length() < 6) {
                return Reply.fail("密码不能少于6位");
            }
            if (!r.param("password").equals(r.param("password_confirmation"))) {
                return Reply.fail("两次输入的密码不一致");
            }
            JsonObject parent = null;
            for (JsonObject u : s.table("users")) {
                if (Store.str(u, "invite_code").equalsIgnoreCase(r.param("invite_code"))) {
                    parent = u;
                }
            }
            if (parent == null) {
                return Reply.fail("邀请码不存在");
            }
            if (!takeCode(codes, phone, r.param("code"))) {
                return Reply.fail("验证码错误");
            }
            String id = s.nextId("users");
            JsonObject user = new JsonObject();
            user.addProperty("id", id);
            user.addProperty("phone", phone);
            user.addProperty("password", r.param("password"));
            user.addProperty("name", "");
            user.addProperty("nickname", "用户" + phone.substring(7));
            user.addProperty("avatar", "http://127.0.0.1/img/avatar_default.png");
            user.addProperty("invite_code", String.format("QY%04d", Integer.parseInt(id)));
            user.addProperty("parent_id", Store.str(parent, "id"));
            user.addProperty("level", "0");
            user.addProperty("max_level", "0");
            user.addProperty("state", "1");
            user.addProperty("real_name", "");
            user.addProperty("card_no", "");
            user.addProperty("qr_code", "http://127.0.0.1/img/qr" + id + ".png");
            user.addProperty("wechat_id", "");
            user.addProperty("ali_id", "");
            user.addProperty("created_at", Store.now());
            s.insert("users", user);
            return tokenReply(s, user, "注册成功");
        });

        b.route("POST", "/api/retrieve_password", r -> {
            JsonObject user = userByPhone(s, r.param("phone"));
            if (user == null) {
                return Reply.fail("该手机号未注册");
            }
            if (r.param("password").length() < 6) {
                return Reply.fail("密码不能少于6位");
            }
            if (!takeCode(codes, r.param("phone"), r.param("code"))) {
                return Reply.fail("验证码错误");
            }
            user.addProperty("password", r.param("password"));
            return Reply.ok(null, "密码修改成功");
        });

        b.route("POST", "/api/login_third", r -> {
            String key = thirdKey(r.param("third_type"));
            if (key == null) {
                return Reply.fail("不支持的登录方式");
            }
            if (r.param("third_id").isEmpty()) {
                return Reply.fail("缺少第三方账号");
            }
            for (JsonObject u : s.table("users")) {
                if (Store.str(u, key).equals(r.param("third_id"))) {
                    return tokenReply(s, u, "登录成功");
                }
            }
            // not bound yet: success without data, the app then asks for a phone to bind
            return Reply.ok(null, "请绑定手机号");
        });

        b.route("POST", "/api/third_bind", r -> {
            String key = thirdKey(r.param("third_type"));
            if (key == null) {
                return Reply.fail("不支持的登录方式");
            }
            if (r.param("third_id").isEmpty()) {
                return Reply.fail("缺少第三方账号");
            }
            JsonObject user = userByPhone(s, r.param("phone"));
            if (user == null) {
                return Reply.fail("该手机号未注册");
            }
            if (!Store.str(user, key).isEmpty() && !Store.str(user, key).equals(r.param("third_id"))) {
                return Reply.fail("该手机号已绑定其他账号");
            }
            if (!takeCode(codes, r.param("phone"), r.param("code"))) {
                return Reply.fail("验证码错误");
            }
            for (JsonObject u : s.table("users")) {
                if (u != user && Store.str(u, key).equals(r.param("third_id"))) {
                    return Reply.fail("该账号已绑定其他手机号");
                }
            }
            user.addProperty(key, r.param("third_id"));
            return tokenReply(s, user, "绑定成功");
        });

        b.route("GET", "/api/alipay/info_str", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("infoStr", "apiname=com.alipay.account.auth&app_name=mc&biz_type=openservice"
                    + "&method=alipay.open.auth.sdk.code.get&product_id=APP_FAST_LOGIN&scope=kuaijie"
                    + "&target_id=" + Long.toString(System.nanoTime(), 36) + "&sign_type=RSA2");
            return data;
        });

        b.route("GET", "/api/alipay/user_info", r -> {
            String token = r.param("app_auth_token");
            if (token.isEmpty()) {
                return Reply.fail("授权失败");
            }
            // the same auth token always names the same Alipay user
            long n = Math.abs((long) token.hashCode()) % 1000000000000L;
            // No Alipay service is asked here. The user id is made from the token's hash alone.
            JsonObject data = new JsonObject();
            data.addProperty("user_id", String.format("2088%012d", n));
            return data;
        });
    }

    /** The user field holding the id of a third-party account: "1" WeChat, "2" Alipay. */
    static String thirdKey(String type) {
        if ("1".equals(type)) {
            return "wechat_id";
        }
        if ("2".equals(type)) {
            return "ali_id";
        }
        return null;
    }

    static JsonObject userByPhone(Store s, String phone) {
        for (JsonObject u : s.table("users")) {
            if (Store.str(u, "phone").equals(phone)) {
                return u;
            }
        }
        return null;
    }

    /** Whether code is the one last issued to phone; a matching code is used up. */
    private static boolean takeCode(Map<String, String> codes, String phone, String code) {
        synchronized (codes) {
            if (code.isEmpty() || !code.equals(codes.get(phone))) {
                return false;
            }
            codes.remove(phone);
            return true;
        }
    }

    /** Logs the user in, unless the account was cancelled (/api/user/cancel_account). */
    private static Reply tokenReply(Store s, JsonObject user, String message) {
        if (!Store.str(user, "cancelled_at").isEmpty()) {
            return Reply.fail("该账号已注销");
        }
        JsonObject data = new JsonObject();
        data.addProperty("access_token", s.issueToken(Store.str(user, "id")));
        data.addProperty("token_type", "Bearer");
        return Reply.ok(data, message);
    }

    /**
     * The phone number the SMS request names. The app may send it encoded (Constant.encryptionPhone):
     * plain digits are taken as they are, else Base64 or hex text that decodes to a phone number.
     */
    static String phoneOf(String sent) {
        if (sent.matches("\\d+")) {
            return sent;
        }
        try {
            String decoded = new String(Base64.getDecoder().decode(sent), StandardCharsets.UTF_8);
            if (decoded.matches("1\\d{10}")) {
                return decoded;
            }
        } catch (IllegalArgumentException e) {
            // not Base64
        }
        if (sent.matches("([0-9a-fA-F]{2})+")) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < sent.length(); i += 2) {
                sb.append((char) Integer.parseInt(sent.substring(i, i + 2), 16));
            }
            if (sb.toString().matches("1\\d{10}")) {
                return sb.toString();
            }
        }
        return sent;
    }
}
