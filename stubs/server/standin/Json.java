/*
 * Part of the stand-in server (stands in for the sportsbook backend on this machine): JSON helpers
 * shared by the stand-in classes, and the snapshot diff that turns two trees into a rid-0 update.
 */
package standin;

import com.fasterxml.jackson.core.json.JsonReadFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.json.JsonMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.NullNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

final class Json {
    /** Lenient reader: the app builds its requests by string concatenation. */
    static final ObjectMapper M = JsonMapper.builder().enable(JsonReadFeature.ALLOW_TRAILING_COMMA,
            JsonReadFeature.ALLOW_SINGLE_QUOTES, JsonReadFeature.ALLOW_UNQUOTED_FIELD_NAMES).build();

    private Json() {
    }

    static ObjectNode obj(Object... kv) {
        ObjectNode o = M.createObjectNode();
        for (int i = 0; i + 1 < kv.length; i += 2) o.set((String) kv[i], M.valueToTree(kv[i + 1]));
        return o;
    }

    static ArrayNode arr(Object... items) {
        ArrayNode a = M.createArrayNode();
        for (Object item : items) a.add(M.<JsonNode>valueToTree(item));
        return a;
    }

    static JsonNode parse(String text) {
        try {
            return M.readTree(text);
        } catch (IOException e) {
            throw new IllegalArgumentException("bad JSON: " + e.getMessage());
        }
    }

    static JsonNode read(File file) {
        try {
            return M.readTree(file);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file + ": " + e.getMessage());
        }
    }

    /** Text of a field; numbers and booleans as text, missing or null gives def. */
    static String str(JsonNode n, String key, String def) {
        JsonNode v = n == null ? null : n.get(key);
        return v == null || v.isNull() || v.isContainerNode() ? def : v.asText();
    }

    /** Number of a field, also when the app sends it as text; missing or unreadable gives def. */
    static double num(JsonNode n, String key, double def) {
        JsonNode v = n == null ? null : n.get(key);
        if (v == null || v.isNull()) return def;
        if (v.isNumber()) return v.asDouble();
        try {
            return Double.parseDouble(v.asText().trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static boolean bool(JsonNode n, String key, boolean def) {
        JsonNode v = n == null ? null : n.get(key);
        if (v == null || v.isNull()) return def;
        return v.isBoolean() ? v.asBoolean() : v.asText().equals("1") || v.asText().equalsIgnoreCase("true");
    }

    static double round2(double v) {
        return Math.round(v * 100.0) / 100.0;
    }

    /** A copy without the private keys (those starting with "_"), also in nested objects. */
    static ObjectNode visible(ObjectNode o) {
        ObjectNode out = M.createObjectNode();
        for (Iterator<Map.Entry<String, JsonNode>> it = o.fields(); it.hasNext(); ) {
            Map.Entry<String, JsonNode> e = it.next();
            if (!e.getKey().startsWith("_")) out.set(e.getKey(), visibleValue(e.getValue()));
        }
        return out;
    }

    private static JsonNode visibleValue(JsonNode v) {
        if (v.isObject()) return visible((ObjectNode) v);
        if (!v.isArray()) return v.deepCopy();
        ArrayNode a = M.createArrayNode();
        for (JsonNode x : v) a.add(visibleValue(x));
        return a;
    }

    /**
     * What changed from old to cur, as the update frames carry it: lists of nodes are matched by
     * "id" (new nodes whole, changed nodes with their id and changed fields, vanished nodes as
     * {"id":..,"deleted":true}), other objects key by key (a removed key becomes null), anything
     * else whole. Null when nothing changed.
     */
    static JsonNode diff(JsonNode old, JsonNode cur) {
        if (old == null || old.isNull()) return cur;
        if (old.equals(cur)) return null;
        if (old.isObject() && cur.isObject()) return diffObject((ObjectNode) old, (ObjectNode) cur);
        if (isNodeList(old) && isNodeList(cur)) return diffList((ArrayNode) old, (ArrayNode) cur);
        return cur;
    }

    private static ObjectNode diffObject(ObjectNode old, ObjectNode cur) {
        ObjectNode out = M.createObjectNode();
        for (Iterator<Map.Entry<String, JsonNode>> it = cur.fields(); it.hasNext(); ) {
            Map.Entry<String, JsonNode> e = it.next();
            JsonNode d = diff(old.get(e.getKey()), e.getValue());
            if (d != null) out.set(e.getKey(), d);
        }
        for (Iterator<String> it = old.fieldNames(); it.hasNext(); ) {
            String key = it.next();
            if (cur.has(key)) continue;
            JsonNode gone = old.get(key);
            out.set(key, isNodeList(gone) ? diffList((ArrayNode) gone, M.createArrayNode()) : NullNode.getInstance());
        }
        return out.size() == 0 ? null : out;
    }

    private static ArrayNode diffList(ArrayNode old, ArrayNode cur) {
        Map<String, JsonNode> before = new HashMap<>();
        for (JsonNode n : old) before.put(n.get("id").asText(), n);
        ArrayNode out = M.createArrayNode();
        for (JsonNode n : cur) {
            JsonNode was = before.remove(n.get("id").asText());
            if (was == null) {
                out.add(n);
                continue;
            }
            ObjectNode d = diffObject((ObjectNode) was, (ObjectNode) n);
            if (d != null) {
                ObjectNode withId = M.createObjectNode();
                withId.set("id", n.get("id"));
                withId.setAll(d);
                out.add(withId);
            }
        }
        for (JsonNode gone : before.values()) out.add(obj("id", gone.get("id"), "deleted", true));
        return out.size() == 0 ? null : out;
    }

    /** An array whose elements are all objects with an "id" (an empty array counts too). */
    private static boolean isNodeList(JsonNode n) {
        if (n == null || !n.isArray()) return false;
        for (JsonNode e : n) if (!e.isObject() || !e.has("id")) return false;
        return true;
    }
}
