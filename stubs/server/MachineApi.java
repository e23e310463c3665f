package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Part of the stand-in backend: card machines (terminals). Table "machines": user_id (who holds
 * it), product_id, machine_number, machine_type / machine_type_name (the service-fee deposit
 * chosen from the product's "deposits"), merchant_name / merchant_phone / merchant_number,
 * bind_state and act_state ("0" = not yet), created_at (when it was handed to the holder), bind_at,
 * act_at. Table "transfers" records each hand-over to a direct team member.
 */
class MachineApi {

    static void register(Backend b) {
        Store s = b.store;
        b.route("GET", "/api/product_list", r -> productList(s, r));
        b.route("GET", "/api/machine_total", r -> machineTotal(s, r));
        b.route("GET", "/api/user_machine_total", r -> userMachineTotal(s, r));
        b.route("GET", "/api/machine_list", r -> machineList(s, r));
        b.route("GET", "/api/get_deposit_machine_info", r -> depositInfo(s, r));
        b.route("POST", "/api/get_deposit_list", r -> depositList(s, r));
        b.route("POST", "/api/change_deposit", r -> changeDeposit(s, r));
        b.route("GET", "/api/team_machine_total", r -> teamMachineTotal(s, r));
        b.route("GET", "/api/team_machine", r -> teamMachine(s, r));
        b.route("GET", "/api/transfer_machine_total", r -> transferTotal(s, r));
        b.route("GET", "/api/transfer_machine_list", r -> transferList(s, r));
        b.route("GET", "/api/transfer_team_list", r -> transferTeamList(s, r));
        b.route("POST", "/api/transfer_machine", r -> transferMachine(s, r));
        b.route("GET", "/api/transfer_record", r -> transferRecord(s, r));
        b.route("GET", "/api/machine_search", r -> machineSearch(s, r));
    }

    private static JsonArray productList(Store s, Req r) {
        r.user();
        JsonArray out = new JsonArray();
        for (JsonObject p : s.table("products")) {
            out.add(Rows.productObject(s, Rows.id(p)));
        }
        return out;
    }

    /** A machine as the lists show it, with its product as an object. */
    static JsonObject view(Store s, JsonObject m) {
        JsonObject o = Rows.copy(m);
        o.add("product", Rows.productObject(s, Store.str(m, "product_id")));
        for (String k : new String[]{"merchant_name", "merchant_phone", "merchant_number", "machine_type_name",
                "bind_at", "act_at", "act_state", "bind_state"}) {
            if (!o.has(k) || o.get(k).isJsonNull()) {
                o.addProperty(k, k.endsWith("_state") ? "0" : "");
            }
        }
        return o;
    }

    private static JsonObject counts(List<JsonObject> machines) {
        int act = 0;
        int bound = 0;
        for (JsonObject m : machines) {
            if (Rows.activated(m)) {
                act++;
            }
            if (Rows.bound(m)) {
                bound++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("total_count", machines.size());
        o.addProperty("act_count", act);
        o.addProperty("bind_count", bound);
        o.addProperty("unact_count", machines.size() - act);
        o.addProperty("unbind_count", machines.size() - bound);
        return o;
    }

    private static JsonObject machineTotal(Store s, Req r) {
        String uid = Rows.id(r.user());
        String product = r.param("product_id");
        JsonObject o = new JsonObject();
        o.add("my_count", counts(Rows.machines(s, Collections.singleton(uid), product)));
        o.add("team_count", counts(Rows.machines(s, Rows.team(s, uid), product)));
        return o;
    }

    /** The user whose machines are asked for: the caller ("" = the caller) or someone in their team. */
    private static String holder(Store s, Req r) {
        String uid = Rows.id(r.user());
        String asked = r.param("user_id");
        if (asked.isEmpty() || asked.equals(uid)) {
            return uid;
        }
        return Rows.team(s, uid).contains(asked) ? asked : null;
    }

    private static Object userMachineTotal(Store s, Req r) {
        String uid = holder(s, r);
        if (uid == null) {
            return Reply.fail("该用户不在您的团队中");
        }
        int yesterday = 0;
        int month = 0;
        List<JsonObject> machines = Rows.machines(s, Collections.singleton(uid), "");
        for (JsonObject m : machines) {
            if (Rows.activated(m) && Rows.yesterday(Store.str(m, "act_at"))) {
                yesterday++;
            }
            if (Rows.activated(m) && Rows.thisMonth(Store.str(m, "act_at"))) {
                month++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("total_count", machines.size());
        o.addProperty("yesterday_act_count", yesterday);
        o.addProperty("month_act_count", month);
        return o;
    }

    /** state "0": not bound (newest hand-over first); "1": bound, not activated; "2": activated. */
    private static Reply machineList(Store s, Req r) {
        String uid = holder(s, r);
        if (uid == null) {
            return Reply.fail("该用户不在您的团队中");
        }
        String state = r.param("state");
        String sortKey;
        if ("0".equals(state)) {
            sortKey = "created_at";
        } else if ("1".equals(state)) {
            sortKey = "bind_at";
        } else if ("2".equals(state)) {
            sortKey = "act_at";
        } else {
            return Reply.fail("机具状态不正确");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : Rows.machines(s, Collections.singleton(uid), "")) {
            boolean match = "0".equals(state) ? !Rows.bound(m)
                    : "1".equals(state) ? Rows.bound(m) && !Rows.activated(m)
                    : Rows.activated(m);
            if (match) {
                rows.add(view(s, m));
            }
        }
        rows.sort((a, c) -> Store.str(c, sortKey).compareTo(Store.str(a, sortKey)));
        return Reply.page(rows, r);
    }

    private static JsonObject ownMachine(Store s, Req r) {
        JsonObject m = s.byId("machines", r.param("id"));
        return m != null && Rows.id(r.user()).equals(Store.str(m, "user_id")) ? m : null;
    }

    private static Object depositInfo(Store s, Req r) {
        JsonObject m = ownMachine(s, r);
        if (m == null) {
            return Reply.fail("机具不存在");
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", Rows.id(m));
        o.addProperty("machine_number", Store.str(m, "machine_number"));
        o.addProperty("machine_type", Store.str(m, "machine_type"));
        o.addProperty("machine_type_name", Store.str(m, "machine_type_name"));
        return o;
    }

    /** The deposit options of the machine's product: [{name, value}]. */
    private static JsonArray deposits(Store s, JsonObject m) {
        JsonObject p = s.byId("products", Store.str(m, "product_id"));
        JsonArray out = new JsonArray();
        if (p != null && p.has("deposits") && p.get("deposits").isJsonArray()) {
            for (JsonElement e : p.getAsJsonArray("deposits")) {
                out.add(e.deepCopy());
            }
        }
        return out;
    }

    private static Object depositList(Store s, Req r) {
        JsonObject m = ownMachine(s, r);
        if (m == null) {
            return Reply.fail("机具不存在");
        }
        return deposits(s, m);
    }

    private static Reply changeDeposit(Store s, Req r) {
        JsonObject m = ownMachine(s, r);
        if (m == null) {
            return Reply.fail("机具不存在");
        }
        if (Rows.bound(m)) {
            return Reply.fail("机具已绑定商户，不能修改服务费");
        }
        String value = r.param("deposit_value");
        for (JsonElement e : deposits(s, m)) {
            JsonObject d = e.getAsJsonObject();
            if (!value.isEmpty() && value.equals(Store.str(d, "value"))) {
                m.addProperty("machine_type", value);
                m.addProperty("machine_type_name", Store.str(d, "name"));
                return Reply.ok(null, "修改服务费成功");
            }
        }
        return Reply.fail("请选择服务费");
    }

    private static JsonObject teamMachineTotal(Store s, Req r) {
        JsonObject c = counts(Rows.machines(s, Rows.team(s, Rows.id(r.user())), ""));
        JsonObject o = new JsonObject();
        o.add("unbind_count", c.get("unbind_count"));
        o.add("bind_count", c.get("bind_count"));
        o.add("act_count", c.get("act_count"));
        return o;
    }

    /** Everyone in the team (by name / phone) with how many machines they hold and how many are activated. */
    private static Reply teamMachine(Store s, Req r) {
        String key = r.param("search_key").trim();
        List<JsonObject> rows = new ArrayList<>();
        for (String id : Rows.team(s, Rows.id(r.user()))) {
            JsonObject u = s.byId("users", id);
            String name = Rows.userName(u);
            String phone = Store.str(u, "phone");
            if (!Rows.contains(name, key) && !Rows.contains(phone, key)) {
                continue;
            }
            JsonObject c = counts(Rows.machines(s, Collections.singleton(id), ""));
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("name", name);
            o.addProperty("phone", phone);
            o.addProperty("avatar", Store.str(u, "avatar"));
            o.add("machine_count", c.get("total_count"));
            o.add("act_count", c.get("act_count"));
            rows.add(o);
        }
        return Reply.page(rows, r);
    }

    // ---- hand-over to the team ----

    /**
     * The caller's machines matching product_id, type ("1" not activated, "2" activated, "" any)
     * and the SN filter: sn_title = how the number starts, sn_begin..sn_end = the range it lies in
     * (compared on the number's last digits when the bound is shorter than the number).
     */
    private static List<JsonObject> transferable(Store s, Req r) {
        String type = r.param("type");
        String title = r.param("sn_title").trim();
        String begin = r.param("sn_begin").trim();
        String end = r.param("sn_end").trim();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : Rows.machines(s, Collections.singleton(Rows.id(r.user())), r.param("product_id"))) {
            String sn = Store.str(m, "machine_number");
            if (("1".equals(type) && Rows.activated(m)) || ("2".equals(type) && !Rows.activated(m))) {
                continue;
            }
            if (!sn.startsWith(title) || (!begin.isEmpty() && compareSn(sn, begin) < 0)
                    || (!end.isEmpty() && compareSn(sn, end) > 0)) {
                continue;
            }
            rows.add(m);
        }
        rows.sort((a, c) -> Store.str(a, "machine_number").compareTo(Store.str(c, "machine_number")));
        return rows;
    }

    private static int compareSn(String sn, String bound) {
        String part = bound.length() < sn.length() ? sn.substring(sn.length() - bound.length()) : sn;
        if (part.length() != bound.length()) {
            return part.length() - bound.length();
        }
        return part.compareTo(bound);
    }

    private static Object transferTotal(Store s, Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("partner_count", Rows.children(s, Rows.id(r.user())).size());
        o.addProperty("machine_count", transferable(s, r).size());
        return o;
    }

    private static Reply transferList(Store s, Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : transferable(s, r)) {
            rows.add(view(s, m));
        }
        return Reply.page(rows, r);
    }

    private static JsonArray transferTeamList(Store s, Req r) {
        String key = r.param("keyword").trim();
        JsonArray out = new JsonArray();
        for (JsonObject u : Rows.children(s, Rows.id(r.user()))) {
            String name = Rows.userName(u);
            String phone = Store.str(u, "phone");
            if (Rows.contains(name, key) || Rows.contains(phone, key)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", Rows.id(u));
                o.addProperty("name", name);
                o.addProperty("phone", phone);
                o.addProperty("avatar", Store.str(u, "avatar"));
                out.add(o);
            }
        }
        return out;
    }

    /** Moves the listed machines (all the caller's, of the one product) to a direct team member. */
    private static Reply transferMachine(Store s, Req r) {
        String uid = Rows.id(r.user());
        String product = r.param("product_id");
        if (product.isEmpty() || "0".equals(product) || s.byId("products", product) == null) {
            return Reply.fail("请选择产品");
        }
        JsonObject to = s.byId("users", r.param("to_user_id"));
        if (to == null || !uid.equals(Store.str(to, "parent_id"))) {
            return Reply.fail("请选择直属创客");
        }
        String type = r.param("type");
        List<JsonObject> machines = new ArrayList<>();
        List<String> numbers = new ArrayList<>();
        for (String sn : r.param("machine_numbers").split(",")) {
            sn = sn.trim();
            if (sn.isEmpty() || numbers.contains(sn)) {
                continue;
            }
            JsonObject m = Rows.machineByNumber(s, sn);
            if (m == null || !uid.equals(Store.str(m, "user_id"))) {
                return Reply.fail("机具" + sn + "不属于您");
            }
            if (!product.equals(Store.str(m, "product_id"))) {
                return Reply.fail("机具" + sn + "不是所选产品");
            }
            if (("1".equals(type) && Rows.activated(m)) || ("2".equals(type) && !Rows.activated(m))) {
                return Reply.fail("机具" + sn + "的激活状态与划拨方式不符");
            }
            machines.add(m);
            numbers.add(sn);
        }
        if (machines.isEmpty()) {
            return Reply.fail("请选择要划拨的机具");
        }
        String now = Store.now();
        for (JsonObject m : machines) {
            m.addProperty("user_id", Rows.id(to));
            m.addProperty("created_at", now);
        }
        JsonObject record = new JsonObject();
        record.addProperty("user_id", uid);
        record.addProperty("to_user_id", Rows.id(to));
        record.addProperty("product_id", product);
        record.addProperty("type", type);
        record.add("machine_numbers", Rows.strings(numbers));
        record.addProperty("machine_count", numbers.size());
        record.addProperty("created_at", now);
        s.insert("transfers", record);
        return Reply.ok(null, "划拨成功，共" + numbers.size() + "台");
    }

    private static Reply transferRecord(Store s, Req r) {
        String uid = Rows.id(r.user());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : s.table("transfers")) {
            if (uid.equals(Store.str(t, "user_id"))) {
                JsonObject o = Rows.copy(t);
                o.add("to_user", Rows.person(s, Store.str(t, "to_user_id")));
                o.add("product", Rows.productObject(s, Store.str(t, "product_id")));
                if (!t.has("machine_numbers") || !t.get("machine_numbers").isJsonArray()) {
                    o.add("machine_numbers", new JsonArray());
                }
                o.addProperty("machine_count", o.getAsJsonArray("machine_numbers").size());
                rows.add(o);
            }
        }
        rows.sort((a, c) -> {
            int byDate = Store.str(c, "created_at").compareTo(Store.str(a, "created_at"));
            return byDate != 0 ? byDate : Long.compare(Store.fen(c, "id"), Store.fen(a, "id"));
        });
        return Reply.page(rows, r);
    }

    /** One machine of the caller or their team by its number; data null when there is none. */
    private static Object machineSearch(Store s, Req r) {
        String sn = r.param("search_key").trim();
        if (sn.isEmpty()) {
            return Reply.fail("请输入终端号");
        }
        Set<String> users = Rows.selfAndTeam(s, Rows.id(r.user()));
        JsonObject m = Rows.machineByNumber(s, sn);
        if (m == null || !users.contains(Store.str(m, "user_id"))) {
            return Reply.ok(null, "未查询到该终端");
        }
        return view(s, m);
    }
}
