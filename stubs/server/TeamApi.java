package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in backend: the team screens (team figures, the direct team, promotion and
 * reserve-price policies, rankings, the provider statistics and per-member machine averages).
 *
 * Policies: table "policies" holds each policy's name, section switches and the company's bounds;
 * "settlements" holds what a user is settled at for a policy (their own rates, counts and
 * bonuses, set by their parent); "promotion_policies" holds the defaults a user gives the people
 * they invite. A user can give their team no lower rate or count than their own settlement and
 * no higher bonus than their own.
 */
class TeamApi {

    private static final String[] KINDS = {"card", "saoma", "shanfu"};
    private static final String[] KIND_NAMES = {"手刷", "扫码", "闪付"};
    private static final String[] BONUSES = {"act_bonus", "first_order_bonus", "every_order_bonus",
            "first_standard_bonus", "second_standard_bonus", "third_standard_bonus",
            "deposit_level_119_bonus", "deposit_level_199_bonus"};
    private static final String[] BONUS_NAMES = {"激活奖励", "首单奖励", "每单奖励", "一达标奖励", "二达标奖励",
            "三达标奖励", "119押金奖励", "199押金奖励"};

    static void register(Backend b) {
        Store s = b.store;
        b.route("GET", "/api/team/team_total", r -> teamTotal(s, Rows.id(r.user())));
        b.route("GET", "/api/team/my_team_total", r -> myTeamTotal(s, Rows.id(r.user())));
        b.route("GET", "/api/team/my_team_list", r -> myTeamList(s, r));
        b.route("GET", "/api/team/policy_setting", r -> policySetting(s, r));
        b.route("GET", "/api/team/policy_list", r -> policyList(s, Rows.id(r.user())));
        b.route("POST", "/api/team/save_promotion_policy", r -> savePromotionPolicy(s, r));
        b.route("GET", "/api/team/partner_policy_list", r -> partnerPolicyList(s, r));
        b.route("POST", "/api/team/save_partner_policy", r -> savePartnerPolicy(s, r));
        b.route("GET", "/api/team/my_policy_list", r -> myPolicyList(s, Rows.id(r.user())));
        b.route("GET", "/api/rank", r -> rank(s, r));
        b.route("GET", "/api/userdata/total_data", r -> userData(s, Rows.id(r.user()), ""));
        b.route("GET", "/api/userdata/month_data", r -> {
            String month = r.param("month");
            if (!month.matches("\\d{4}-\\d{2}")) {
                return Reply.fail("月份格式不正确");
            }
            return userData(s, Rows.id(r.user()), month + "-");
        });
        b.route("GET", "/api/userdata/day_data", r -> {
            String date = r.param("date");
            if (!date.matches("\\d{4}-\\d{2}-\\d{2}")) {
                return Reply.fail("日期格式不正确");
            }
            return userData(s, Rows.id(r.user()), date);
        });
        b.route("GET", "/api/userdata/machine_avg", r -> machineAvg(s, r));
    }

    // ---- team figures ----

    private static JsonObject teamTotal(Store s, String uid) {
        Set<String> self = Collections.singleton(uid);
        Set<String> team = Rows.team(s, uid);
        Set<String> all = Rows.selfAndTeam(s, uid);
        List<JsonObject> machines = Rows.machines(s, all, "");
        int merchants = 0;
        for (JsonObject m : machines) {
            if (Rows.bound(m)) {
                merchants++;
            }
        }
        String monthStart = Rows.monthsAgo(0) + "-01";
        JsonObject o = new JsonObject();
        o.addProperty("team_user_count", team.size());
        o.addProperty("merchant_count", merchants);
        o.addProperty("total_machine_count", machines.size());
        o.addProperty("team_trade", Rows.sum(Rows.trades(s, team, "", "", ""), "trade_amount"));
        o.addProperty("self_trade", Rows.sum(Rows.trades(s, self, "", "", ""), "trade_amount"));
        o.addProperty("team_trade_month", Rows.sum(Rows.trades(s, team, "", monthStart, ""), "trade_amount"));
        o.addProperty("self_trade_month", Rows.sum(Rows.trades(s, self, "", monthStart, ""), "trade_amount"));
        o.addProperty("team_act", activations(s, team, ""));
        o.addProperty("self_act", activations(s, self, ""));
        o.addProperty("team_act_month", activations(s, team, Rows.monthsAgo(0) + "-"));
        o.addProperty("self_act_month", activations(s, self, Rows.monthsAgo(0) + "-"));
        return o;
    }

