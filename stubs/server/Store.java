package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in backend's data: the tables of seed.json (top-level keys, arrays of objects) held in
 * memory, plus the login tokens and the bytes of uploaded files. Writes change the rows in memory
 * only.
 */
public class Store {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static final Pattern RELATIVE_DATE = Pattern.compile("^-(\\d+)d( (\\d\\d:\\d\\d:\\d\\d))?$");

    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    /** Uploaded files' bytes by the path they are served at (/uploads/...). */
    public final Map<String, byte[]> files = new HashMap<>();

    public Store() {
        JsonObject seed = loadSeed();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            List<JsonObject> rows = new ArrayList<>();
            if (e.getValue().isJsonArray()) {
                for (JsonElement row : e.getValue().getAsJsonArray()) {
                    if (row.isJsonObject()) {
                        rows.add((JsonObject) resolveDates(row));
                    }
                }
            }
            tables.put(e.getKey(), rows);
        }
    }

    /** Seed from the system property seed.file, else stubs/server/seed.json under the working dir, else the classpath. */
    private static JsonObject loadSeed() {
        try {
            String prop = System.getProperty("seed.file");
            File file = prop != null && !prop.isEmpty() ? new File(prop) : new File("stubs/server/seed.json");
            if (file.isFile()) {
                return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            }
            InputStream in = Store.class.getResourceAsStream("/server/seed.json");
            if (in == null) {
                throw new IllegalStateException("seed.json not found");
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(reader).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new IllegalStateException("seed.json unreadable: " + e.getMessage(), e);
        }
    }

    /** Turns every "-Nd" / "-Nd HH:mm:ss" string into today minus N days as yyyy-MM-dd HH:mm:ss. */
    private static JsonElement resolveDates(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (Map.Entry<String, JsonElement> m : o.entrySet()) {
                m.setValue(resolveDates(m.getValue()));
            }
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, resolveDates(a.get(i)));
            }
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = RELATIVE_DATE.matcher(e.getAsString());
            if (m.matches()) {
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DAY_OF_MONTH, -Integer.parseInt(m.group(1)));
                String time = m.group(3) == null ? "10:00:00" : m.group(3);
                return new JsonPrimitive(new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()) + " " + time);
            }
        }
        return e;
    }

    /** The live rows of a table (created empty when absent). */
    public synchronized List<JsonObject> table(String name) {
        List<JsonObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(name, rows);
        }
        return rows;
    }

    /** The row of the table whose "id" is id, or null. */
    public synchronized JsonObject byId(String table, String id) {
        for (JsonObject row : table(table)) {
            if (row.has("id") && row.get("id").getAsString().equals(id)) {
                return row;
            }
        }
        return null;
    }

    /** One more than the highest numeric id of the table. */
    public synchronized String nextId(String table) {
        long max = 0;
        for (JsonObject row : table(table)) {
            try {
                max = Math.max(max, Long.parseLong(row.get("id").getAsString()));
            } catch (RuntimeException e) {
                // rows without a numeric id don't count
            }
        }
        return String.valueOf(max + 1);
    }

    /** Adds a row to a table, giving it the next id when it has none. */
    public synchronized JsonObject insert(String table, JsonObject row) {
        if (!row.has("id")) {
            row.addProperty("id", nextId(table));
        }
        table(table).add(row);
        return row;
    }

    /** A new token for the user; the user's earlier token stops working. */
    public synchronized String issueToken(String userId) {
        tokens.values().remove(userId);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    /** The user's token stops working. */
    public synchronized void dropToken(String userId) {
        tokens.values().remove(userId);
    }

    /** The user a token was issued to, or null. */
    public synchronized JsonObject userByToken(String token) {
        String id = tokens.get(token);
        return id == null ? null : byId("users", id);
    }

    /** Today as yyyy-MM-dd. */
    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
    }

    /** Now as yyyy-MM-dd HH:mm:ss. */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
    }

    /** Whether the date of created_at lies within start_at..end_at (yyyy-MM-dd, inclusive; empty = open). */
    public static boolean inRange(String created_at, String start_at, String end_at) {
        if (created_at == null) {
            return false;
        }
        String day = created_at.length() >= 10 ? created_at.substring(0, 10) : created_at;
        if (start_at != null && !start_at.isEmpty() && day.compareTo(start_at) < 0) {
            return false;
        }
        return end_at == null || end_at.isEmpty() || day.compareTo(end_at) <= 0;
    }

    /** A money (or count) field of a row as a number, 0 when absent or not a number. */
    public static long fen(JsonObject row, String key) {
        if (row == null || !row.has(key) || row.get(key).isJsonNull()) {
            return 0;
        }
        try {
            return new java.math.BigDecimal(row.get(key).getAsString()).longValue();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** A field of a row as a String, "" when absent or null. */
    public static String str(JsonObject row, String key) {
        if (row == null || !row.has(key) || row.get(key).isJsonNull()) {
            return "";
        }
        JsonElement e = row.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
