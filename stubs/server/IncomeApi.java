package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Part of the stand-in backend: income (profit tab, commission, bonuses, count rewards, team
 * commission, entries still to be credited) and performance figures.
 *
 * Tables: "trades" (a trade on a machine: user_id = the machine's holder then, machine_number,
 * type 1 card / 2 scan / 3 NFC, trade_amount, created_at); "commissions" (user_id earns
 * trade_commission_amount + count_commission_amount on trade_id; the user's own trade or, when
 * the trade is a team member's, the margin); "bonuses" (user_id earns amount of bonus type for
 * partner_id's machine_number); "count_bonuses" (user_id earns amount, daozhang_amount after
 * deductions, for trade_id); "service_incomes". A row with state "0" is not credited yet.
 * Money in fen.
 */
class IncomeApi {

    static void register(Backend b) {
        Store s = b.store;
        b.route("GET", "/api/income/total", r -> total(s, Rows.id(r.user())));
        b.route("GET", "/api/income/month_data", r -> series(s, Rows.id(r.user()), true));
        b.route("GET", "/api/income/day_data", r -> series(s, Rows.id(r.user()), false));
        b.route("GET", "/api/income/waitting_wallet", r -> waiting(s, Rows.id(r.user())));
        b.route("GET", "/api/income/commission_total", r -> commissionTotal(s, r, false));
        b.route("GET", "/api/income/commission_list", r -> commissionList(s, r, false));
        b.route("GET", "/api/income/team_commission_total", r -> commissionTotal(s, r, true));
        b.route("GET", "/api/income/team_commission_list", r -> commissionList(s, r, true));
        b.route("GET", "/api/income/get_bonus_type_list", r -> bonusTypes(s, r));
        b.route("GET", "/api/income/bonus_total", r -> bonusTotal(s, r, false));
        b.route("GET", "/api/income/bonus_list", r -> bonusList(s, r, false));
        b.route("GET", "/api/income/team_bonus_total", r -> bonusTotal(s, r, true));
        b.route("GET", "/api/income/team_bonus_list", r -> bonusList(s, r, true));
        b.route("GET", "/api/income/user_count_bonus_total", r -> countBonusTotal(s, r, false));
        b.route("GET", "/api/income/user_count_bonus_list", r -> countBonusList(s, r, false));
        b.route("GET", "/api/income/team_count_bonus_total", r -> countBonusTotal(s, r, true));
        b.route("GET", "/api/income/team_count_bonus_list", r -> countBonusList(s, r, true));
        b.route("GET", "/api/achievement_total", r -> achievementTotal(s, r));
        b.route("GET", "/api/achievement_list", r -> achievementList(s, r));
    }

    // ---- rows of a user, with what the lists show ----