    /** Activated machines of the users whose act_at starts with period ("" = any time). */
    private static int activations(Store s, Set<String> users, String period) {
        int n = 0;
        for (JsonObject m : Rows.machines(s, users, "")) {
            if (Rows.activated(m) && Store.str(m, "act_at").startsWith(period)) {
                n++;
            }
        }
        return n;
    }

    private static JsonObject myTeamTotal(Store s, String uid) {
        int yesterday = 0;
        int month = 0;
        List<JsonObject> children = Rows.children(s, uid);
        for (JsonObject u : children) {
            String at = Store.str(u, "created_at");
            if (Rows.yesterday(at)) {
                yesterday++;
            }
            if (Rows.thisMonth(at)) {
                month++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("total_count", children.size());
        o.addProperty("yesterday_count", yesterday);
        o.addProperty("month_count", month);
        return o;
    }

    private static Reply myTeamList(Store s, Req r) {
        String key = r.param("keyword").trim();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : Rows.children(s, Rows.id(r.user()))) {
            String name = Rows.userName(u);
            String phone = Store.str(u, "phone");
            if (Rows.contains(name, key) || Rows.contains(phone, key)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", Rows.id(u));
                o.addProperty("name", name);
                o.addProperty("phone", phone);
                o.addProperty("avatar", Store.str(u, "avatar"));
                o.addProperty("created_at", Store.str(u, "created_at"));
                rows.add(o);
            }
        }
        Rows.newestFirst(rows);
        return Reply.page(rows, r);
    }

    // ---- policies ----

    /** The open_* switches: the row of table policy_setting (every section open when there is none). */
    private static JsonObject policySetting(Store s, Req r) {
        r.user();
        List<JsonObject> rows = s.table("policy_setting");
        JsonObject o = new JsonObject();
        for (String k : new String[]{"open_commission", "open_act_bonus", "open_standard_bonus", "open_promotion_bonus"}) {
            o.addProperty(k, rows.isEmpty() || Store.str(rows.get(0), k).isEmpty() ? "1" : Store.str(rows.get(0), k));
        }
        return o;
    }

    /** Every default_* field a policy carries: rates and counts (plain and vip_), then bonuses. */
    private static List<String> defaultKeys() {
        List<String> keys = new ArrayList<>();
        for (String vip : new String[]{"", "vip_"}) {
            for (String measure : new String[]{"rate", "count"}) {
                for (String kind : KINDS) {
                    keys.add(vip + "default_" + kind + "_" + measure);
                }
            }
        }
        for (String bonus : BONUSES) {
            keys.add("default_" + bonus);
        }
        return keys;
    }

    private static String label(String defaultKey) {
        for (int i = 0; i < BONUSES.length; i++) {
            if (defaultKey.equals("default_" + BONUSES[i])) {
                return BONUS_NAMES[i];
            }
        }
        String name = defaultKey.startsWith("vip_") ? "VIP" : "";
        for (int i = 0; i < KINDS.length; i++) {
            if (defaultKey.contains("_" + KINDS[i] + "_")) {
                name += KIND_NAMES[i];
            }
        }
        return name + (defaultKey.endsWith("_rate") ? "费率" : "笔数");
    }

    private static String boundKey(String defaultKey, String bound) {
        return defaultKey.replace("default_", bound + "_");
    }

    private static JsonObject row(Store s, String table, String uid, String policyId) {
        for (JsonObject p : s.table(table)) {
            if (uid.equals(Store.str(p, "user_id")) && policyId.equals(Store.str(p, "policy_id"))) {
                return p;
            }
        }
        return null;
    }

    /**
     * What a user may hand on for a policy: min_/max_ per rate and count, max_ (and for the
     * deposit bonuses min_) per bonus. Their own settlement is the floor of rates and counts and
     * the ceiling of bonuses; the company's bounds in the policy row apply otherwise.
     */
    private static JsonObject bounds(Store s, JsonObject policy, String uid) {
        JsonObject own = row(s, "settlements", uid, Rows.id(policy));
        JsonObject o = new JsonObject();
        for (String key : defaultKeys()) {
            String max = boundKey(key, "max");
            String min = boundKey(key, "min");
            boolean bonus = key.endsWith("_bonus");
            String mine = Store.str(own, key);
            if (bonus) {
                o.addProperty(max, mine.isEmpty() ? plain(policy, max) : mine);
                o.addProperty(min, plain(policy, min));
            } else {
                o.addProperty(min, mine.isEmpty() ? plain(policy, min) : mine);
                o.addProperty(max, plain(policy, max));
            }
        }
        return o;
    }

    /** A bound of the policy row, "0" when the row lacks it (the app parses every bound). */
    private static String plain(JsonObject row, String key) {
        String v = Store.str(row, key);
        return Rows.number(v) == null ? "0" : v;
    }

    /** A policy as the lists show it: identity, section flags, bounds and the given defaults. */
    private static JsonObject policyView(JsonObject policy, JsonObject bounds, JsonObject values) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Rows.id(policy));
        o.addProperty("policy_id", Rows.id(policy));
        o.addProperty("policy_name", Store.str(policy, "policy_name"));
        o.addProperty("deposit_level_119_show", Store.str(policy, "deposit_level_119_show"));
        o.addProperty("deposit_level_199_show", Store.str(policy, "deposit_level_199_show"));
        if (bounds != null) {
            for (Map.Entry<String, com.google.gson.JsonElement> e : bounds.entrySet()) {
                o.add(e.getKey(), e.getValue());
            }
        }
        for (String key : defaultKeys()) {
            String v = Store.str(values, key);
            if (v.isEmpty() && bounds != null) {
                // nothing stored yet: the user's own limit (floor of a rate, ceiling of a bonus)
                v = Store.str(bounds, key.endsWith("_bonus") ? boundKey(key, "max") : boundKey(key, "min"));
            }
            o.addProperty(key, v.isEmpty() ? "0" : v);
        }
        return o;
    }

    private static JsonArray policyList(Store s, String uid) {
        JsonArray out = new JsonArray();
        for (JsonObject p : s.table("policies")) {
            out.add(policyView(p, bounds(s, p, uid), row(s, "promotion_policies", uid, Rows.id(p))));
        }
        return out;
    }

    private static JsonArray myPolicyList(Store s, String uid) {
        JsonArray out = new JsonArray();
        for (JsonObject p : s.table("policies")) {
            JsonObject own = row(s, "settlements", uid, Rows.id(p));
            if (own != null) {
                out.add(policyView(p, null, own));
            }
        }
        return out;
    }

    private static Object partnerPolicyList(Store s, Req r) {
        String uid = Rows.id(r.user());
        JsonObject partner = directMember(s, uid, r.param("user_id"));
        if (partner == null) {
            return Reply.fail("该用户不是您的直属创客");
        }
        JsonArray out = new JsonArray();
        for (JsonObject p : s.table("policies")) {
            out.add(policyView(p, bounds(s, p, uid), row(s, "settlements", Rows.id(partner), Rows.id(p))));
        }
        return out;
    }

    private static JsonObject directMember(Store s, String uid, String memberId) {
        JsonObject u = s.byId("users", memberId);
        return u != null && uid.equals(Store.str(u, "parent_id")) ? u : null;
    }

    private static Reply savePromotionPolicy(Store s, Req r) {
        String uid = Rows.id(r.user());
        return save(s, r, uid, uid, "promotion_policies", "推广政策保存成功");
    }

    private static Reply savePartnerPolicy(Store s, Req r) {
        String uid = Rows.id(r.user());
        JsonObject partner = directMember(s, uid, r.param("user_id"));
        if (partner == null) {
            return Reply.fail("该用户不是您的直属创客");
        }
        return save(s, r, uid, Rows.id(partner), "settlements", "底价设置成功");
    }

    /**
     * Checks every sent default_* value against the bounds of boundsUser and stores them in the
     * row of table for targetUser and the policy (made when missing).
     */
    private static Reply save(Store s, Req r, String boundsUser, String targetUser, String table, String done) {
        JsonObject policy = s.byId("policies", r.param("policy_id"));
        if (policy == null) {
            return Reply.fail("政策不存在");
        }
        JsonObject bounds = bounds(s, policy, boundsUser);
        Map<String, String> values = new LinkedHashMap<>();
        for (String key : defaultKeys()) {
            String text = r.param(key).trim();
            BigDecimal v = Rows.number(text);
            if (v == null) {
                return Reply.fail("请正确填写" + label(key));
            }
            BigDecimal min = Rows.number(Store.str(bounds, boundKey(key, "min")));
            BigDecimal max = Rows.number(Store.str(bounds, boundKey(key, "max")));
            if (v.signum() < 0 || (min != null && v.compareTo(min) < 0) || (max != null && v.compareTo(max) > 0)) {
                return Reply.fail(label(key) + "须在" + Store.str(bounds, boundKey(key, "min")) + "至"
                        + Store.str(bounds, boundKey(key, "max")) + "之间");
            }
            values.put(key, text);
        }
        JsonObject target = row(s, table, targetUser, Rows.id(policy));
        if (target == null) {
            target = new JsonObject();
            target.addProperty("user_id", targetUser);
            target.addProperty("policy_id", Rows.id(policy));
            s.insert(table, target);
        }
        for (Map.Entry<String, String> e : values.entrySet()) {
            target.addProperty(e.getKey(), e.getValue());
        }
        target.addProperty("updated_at", Store.now());
        return Reply.ok(null, done);
    }

    // ---- ranking ----

    /**
     * Users ranked by their own machines' trade amount (type 1) or activations (type 2), over all
     * time (range 1) or this month (range 3).
     */
    private static Object rank(Store s, Req r) {
        JsonObject me = r.user();
        String range = r.param("range");
        String type = r.param("type");
        if (!"1".equals(range) && !"3".equals(range)) {
            return Reply.fail("排行范围不正确");
        }
        if (!"1".equals(type) && !"2".equals(type)) {
            return Reply.fail("暂无该排行");
        }
        String period = "3".equals(range) ? Rows.monthsAgo(0) + "-" : "";
        List<JsonObject> ranked = new ArrayList<>();
        for (JsonObject u : s.table("users")) {
            Set<String> one = Collections.singleton(Rows.id(u));
            long number = "1".equals(type)
                    ? Rows.sum(Rows.trades(s, one, "", "3".equals(range) ? period + "01" : "", ""), "trade_amount")
                    : activations(s, one, period);
            if (number > 0) {
                JsonObject o = new JsonObject();
                o.addProperty("user_id", Rows.id(u));
                o.addProperty("name", Rows.userName(u));
                o.addProperty("avatar", Store.str(u, "avatar"));
                o.addProperty("number", number);
                ranked.add(o);
            }
        }
        ranked.sort((a, b) -> Long.compare(Store.fen(b, "number"), Store.fen(a, "number")));
        JsonArray list = new JsonArray();
        JsonObject mine = new JsonObject();
        mine.addProperty("name", Rows.userName(me));
        mine.addProperty("avatar", Store.str(me, "avatar"));
        mine.addProperty("ranking", "0");
        mine.addProperty("number", "1".equals(type) ? "0.00" : "0");
        for (int i = 0; i < ranked.size(); i++) {
            JsonObject o = ranked.get(i);
            o.addProperty("ranking", String.valueOf(i + 1));
            if (i < 20) {
                list.add(o);
            }
            if (Rows.id(me).equals(Store.str(o, "user_id"))) {
                mine.addProperty("ranking", String.valueOf(i + 1));
                // the app shows the user's own trade figure as it comes, after "¥": yuan here
                mine.addProperty("number", "1".equals(type)
                        ? new DecimalFormat("#0.00").format(Store.fen(o, "number") / 100.0)
                        : Store.str(o, "number"));
            }
        }
        JsonObject data = new JsonObject();
        data.add("me", mine);
        data.add("list", list);
        return data;
    }

    // ---- provider statistics ----

    /**
     * Users, trades and machines of the user and of their team, over the period (created_at /
     * bind_at / act_at starting with it; "" = all time).
     */
    private static JsonObject userData(Store s, String uid, String period) {
        Set<String> team = Rows.team(s, uid);
        JsonObject o = new JsonObject();
        int teamUsers = 0;
        for (String id : team) {
            if (Store.str(s.byId("users", id), "created_at").startsWith(period)) {
                teamUsers++;
            }
        }
        int direct = 0;
        for (JsonObject u : Rows.children(s, uid)) {
            if (Store.str(u, "created_at").startsWith(period)) {
                direct++;
            }
        }
        o.addProperty("team_user_count", teamUsers);
        o.addProperty("direct_user_count", direct);
        figures(s, team, period, "team_", o);
        figures(s, Collections.singleton(uid), period, "self_", o);
        return o;
    }

    private static void figures(Store s, Set<String> users, String period, String prefix, JsonObject o) {
        long amount = 0;
        int count = 0;
        for (JsonObject t : Rows.trades(s, users, "", "", "")) {
            if (Store.str(t, "created_at").startsWith(period)) {
                amount += Store.fen(t, "trade_amount");
                count++;
            }
        }
        int machines = 0;
        int bound = 0;
        int act = 0;
        for (JsonObject m : Rows.machines(s, users, "")) {
            if (Store.str(m, "created_at").startsWith(period)) {
                machines++;
            }
            if (Rows.bound(m) && Store.str(m, "bind_at").startsWith(period)) {
                bound++;
            }
            if (Rows.activated(m) && Store.str(m, "act_at").startsWith(period)) {
                act++;
            }
        }
        o.addProperty(prefix + "trade_amount", amount);
        o.addProperty(prefix + "trade_count", count);
        o.addProperty(prefix + "machine_count", machines);
        o.addProperty(prefix + "bind_count", bound);
        o.addProperty(prefix + "act_count", act);
    }

    /** Per team member: machines, bound machines, trades in the dates and the averages per bound machine. */
    private static Reply machineAvg(Store s, Req r) {
        String uid = Rows.id(r.user());
        String product = r.param("product_id");
        String start = r.param("start_at");
        String end = r.param("end_at");
        String key = r.param("keyword").trim();
        if (!Rows.dateOk(start) || !Rows.dateOk(end)) {
            return Reply.fail("日期格式不正确");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (String id : Rows.team(s, uid)) {
            JsonObject u = s.byId("users", id);
            String name = Rows.userName(u);
            String phone = Store.str(u, "phone");
            if (!Rows.contains(name, key) && !Rows.contains(phone, key)) {
                continue;
            }
            Set<String> one = Collections.singleton(id);
            List<JsonObject> machines = Rows.machines(s, one, product);
            int bound = 0;
            for (JsonObject m : machines) {
                if (Rows.bound(m)) {
                    bound++;
                }
            }
            List<JsonObject> trades = Rows.trades(s, one, product, start, end);
            long amount = Rows.sum(trades, "trade_amount");
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("name", name);
            o.addProperty("phone", phone);
            o.addProperty("machine_count", machines.size());
            o.addProperty("bind_machine_count", bound);
            o.addProperty("total_trade_count", trades.size());
            o.addProperty("total_trade_amount", amount);
            o.addProperty("avg_trade_count", bound == 0 ? "0" : new DecimalFormat("#0.##").format((double) trades.size() / bound));
            o.addProperty("avg_trade_amount", bound == 0 ? 0 : amount / bound);
            rows.add(o);
        }
        return Reply.page(rows, r);
    }
}
