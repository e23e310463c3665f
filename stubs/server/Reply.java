package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/** The envelope every answer of the stand-in backend is wrapped in: {"code":1|0,"message":...,"data":...}. */
public class Reply {

    public static final int PAGE_SIZE = 10;

    public final int code;
    public final String message;
    public final Object data;

    private Reply(int code, String message, Object data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public static Reply ok(Object data) {
        return new Reply(1, "成功", data);
    }

    public static Reply ok(Object data, String message) {
        return new Reply(1, message, data);
    }

    public static Reply fail(String message) {
        return new Reply(0, message, null);
    }

    /** One page (param "page", from 1, 10 rows) of rows: {"data":[...],"total":n,"current_page":p}. */
    public static Reply page(List<JsonObject> rows, Req r) {
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(r.param("page")));
        } catch (NumberFormatException e) {
            // no page or not a number: the first page
        }
        JsonArray items = new JsonArray();
        int from = (page - 1) * PAGE_SIZE;
        for (int i = from; i < rows.size() && i < from + PAGE_SIZE; i++) {
            items.add(rows.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("data", items);
        data.addProperty("total", rows.size());
        data.addProperty("current_page", page);
        return ok(data);
    }

    JsonObject toJson() {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        if (data != null) {
            JsonElement d = data instanceof JsonElement ? (JsonElement) data : Store.GSON.toJsonTree(data);
            o.add("data", d);
        }
        return o;
    }
}
