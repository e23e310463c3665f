package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Stand-in backend: the user's shipping addresses (state "1" = the default, at most one). */
class AddressApi {

    private static final String[] FIELDS = {"name", "phone", "province", "city", "area", "detail"};

    static void register(Backend b) {
        final Store s = b.store;

        b.route("GET", "/api/address", r -> {
            List<JsonObject> rows = addresses(s, Store.str(r.user(), "id"));
            rows.sort((a, c) -> Long.compare(Store.fen(c, "id"), Store.fen(a, "id")));
            JsonArray data = new JsonArray();
            for (JsonObject a : rows) {
                if ("1".equals(Store.str(a, "state"))) {
                    data.add(a);
                }
            }
            for (JsonObject a : rows) {
                if (!"1".equals(Store.str(a, "state"))) {
                    data.add(a);
                }
            }
            return data;
        });

        b.route("POST", "/api/address", r -> {
            String uid = Store.str(r.user(), "id");
            String error = invalid(r);
            if (error != null) {
                return Reply.fail(error);
            }
            JsonObject row = new JsonObject();
            row.addProperty("user_id", uid);
            fill(row, r);
            row.addProperty("created_at", Store.now());
            s.insert("addresses", row);
            keepOneDefault(s, uid, row);
            return Reply.ok(null, "添加成功");
        });

        b.route("PUT", "/api/address/{id}", r -> {
            String uid = Store.str(r.user(), "id");
            JsonObject row = own(s, uid, r.pathVar("id"));
            if (row == null) {
                return Reply.fail("地址不存在");
            }
            String error = invalid(r);
            if (error != null) {
                return Reply.fail(error);
            }
            fill(row, r);
            keepOneDefault(s, uid, row);
            return Reply.ok(null, "修改成功");
        });

        b.route("DELETE", "/api/address/{id}", r -> {
            JsonObject row = own(s, Store.str(r.user(), "id"), r.pathVar("id"));
            if (row == null) {
                return Reply.fail("地址不存在");
            }
            s.table("addresses").remove(row);
            return Reply.ok(null, "删除成功");
        });

        b.route("GET", "/api/address/get_default", r -> {
            for (JsonObject a : addresses(s, Store.str(r.user(), "id"))) {
                if ("1".equals(Store.str(a, "state"))) {
                    return a;
                }
            }
            return Reply.fail("暂无默认地址");
        });
    }

    private static List<JsonObject> addresses(Store s, String uid) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : s.table("addresses")) {
            if (uid.equals(Store.str(a, "user_id"))) {
                rows.add(a);
            }
        }
        return rows;
    }

    private static JsonObject own(Store s, String uid, String id) {
        JsonObject row = s.byId("addresses", id);
        return row != null && uid.equals(Store.str(row, "user_id")) ? row : null;
    }

    private static String invalid(Req r) {
        if (r.param("name").trim().isEmpty()) {
            return "请输入收件人名称";
        }
        if (!r.param("phone").trim().matches("[0-9\\- ]{11,13}")) {
            return "请输入正确的联系电话";
        }
        if (r.param("province").isEmpty() || r.param("city").isEmpty()) {
            return "请选择所在地区";
        }
        if (r.param("detail").trim().isEmpty()) {
            return "请输入详细地址";
        }
        return null;
    }

    private static void fill(JsonObject row, Req r) {
        for (String f : FIELDS) {
            row.addProperty(f, r.param(f).trim());
        }
        row.addProperty("state", "1".equals(r.param("state")) ? "1" : "0");
    }

    /** When row became the default, the user's other addresses stop being it. */
    private static void keepOneDefault(Store s, String uid, JsonObject row) {
        if (!"1".equals(Store.str(row, "state"))) {
            return;
        }
        for (JsonObject a : addresses(s, uid)) {
            if (a != row) {
                a.addProperty("state", "0");
            }
        }
    }
}
