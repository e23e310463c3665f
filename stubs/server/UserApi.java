package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stand-in backend: the signed-in user's profile, real-name data, settlement accounts (bank card,
 * Alipay), third-party bindings, share link, superior, customer service, account cancellation, and
 * image upload.
 */
class UserApi {

    static void register(Backend b) {
        final Store s = b.store;

        b.route("GET", "/api/user/info", r -> {
            JsonObject u = r.user();
            JsonObject data = new JsonObject();
            for (String key : new String[]{"id", "name", "avatar", "nickname", "phone", "state", "invite_code", "qr_code", "max_level"}) {
                data.addProperty(key, Store.str(u, key));
            }
            JsonObject parent = s.byId("users", Store.str(u, "parent_id"));
            if (parent != null) {
                data.add("parent", brief(parent));
            }
            return data;
        });

        b.route("GET", "/api/user/get_idcard", r -> {
            JsonObject u = r.user();
            if (Store.str(u, "card_no").isEmpty()) {
                return Reply.fail("未实名认证");
            }
            JsonObject data = new JsonObject();
            data.addProperty("card_no", Store.str(u, "card_no"));
            data.addProperty("real_name", Store.str(u, "real_name"));
            return data;
        });

        b.route("GET", "/api/user/settlement", r -> {
            JsonObject u = r.user();
            JsonObject data = new JsonObject();
            if (u.has("bank") && u.get("bank").isJsonObject()) {
                data.add("bank", u.get("bank").deepCopy());
            }
            if (u.has("alipay") && u.get("alipay").isJsonObject()) {
                data.add("alipay", u.get("alipay").deepCopy());
            }
            return data;
        });

        b.route("GET", "/api/user/share_link", r -> {
            JsonObject u = r.user();
            JsonObject data = new JsonObject();
            data.addProperty("url", "http://127.0.0.1/register?invite_code=" + Store.str(u, "invite_code"));
            data.addProperty("title", Store.str(u, "nickname") + "邀请您加入");
            data.addProperty("content", "注册填写邀请码 " + Store.str(u, "invite_code") + "，一起经营机具");
            data.addProperty("logo", "http://127.0.0.1/img/logo.png");
            return data;
        });

        b.route("GET", "/api/user/my_parent", r -> {
            JsonObject parent = s.byId("users", Store.str(r.user(), "parent_id"));
            return parent == null ? Reply.ok(null) : brief(parent);
        });

        b.route("GET", "/api/user/customer_service", r -> {
            r.user();
            for (JsonObject row : s.table("customer_service")) {
                return row.deepCopy();
            }
            return Reply.fail("暂无客服");
        });

        b.route("PUT", "/api/user/update", r -> {
            JsonObject u = r.user();
            String nickname = r.param("nickname").trim();
            String avatar = r.param("avatar").trim();
            if (nickname.isEmpty() && avatar.isEmpty()) {
                return Reply.fail("请填写要修改的内容");
            }
            if (nickname.length() > 16) {
                return Reply.fail("昵称不能超过16个字");
            }
            if (!nickname.isEmpty()) {
                u.addProperty("nickname", nickname);
            }
            if (!avatar.isEmpty()) {
                u.addProperty("avatar", avatar);
            }
            return Reply.ok(null, "修改成功");
        });

        b.route("PUT", "/api/user/update_password", r -> {
            JsonObject u = r.user();
            if (!Store.str(u, "password").equals(r.param("old_password"))) {
                return Reply.fail("原密码错误");
            }
            if (r.param("password").length() < 6) {
                return Reply.fail("新密码不能少于6位");
            }
            if (!r.param("password").equals(r.param("password_confirmation"))) {
                return Reply.fail("两次输入的密码不一致");
            }
            u.addProperty("password", r.param("password"));
            return Reply.ok(null, "密码修改成功");
        });

        b.route("POST", "/api/user/cancel_account", r -> {
            JsonObject u = r.user();
            u.addProperty("cancelled_at", Store.now());
            s.dropToken(Store.str(u, "id"));
            return Reply.ok(null, "注销成功");
        });

        b.route("POST", "/api/user/real_name", r -> {
            JsonObject u = r.user();
            String cardNo = r.param("card_no").trim();
            String realName = r.param("real_name").trim();
            if (!Store.str(u, "card_no").isEmpty()) {
                return Reply.fail("已实名认证");
            }
            if (realName.isEmpty()) {
                return Reply.fail("请填写真实姓名");
            }
            if (!cardNo.matches("\\d{17}[0-9Xx]")) {
                return Reply.fail("身份证号格式不正确");
            }
            for (JsonObject other : s.table("users")) {
                if (cardNo.equalsIgnoreCase(Store.str(other, "card_no"))) {
                    return Reply.fail("该身份证号已被认证");
                }
            }
            u.addProperty("card_no", cardNo.toUpperCase());
            u.addProperty("real_name", realName);
            u.addProperty("name", realName);
            return Reply.ok(null, "认证成功");
        });

        b.route("POST", "/api/user/set_alipay", r -> {
            JsonObject u = r.user();
            String realname = r.param("realname").trim();
            String account = r.param("account").trim();
            if (realname.isEmpty() || account.isEmpty()) {
                return Reply.fail("请填写支付宝姓名和账号");
            }
            if (!account.matches("1\\d{10}") && !account.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return Reply.fail("支付宝账号应为手机号或邮箱");
            }
            JsonObject alipay = new JsonObject();
            alipay.addProperty("realname", realname);
            alipay.addProperty("account", account);
            u.add("alipay", alipay);
            return Reply.ok(null, "设置成功");
        });

        b.route("POST", "/api/user/set_bank", r -> {
            JsonObject u = r.user();
            JsonObject bank = new JsonObject();
            for (String key : new String[]{"bank_code", "bank_name", "bank_source", "bank_city", "reserve_phone"}) {
                if (r.param(key).trim().isEmpty()) {
                    return Reply.fail("请填写完整的银行卡信息");
                }
                bank.addProperty(key, r.param(key).trim());
            }
            if (!bank.get("bank_code").getAsString().matches("\\d{12,19}")) {
                return Reply.fail("银行卡号不正确");
            }
            u.add("bank", bank);
            return Reply.ok(null, "设置成功");
        });

        b.route("POST", "/api/user/unbind_settlement", r -> {
            JsonObject u = r.user();
            String key = "1".equals(r.param("type")) ? "bank" : "2".equals(r.param("type")) ? "alipay" : null;
            if (key == null) {
                return Reply.fail("结算方式不正确");
            }
            JsonElement current = u.get(key);
            if (current == null || !current.isJsonObject()) {
                return Reply.fail("未绑定该结算方式");
            }
            u.remove(key);
            return Reply.ok(null, "解绑成功");
        });

        b.route("GET", "/api/user/empower_book", r -> {
            JsonObject u = r.user();
            if (Store.str(u, "card_no").isEmpty()) {
                return Reply.fail("请先完成实名认证");
            }
            JsonObject data = new JsonObject();
            data.addProperty("img_url", "http://127.0.0.1/img/empower_" + Store.str(u, "id") + ".png");
            return data;
        });

        b.route("GET", "/api/user/get_third", r -> {
            JsonObject u = r.user();
            JsonObject data = new JsonObject();
            if (!Store.str(u, "wechat_id").isEmpty()) {
                data.add("wechat", third(Store.str(u, "wechat_id")));
            }
            if (!Store.str(u, "ali_id").isEmpty()) {
                data.add("ali", third(Store.str(u, "ali_id")));
            }
            return data;
        });

        b.route("GET", "/api/user/unbind_third", r -> {
            JsonObject u = r.user();
            String key = AuthApi.thirdKey(r.param("type"));
            if (key == null) {
                return Reply.fail("账号类型不正确");
            }
            if (Store.str(u, key).isEmpty()) {
                return Reply.fail("未绑定该账号");
            }
            u.addProperty(key, "");
            return Reply.ok(null, "解绑成功");
        });

        b.route("POST", "/api/upload", r -> {
            JsonObject u = r.user();
            if (r.fileBytes == null || r.fileBytes.length == 0) {
                return Reply.fail("请选择要上传的图片");
            }
            JsonObject row = new JsonObject();
            row.addProperty("user_id", Store.str(u, "id"));
            row.addProperty("type", r.param("type"));
            row.addProperty("file_name", r.fileName);
            row.addProperty("size", r.fileBytes.length);
            row.addProperty("created_at", Store.now());
            s.insert("uploads", row);
            String path = "/uploads/" + Store.str(row, "id") + extension(r.fileName);
            row.addProperty("img_url", path);
            s.files.put(path, r.fileBytes);
            JsonObject data = new JsonObject();
            data.addProperty("img_url", "http://127.0.0.1" + path);
            return data;
        });
    }

    /** What the app may see of another user. */
    static JsonObject brief(JsonObject u) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"id", "name", "nickname", "phone", "avatar"}) {
            o.addProperty(key, Store.str(u, key));
        }
        return o;
    }

    private static JsonObject third(String id) {
        JsonObject o = new JsonObject();
        o.addProperty("third_id", id);
        return o;
    }

    private static String extension(String fileName) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        return dot < 0 ? ".jpg" : fileName.substring(dot);
    }
}
