/*
 * Test stand-in: the in-memory store of the local replacement of the app's backend server (NOT the
 * real server). Tables are lists of JSON rows seeded from stubs/server/seed.json; what the app
 * posts is kept here, so later reads show it. Callers hold the store's lock (StubServer does).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class Store {

    private static Store instance;

    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    /** mobile + "|" + type -> code, and mobile -> last code of any type. */
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    /** The highest id that each table has held, deleted rows' too. */
    private final Map<String, Long> lastIds = new HashMap<>();

    public static synchronized Store get() {
        if (instance == null) instance = new Store();
        return instance;
    }

    static synchronized void reset() {
        instance = new Store();
    }

    private Store() {
        String path = System.getProperty("stub.seed", "stubs/server/seed.json");
        try (Reader in = new InputStreamReader(Files.newInputStream(Paths.get(path)), StandardCharsets.UTF_8)) {
            JsonObject seed = JsonParser.parseReader(in).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                if (!e.getValue().isJsonArray()) continue;
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement row : e.getValue().getAsJsonArray()) rows.add(row.getAsJsonObject());
                tables.put(e.getKey(), rows);
            }
        } catch (IOException e) {
            throw new IllegalStateException("stub server: cannot read seed " + path, e);
        }
    }

    // ---- tables --------------------------------------------------------------------------

    /** The live rows of a table (created empty when absent). */
    public List<JsonObject> rows(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    public JsonObject byId(String table, long id) {
        for (JsonObject o : rows(table)) if (num(o, "id") == id) return o;
        return null;
    }

    /** First row whose key equals value (compared as text); null when none. */
    public JsonObject first(String table, String key, String value) {
        if (value == null) return null;
        for (JsonObject o : rows(table)) if (value.equals(str(o, key))) return o;
        return null;
    }

    public List<JsonObject> where(String table, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows(table)) if (value != null && value.equals(str(o, key))) out.add(o);
        return out;
    }

    /** Adds a row, giving it the next id when it has none; returns the row. A table's ids are never reused. */
    public JsonObject insert(String table, JsonObject row) {
        long last = lastIds.getOrDefault(table, 0L);
        for (JsonObject o : rows(table)) last = Math.max(last, num(o, "id"));
        if (num(row, "id") == 0) row.addProperty("id", last + 1);
        lastIds.put(table, Math.max(last, num(row, "id")));
        rows(table).add(row);
        return row;
    }

    public boolean delete(String table, long id) {
        return rows(table).removeIf(o -> num(o, "id") == id);
    }

    // ---- verification codes --------------------------------------------------------------

    public String issueCode(String mobile, int type) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile + "|" + type, code);
        lastCodes.put(mobile, code);
        return code;
    }

    /** True when code is the one issued for mobile and type (type &lt; 0: any type). */
    public boolean checkCode(String mobile, int type, String code) {
        if (mobile == null || code == null || code.isEmpty()) return false;
        if (type >= 0) return code.equals(codes.get(mobile + "|" + type));
        for (int t = 0; t <= 2; t++) if (code.equals(codes.get(mobile + "|" + t))) return true;
        return false;
    }

    public void dropCode(String mobile, int type) {
        codes.remove(mobile + "|" + type);
    }

    public String lastCode(String mobile) {
        return lastCodes.get(mobile);
    }

    // ---- helpers -------------------------------------------------------------------------

    public String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** A field as text (numbers too); null when absent or null. */
    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) return null;
        return e.getAsString();
    }

    /** A field as a number; 0 when absent, null, empty or not a number. */
    public static long num(JsonObject o, String key) {
        String s = str(o, key);
        if (s == null || s.trim().isEmpty()) return 0;
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(s.trim());
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    /** A copy of the row with only the given keys (absent keys left out). */
    public static JsonObject pick(JsonObject o, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) {
            JsonElement e = o.get(k);
            if (e != null && !e.isJsonNull()) out.add(k, e.deepCopy());
        }
        return out;
    }

    public static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) a.add(o);
        return a;
    }
}
