/*
 * Stand-in for the app's REST server: its in-memory store, one list of JSON records per kind
 * ("user", "role", "friend", "group", ...), plus the JSON and paging helpers the routes share.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class Db {

    private final Map<String, List<JsonObject>> kinds = new HashMap<>();
    private long seq = 1000;

    synchronized String nextId() {
        return String.valueOf(++seq);
    }

    /** The live list of one kind. */
    List<JsonObject> all(String kind) {
        return kinds.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    /** Stores a new record, giving it an id and a createTime when it has none. */
    JsonObject add(String kind, JsonObject o) {
        if (blank(str(o, "id")) || "0".equals(str(o, "id"))) o.addProperty("id", nextId());
        if (!o.has("createTime")) o.addProperty("createTime", System.currentTimeMillis());
        all(kind).add(o);
        return o;
    }

    /** Updates the record the body's id names, or stores the body as a new record. */
    JsonObject save(String kind, JsonObject body) {
        JsonObject old = get(kind, str(body, "id"));
        return old != null ? merge(old, body) : add(kind, body.deepCopy());
    }

    JsonObject get(String kind, String id) {
        if (blank(id)) return null;
        for (JsonObject o : all(kind)) if (id.equals(str(o, "id"))) return o;
        return null;
    }

    JsonObject need(String kind, String id, String what) {
        JsonObject o = get(kind, id);
        if (o == null) throw AppServer.fail(404, what + "不存在");
        return o;
    }

    /** Records whose fields equal every given value; a blank value matches nothing. */
    List<JsonObject> where(String kind, String... kv) {
        return anyBlank(kv) ? new ArrayList<>() : match(kind, kv);
    }

    /** Records whose fields equal the given values; a pair whose value is blank is no constraint (optional filters). */
    List<JsonObject> match(String kind, String... kv) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all(kind)) if (matches(o, kv)) out.add(o);
        return out;
    }

    JsonObject first(String kind, String... kv) {
        List<JsonObject> l = where(kind, kv);
        return l.isEmpty() ? null : l.get(0);
    }

    List<JsonObject> filter(String kind, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all(kind)) if (p.test(o)) out.add(o);
        return out;
    }

    boolean del(String kind, String id) {
        return !blank(id) && all(kind).removeIf(o -> id.equals(str(o, "id")));
    }

    /** Removes the records matching every pair; a blank value matches nothing. */
    void delWhere(String kind, String... kv) {
        if (!anyBlank(kv)) all(kind).removeIf(o -> matches(o, kv));
    }

    private static boolean anyBlank(String[] kv) {
        for (int i = 1; i < kv.length; i += 2) if (blank(kv[i])) return true;
        return false;
    }

    private static boolean matches(JsonObject o, String[] kv) {
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (!blank(kv[i + 1]) && !kv[i + 1].equals(str(o, kv[i]))) return false;
        }
        return true;
    }

    // ---- JSON helpers ------------------------------------------------------------------------

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty() || "null".equals(s);
    }

    static String str(JsonObject o, String k) {
        if (o == null) return null;
        JsonElement e = o.get(k);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject o, String k) {
        try {
            return (int) Double.parseDouble(str(o, k));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static double dbl(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    /** Builds an object from key/value pairs; null values are left out. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) put(o, (String) kv[i], kv[i + 1]);
        return o;
    }

    static void put(JsonObject o, String k, Object v) {
        if (v == null) return;
        o.add(k, v instanceof JsonElement ? (JsonElement) v : AppServer.GSON.toJsonTree(v));
    }

    /** Copies the non-null fields of from into into, except the id. */
    static JsonObject merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            if (!e.getValue().isJsonNull() && !"id".equals(e.getKey())) into.add(e.getKey(), e.getValue().deepCopy());
        }
        return into;
    }

    static JsonArray arr(Collection<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    static List<String> strings(JsonArray a) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : a) if (!e.isJsonNull()) out.add(e.isJsonPrimitive() ? e.getAsString() : e.toString());
        return out;
    }

    /** Splits a comma list ("1,2,3") into its non-blank items. */
    static List<String> split(String s) {
        List<String> out = new ArrayList<>();
        if (s != null) for (String p : s.split(",")) if (!blank(p)) out.add(p.trim());
        return out;
    }

    static List<JsonObject> newestFirst(List<JsonObject> l) {
        l.sort(Comparator.comparingLong((JsonObject o) -> (long) dbl(str(o, "createTime"))).reversed());
        return l;
    }

    /** One page as the app's ListData: start is the 1-based page number (answered as offset), limit the page size. */
    static JsonObject page(List<JsonObject> items, int start, int limit) {
        long size = limit <= 0 ? Integer.MAX_VALUE : limit;
        long from = Math.max(0, (long) Math.max(start, 1) - 1) * size;
        List<JsonObject> data = new ArrayList<>();
        for (long i = from; i < items.size() && i < from + size; i++) data.add(items.get((int) i));
        int pages = (int) ((items.size() + size - 1) / size);
        return obj("limit", limit, "offset", Math.max(start, 1), "totalPage", pages,
                "totalRows", items.size(), "data", arr(data));
    }

    static JsonObject page(List<JsonObject> items, AppServer.Req r) {
        return page(items, r.qi("start", 1), r.qi("limit", Integer.MAX_VALUE));
    }

    /** Metres between two points given as decimal degrees. */
    static double metres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