    /** The user's commission rows (own trades, or team trades when team), each with its trade's figures. */
    private static List<JsonObject> commissions(Store s, String uid, boolean team) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : s.table("commissions")) {
            if (!uid.equals(Store.str(c, "user_id"))) {
                continue;
            }
            JsonObject t = Rows.trade(s, c);
            String partner = Store.str(t, "user_id");
            if (team == uid.equals(partner)) {
                continue;
            }
            JsonObject machine = Rows.machineByNumber(s, Store.str(t, "machine_number"));
            String product = Rows.productOf(s, t);
            long tradeCommission = Store.fen(c, "trade_commission_amount");
            long countCommission = Store.fen(c, "count_commission_amount");
            long tradeAmount = Store.fen(t, "trade_amount");
            JsonObject o = new JsonObject();
            o.addProperty("id", Rows.id(c));
            o.addProperty("product_id", product);
            o.addProperty("product_name", Rows.productName(s, product));
            o.addProperty("machine_id", Rows.id(machine));
            o.addProperty("machine_number", Store.str(t, "machine_number"));
            o.addProperty("machine_type_name", Store.str(machine, "machine_type_name"));
            o.addProperty("type", Store.str(t, "type"));
            o.addProperty("trade_amount", tradeAmount);
            o.addProperty("state", Store.str(c, "state"));
            o.addProperty("created_at", createdAt(c, t));
            if (team) {
                o.addProperty("partner_id", partner);
                o.add("partner", Rows.person(s, partner));
                o.addProperty("margin_trade_commission_amount", tradeCommission);
                o.addProperty("margin_count_commission_amount", countCommission);
                o.addProperty("margin_total_amount", tradeCommission + countCommission);
                o.addProperty("margin_trade_commission_rate", tradeAmount == 0 ? "0"
                        : new DecimalFormat("#0.0000").format(tradeCommission * 100.0 / tradeAmount));
            } else {
                o.addProperty("trade_commission_amount", tradeCommission);
                o.addProperty("count_commission_amount", countCommission);
                o.addProperty("total_amount", tradeCommission + countCommission);
            }
            out.add(o);
        }
        Rows.newestFirst(out);
        return out;
    }

    private static String createdAt(JsonObject row, JsonObject trade) {
        String at = Store.str(row, "created_at");
        return at.isEmpty() ? Store.str(trade, "created_at") : at;
    }

    /** The user's bonus rows for their own machines, or for their team's when team. */
    private static List<JsonObject> bonuses(Store s, String uid, boolean team) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject bonus : s.table("bonuses")) {
            String partner = Store.str(bonus, "partner_id");
            if (partner.isEmpty()) {
                partner = Store.str(bonus, "user_id");
            }
            if (!uid.equals(Store.str(bonus, "user_id")) || team == uid.equals(partner)) {
                continue;
            }
            JsonObject o = Rows.copy(bonus);
            o.addProperty("product_id", Rows.productOf(s, bonus));
            o.addProperty("type_note", typeName(s, Store.str(bonus, "type")));
            o.addProperty("amount", Store.fen(bonus, "amount"));
            if (team) {
                o.addProperty("partner_id", partner);
                o.add("partner", Rows.person(s, partner));
            }
            out.add(o);
        }
        Rows.newestFirst(out);
        return out;
    }

    private static String typeName(Store s, String type) {
        for (JsonObject t : s.table("bonus_types")) {
            if (type.equals(Store.str(t, "type"))) {
                return Store.str(t, "name");
            }
        }
        return "奖励";
    }

    /** The user's count rewards for their own trades, or for their team's when team. */
    private static List<JsonObject> countBonuses(Store s, String uid, boolean team) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : s.table("count_bonuses")) {
            if (!uid.equals(Store.str(c, "user_id"))) {
                continue;
            }
            JsonObject t = Rows.trade(s, c);
            String partner = Store.str(t, "user_id");
            if (team == uid.equals(partner)) {
                continue;
            }
            JsonObject machine = Rows.machineByNumber(s, Store.str(t, "machine_number"));
            JsonObject o = new JsonObject();
            o.addProperty("id", Rows.id(c));
            o.addProperty("product_id", Rows.productOf(s, t));
            o.addProperty("machine_number", Store.str(t, "machine_number"));
            o.addProperty("merchant_number", Store.str(machine, "merchant_number"));
            o.addProperty("amount", Store.fen(c, "amount"));
            o.addProperty("daozhang_amount", Store.fen(c, "daozhang_amount"));
            o.addProperty("trade_amount", Store.fen(t, "trade_amount"));
            o.addProperty("state", Store.str(c, "state"));
            o.addProperty("created_at", createdAt(c, t));
            if (team) {
                o.addProperty("partner_id", partner);
                o.add("partner", Rows.person(s, partner));
            }
            out.add(o);
        }
        Rows.newestFirst(out);
        return out;
    }

    // ---- profit tab ----

    private static JsonObject total(Store s, String uid) {
        JsonObject o = new JsonObject();
        o.add("all_data", period(s, uid, ""));
        o.add("today_data", period(s, uid, Rows.daysAgo(0)));
        o.add("yesterday_data", period(s, uid, Rows.daysAgo(1)));
        o.add("month_data", period(s, uid, Rows.monthsAgo(0) + "-"));
        o.add("last_month_data", period(s, uid, Rows.monthsAgo(1) + "-"));
        return o;
    }

    /** The user's income of each kind whose created_at starts with prefix ("" = all time). */
    private static JsonObject period(Store s, String uid, String prefix) {
        long commission = sumFrom(commissions(s, uid, false), "total_amount", prefix);
        long teamCommission = sumFrom(commissions(s, uid, true), "margin_total_amount", prefix);
        long bonus = sumFrom(bonuses(s, uid, false), "amount", prefix);
        long teamBonus = sumFrom(bonuses(s, uid, true), "amount", prefix);
        long countBonus = sumFrom(countBonuses(s, uid, false), "amount", prefix);
        long teamCountBonus = sumFrom(countBonuses(s, uid, true), "amount", prefix);
        JsonObject o = new JsonObject();
        o.addProperty("total_income", commission + teamCommission + bonus + teamBonus + countBonus + teamCountBonus);
        o.addProperty("total_commission", commission);
        o.addProperty("total_bonus", bonus);
        o.addProperty("total_team_commission", teamCommission);
        o.addProperty("total_team_bonus", teamBonus);
        o.addProperty("total_user_count_bonus", countBonus);
        o.addProperty("total_team_count_bonus", teamCountBonus);
        return o;
    }

    private static long sumFrom(List<JsonObject> rows, String key, String prefix) {
        long total = 0;
        for (JsonObject r : rows) {
            if (Store.str(r, "created_at").startsWith(prefix)) {
                total += Store.fen(r, key);
            }
        }
        return total;
    }

    /** Total income of each of the last 6 months (months) or the last 7 days, oldest first. */
    private static JsonObject series(Store s, String uid, boolean months) {
        JsonArray points = new JsonArray();
        int n = months ? 6 : 7;
        for (int i = n - 1; i >= 0; i--) {
            String prefix = months ? Rows.monthsAgo(i) + "-" : Rows.daysAgo(i);
            JsonObject p = new JsonObject();
            p.addProperty("date", months ? prefix.substring(0, 7) : prefix.substring(5));
            p.add("total_income", period(s, uid, prefix).get("total_income"));
            points.add(p);
        }
        JsonObject o = new JsonObject();
        o.add("data", points);
        return o;
    }

    /** What is earned but not credited yet (state "0"). */
    private static JsonObject waiting(Store s, String uid) {
        long commission = 0;
        for (JsonObject c : s.table("commissions")) {
            if (uid.equals(Store.str(c, "user_id")) && "0".equals(Store.str(c, "state"))) {
                commission += Store.fen(c, "trade_commission_amount") + Store.fen(c, "count_commission_amount");
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("commission_amount", commission);
        o.addProperty("bonus_amount", pending(s, "bonuses", uid) + pending(s, "count_bonuses", uid));
        o.addProperty("service_amount", pending(s, "service_incomes", uid));
        return o;
    }

    private static long pending(Store s, String table, String uid) {
        long total = 0;
        for (JsonObject r : s.table(table)) {
            if (uid.equals(Store.str(r, "user_id")) && "0".equals(Store.str(r, "state"))) {
                total += Store.fen(r, "amount");
            }
        }
        return total;
    }

    // ---- filtered lists and their totals ----

    /** The rows matching product_id, start_at..end_at, machine_number and, when typeKey is given, type. */
    private static List<JsonObject> filter(List<JsonObject> rows, Req r, String typeKey, boolean dates) {
        String product = r.param("product_id");
        String sn = r.param("machine_number").trim();
        String type = typeKey == null ? "" : r.param(typeKey);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) {
            if (Rows.productMatches(product, Store.str(row, "product_id"))
                    && Rows.contains(Store.str(row, "machine_number"), sn)
                    && (type.isEmpty() || "0".equals(type) || type.equals(Store.str(row, "type")))
                    && (!dates || Store.inRange(Store.str(row, "created_at"), r.param("start_at"), r.param("end_at")))) {
                out.add(row);
            }
        }
        return out;
    }

    private static Reply badDates(Req r) {
        if (!Rows.dateOk(r.param("start_at")) || !Rows.dateOk(r.param("end_at"))) {
            return Reply.fail("日期格式不正确");
        }
        return null;
    }

    private static Object commissionTotal(Store s, Req r, boolean team) {
        Reply bad = badDates(r);
        if (bad != null) {
            return bad;
        }
        List<JsonObject> rows = filter(commissions(s, Rows.id(r.user()), team), r, "type", true);
        JsonObject o = new JsonObject();
        o.addProperty("total_trade_amount", Rows.sum(rows, "trade_amount"));
        o.addProperty("trade_count", rows.size());
        o.addProperty("total_income", Rows.sum(rows, team ? "margin_total_amount" : "total_amount"));
        return o;
    }

    private static Reply commissionList(Store s, Req r, boolean team) {
        Reply bad = badDates(r);
        if (bad != null) {
            return bad;
        }
        return Reply.page(filter(commissions(s, Rows.id(r.user()), team), r, "type", true), r);
    }

    private static JsonArray bonusTypes(Store s, Req r) {
        r.user();
        JsonArray out = new JsonArray();
        for (JsonObject t : s.table("bonus_types")) {
            JsonObject o = new JsonObject();
            o.addProperty("type", Store.str(t, "type"));
            o.addProperty("name", Store.str(t, "name"));
            out.add(o);
        }
        return out;
    }

    private static Object bonusTotal(Store s, Req r, boolean team) {
        Reply bad = badDates(r);
        if (bad != null) {
            return bad;
        }
        List<JsonObject> all = bonuses(s, Rows.id(r.user()), team);
        JsonObject o = new JsonObject();
        o.addProperty("total_bonus", Rows.sum(filter(all, r, "type", true), "amount"));
        List<JsonObject> anyDate = filter(all, r, "type", false);
        o.addProperty("yesterday_total_bonus", sumFrom(anyDate, "amount", Rows.daysAgo(1)));
        o.addProperty("month_total_bonus", sumFrom(anyDate, "amount", Rows.monthsAgo(0) + "-"));
        return o;
    }

    private static Reply bonusList(Store s, Req r, boolean team) {
        Reply bad = badDates(r);
        if (bad != null) {
            return bad;
        }
        return Reply.page(filter(bonuses(s, Rows.id(r.user()), team), r, "type", true), r);
    }

    private static Object countBonusTotal(Store s, Req r, boolean team) {
        Reply bad = badDates(r);
        if (bad != null) {
            return bad;
        }
        JsonObject o = new JsonObject();
        o.addProperty("total_bonus", Rows.sum(filter(countBonuses(s, Rows.id(r.user()), team), r, null, true), "amount"));
        return o;
    }

    private static Reply countBonusList(Store s, Req r, boolean team) {
        Reply bad = badDates(r);
        if (bad != null) {
            return bad;
        }
        return Reply.page(filter(countBonuses(s, Rows.id(r.user()), team), r, null, true), r);
    }

    // ---- performance ----

    private static Object achievementTotal(Store s, Req r) {
        Reply bad = badDates(r);
        if (bad != null) {
            return bad;
        }
        String uid = Rows.id(r.user());
        String product = r.param("product_id");
        List<JsonObject> self = Rows.trades(s, Collections.singleton(uid), product, r.param("start_at"), r.param("end_at"));
        List<JsonObject> team = Rows.trades(s, Rows.team(s, uid), product, r.param("start_at"), r.param("end_at"));
        long selfAmount = Rows.sum(self, "trade_amount");
        long teamAmount = Rows.sum(team, "trade_amount");
        JsonObject o = new JsonObject();
        o.addProperty("total_amount", selfAmount + teamAmount);
        o.addProperty("self_count", self.size());
        o.addProperty("self_amount", selfAmount);
        o.addProperty("team_amount", teamAmount);
        o.addProperty("team_count", team.size());
        return o;
    }

    /** Each direct member with the trades of their whole branch (them and everyone below) in the dates. */
    private static Reply achievementList(Store s, Req r) {
        Reply bad = badDates(r);
        if (bad != null) {
            return bad;
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : Rows.children(s, Rows.id(r.user()))) {
            Set<String> branch = Rows.selfAndTeam(s, Rows.id(u));
            List<JsonObject> trades = Rows.trades(s, branch, r.param("product_id"), r.param("start_at"), r.param("end_at"));
            JsonObject o = new JsonObject();
            o.addProperty("id", Rows.id(u));
            o.addProperty("name", Rows.userName(u));
            o.addProperty("phone", Store.str(u, "phone"));
            o.addProperty("total_trade_amount", Rows.sum(trades, "trade_amount"));
            o.addProperty("trade_count", trades.size());
            rows.add(o);
        }
        rows.sort((a, b) -> Long.compare(Store.fen(b, "total_trade_amount"), Store.fen(a, "total_trade_amount")));
        return Reply.page(rows, r);
    }
}
