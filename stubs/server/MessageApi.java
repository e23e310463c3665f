package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in backend: system announcements (table messages, for everyone), the user's own messages
 * (table notices, is_read "1" unread / "2" read) and the classroom articles by category.
 */
class MessageApi {

    static void register(Backend b) {
        final Store s = b.store;

        b.route("GET", "/api/message", r -> {
            r.user();
            return Reply.page(WalletApi.newestFirst(s.table("messages")), r);
        });

        b.route("GET", "/api/notice", r -> Reply.page(WalletApi.newestFirst(notices(s, r)), r));

        b.route("GET", "/api/notice/mark", r -> {
            int marked = 0;
            for (JsonObject n : notices(s, r)) {
                if (!"2".equals(Store.str(n, "is_read"))) {
                    n.addProperty("is_read", "2");
                    marked++;
                }
            }
            return Reply.ok(null, marked == 0 ? "没有未读消息" : "已全部标为已读");
        });

        b.route("GET", "/api/notice_info/{id}", r -> {
            for (JsonObject n : notices(s, r)) {
                if (Store.str(n, "id").equals(r.pathVar("id"))) {
                    n.addProperty("is_read", "2");
                    return n;
                }
            }
            return Reply.fail("消息不存在");
        });

        b.route("GET", "/api/classify", r -> {
            r.user();
            JsonArray data = new JsonArray();
            for (JsonObject c : s.table("classify")) {
                data.add(c);
            }
            return data;
        });

        b.route("GET", "/api/article", r -> {
            r.user();
            if (s.byId("classify", r.param("classify_id")) == null) {
                return Reply.fail("分类不存在");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : s.table("articles")) {
                if (r.param("classify_id").equals(Store.str(a, "classify_id"))) {
                    rows.add(a);
                }
            }
            return Reply.page(WalletApi.newestFirst(rows), r);
        });
    }

    /** The signed-in user's own messages. */
    private static List<JsonObject> notices(Store s, Req r) {
        String uid = Store.str(r.user(), "id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject n : s.table("notices")) {
            if (uid.equals(Store.str(n, "user_id"))) {
                rows.add(n);
            }
        }
        return rows;
    }
}
