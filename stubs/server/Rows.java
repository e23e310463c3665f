package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Part of the stand-in backend: shared look-ups for the team, income, machine and shop handlers
 * (a user's team under them, machines by number, trades, date checks).
 */
class Rows {

    private Rows() {
    }

    static String id(JsonObject row) {
        return Store.str(row, "id");
    }

    /** The users whose parent is uid (the direct team). */
    static List<JsonObject> children(Store s, String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : s.table("users")) {
            if (uid.equals(Store.str(u, "parent_id"))) {
                out.add(u);
            }
        }
        return out;
    }

    /** Every user below uid, at any depth (uid itself not included). */
    static Set<String> team(Store s, String uid) {
        Set<String> ids = new LinkedHashSet<>();
        List<String> todo = new ArrayList<>();
        todo.add(uid);
        while (!todo.isEmpty()) {
            String p = todo.remove(0);
            for (JsonObject u : children(s, p)) {
                String cid = id(u);
                if (!cid.equals(uid) && ids.add(cid)) {
                    todo.add(cid);
                }
            }
        }
        return ids;
    }

    /** uid and everyone below. */
    static Set<String> selfAndTeam(Store s, String uid) {
        Set<String> ids = new LinkedHashSet<>();
        ids.add(uid);
        ids.addAll(team(s, uid));
        return ids;
    }

    static JsonObject user(Store s, String uid) {
        return s.byId("users", uid);
    }

    static String userName(JsonObject u) {
        String name = Store.str(u, "name");
        return name.isEmpty() ? Store.str(u, "nickname") : name;
    }

    /** {name, phone} of a user, the partner / to_user object the lists carry. */
    static JsonObject person(Store s, String uid) {
        JsonObject u = user(s, uid);
        JsonObject o = new JsonObject();
        o.addProperty("id", uid);
        o.addProperty("name", userName(u));
        o.addProperty("phone", Store.str(u, "phone"));
        return o;
    }

    /** The product filter the app sends: "0" and "" both mean every product. */
    static boolean productMatches(String wanted, String productId) {
        return wanted == null || wanted.isEmpty() || "0".equals(wanted) || wanted.equals(productId);
    }

    static JsonObject machineByNumber(Store s, String sn) {
        for (JsonObject m : s.table("machines")) {
            if (sn.equals(Store.str(m, "machine_number"))) {
                return m;
            }
        }
        return null;
    }

    static String productName(Store s, String productId) {
        return Store.str(s.byId("products", productId), "name");
    }

    /** {name} of a product, the product object the lists carry. */
    static JsonObject productObject(Store s, String productId) {
        JsonObject o = new JsonObject();
        o.addProperty("id", productId);
        o.addProperty("name", productName(s, productId));
        return o;
    }

    /** The product of a row: its own product_id, else that of its machine. */
    static String productOf(Store s, JsonObject row) {
        String p = Store.str(row, "product_id");
        if (p.isEmpty()) {
            p = Store.str(machineByNumber(s, Store.str(row, "machine_number")), "product_id");
        }
        return p;
    }

    /** The trade a commission / count bonus row was paid for. */
    static JsonObject trade(Store s, JsonObject row) {
        JsonObject t = s.byId("trades", Store.str(row, "trade_id"));
        return t == null ? new JsonObject() : t;
    }

    /** The trades made on the machines of the given users, within the dates (yyyy-MM-dd, "" = open). */
    static List<JsonObject> trades(Store s, Set<String> userIds, String productId, String start, String end) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : s.table("trades")) {
            if (userIds.contains(Store.str(t, "user_id")) && productMatches(productId, productOf(s, t))
                    && Store.inRange(Store.str(t, "created_at"), start, end)) {
                out.add(t);
            }
        }
        return out;
    }

    static long sum(List<JsonObject> rows, String key) {
        long total = 0;
        for (JsonObject r : rows) {
            total += Store.fen(r, key);
        }
        return total;
    }

    /** The machines held by the given users. */
    static List<JsonObject> machines(Store s, Set<String> userIds, String productId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : s.table("machines")) {
            if (userIds.contains(Store.str(m, "user_id")) && productMatches(productId, Store.str(m, "product_id"))) {
                out.add(m);
            }
        }
        return out;
    }

    static boolean bound(JsonObject m) {
        String b = Store.str(m, "bind_state");
        return !b.isEmpty() && !"0".equals(b);
    }

    static boolean activated(JsonObject m) {
        String a = Store.str(m, "act_state");
        return !a.isEmpty() && !"0".equals(a);
    }

    /** Today minus n days, yyyy-MM-dd. */
    static String daysAgo(int n) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -n);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** The month n months before this one, yyyy-MM. */
    static String monthsAgo(int n) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, -n);
        return new SimpleDateFormat("yyyy-MM").format(c.getTime());
    }

    static boolean onDay(String createdAt, String day) {
        return createdAt.startsWith(day);
    }

    static boolean inMonth(String createdAt, String month) {
        return createdAt.startsWith(month + "-");
    }

    static boolean thisMonth(String createdAt) {
        return inMonth(createdAt, monthsAgo(0));
    }

    static boolean yesterday(String createdAt) {
        return onDay(createdAt, daysAgo(1));
    }

    /** Whether text is a yyyy-MM-dd date (or "" = no bound). */
    static boolean dateOk(String d) {
        return d.isEmpty() || d.matches("\\d{4}-\\d{2}-\\d{2}");
    }

    /** The number in text, or null when it is no number. */
    static BigDecimal number(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    static boolean contains(String text, String key) {
        return key.isEmpty() || text.contains(key);
    }

    /** Newest first by created_at. */
    static void newestFirst(List<JsonObject> rows) {
        rows.sort((a, b) -> Store.str(b, "created_at").compareTo(Store.str(a, "created_at")));
    }

    static JsonArray strings(List<String> values) {
        JsonArray a = new JsonArray();
        for (String v : values) {
            a.add(v);
        }
        return a;
    }

    /** A shallow copy, so a listed row can get extra fields without touching the stored one. */
    static JsonObject copy(JsonObject row) {
        JsonObject o = new JsonObject();
        for (java.util.Map.Entry<String, JsonElement> e : row.entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        return o;
    }
}
