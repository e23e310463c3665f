package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** Stand-in backend: the home tab (trade totals, function buttons, banner, latest announcements). */
class HomeApi {

    static void register(Backend b) {
        final Store s = b.store;

        b.route("GET", "/api/index_total", r -> {
            Set<String> users = Rows.selfAndTeam(s, Store.str(r.user(), "id"));
            String today = Store.today();
            JsonObject data = new JsonObject();
            data.addProperty("trade_amount", Rows.sum(Rows.trades(s, users, "", "", ""), "trade_amount"));
            data.addProperty("trade_amount_month", Rows.sum(Rows.trades(s, users, "", today.substring(0, 8) + "01", today), "trade_amount"));
            data.addProperty("trade_amount_today", Rows.sum(Rows.trades(s, users, "", today, today), "trade_amount"));
            return data;
        });

        b.route("GET", "/api/nav", r -> {
            r.user();
            return sorted(s.table("nav"));
        });

        b.route("GET", "/api/banner", r -> {
            r.user();
            return sorted(s.table("banners"));
        });

        b.route("GET", "/api/notice/recently", r -> {
            r.user();
            JsonArray data = new JsonArray();
            for (JsonObject m : WalletApi.newestFirst(s.table("messages"))) {
                if (data.size() == 5) {
                    break;
                }
                data.add(m);
            }
            return data;
        });
    }

    /** The rows in their "sort" order (lowest first). */
    private static JsonArray sorted(List<JsonObject> rows) {
        List<JsonObject> list = new ArrayList<>(rows);
        list.sort((a, c) -> Long.compare(Store.fen(a, "sort"), Store.fen(c, "sort")));
        JsonArray out = new JsonArray();
        for (JsonObject row : list) {
            out.add(row);
        }
        return out;
    }
}
