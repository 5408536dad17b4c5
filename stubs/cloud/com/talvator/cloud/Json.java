/*
 * Part of the plain stand-in for the app's cloud server (see CloudServer): small helpers to read
 * request bodies and build replies as Gson trees. Request keys are matched without regard to case,
 * because the app sends some keys in lower and some in mixed case (userNo, TaskName, ...).
 */
package com.talvator.cloud;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.Map;

final class Json {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Json() {
    }

    static JsonObject parse(String text) {
        try {
            JsonElement e = new JsonParser().parse(text);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    /**
     * The value under key, whatever the case of the key; null when absent or JSON null.
     */
    static JsonElement get(JsonObject o, String key) {
        if (o == null) {
            return null;
        }
        JsonElement e = o.get(key);
        if (e == null) {
            for (Map.Entry<String, JsonElement> entry : o.entrySet()) {
                if (entry.getKey().equalsIgnoreCase(key)) {
                    e = entry.getValue();
                    break;
                }
            }
        }
        return e == null || e.isJsonNull() ? null : e;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = get(o, key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }

    static int num(JsonObject o, String key, int fallback) {
        try {
            String s = str(o, key);
            return s == null || s.isEmpty() ? fallback : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static JsonArray arr(JsonObject o, String key) {
        JsonElement e = get(o, key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /**
     * The first object of the array under key (an empty object when there is none).
     */
    static JsonObject first(JsonObject o, String key) {
        JsonArray a = arr(o, key);
        return a.size() > 0 && a.get(0).isJsonObject() ? a.get(0).getAsJsonObject() : new JsonObject();
    }

    /**
     * An object from key/value pairs; null values are left out, like the app's Gson does.
     */
    static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            JsonElement v = tree(keyValues[i + 1]);
            if (v != null) {
                o.add((String) keyValues[i], v);
            }
        }
        return o;
    }

    static JsonArray list(Iterable<?> items) {
        JsonArray a = new JsonArray();
        for (Object item : items) {
            a.add(tree(item));
        }
        return a;
    }

    static JsonArray list(Object... items) {
        return list(java.util.Arrays.asList(items));
    }

    static JsonElement tree(Object v) {
        if (v == null) {
            return null;
        } else if (v instanceof JsonElement) {
            return ((JsonElement) v).deepCopy();
        } else if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        } else if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        } else if (v instanceof Iterable) {
            return list((Iterable<?>) v);
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    /**
     * Copies every field of from into to, replacing fields of the same name (case ignored).
     */
    static JsonObject merge(JsonObject to, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            String existing = null;
            for (String k : to.keySet()) {
                if (k.equalsIgnoreCase(e.getKey())) {
                    existing = k;
                }
            }
            if (existing != null) {
                to.remove(existing);
            }
            to.add(e.getKey(), e.getValue() == null ? JsonNull.INSTANCE : e.getValue().deepCopy());
        }
        return to;
    }

    /**
     * Thrown by a service to answer with an error reply (usually just {code}).
     */
    static final class Reject extends RuntimeException {
        final JsonObject reply;

        Reject(JsonObject reply) {
            super(null, null, false, false);
            this.reply = reply;
        }
    }

    static Reject reject(int code) {
        return new Reject(obj("code", code));
    }

    static JsonObject ok(Object... keyValues) {
        JsonObject o = obj(keyValues);
        o.addProperty("code", 1);
        return o;
    }

    static boolean same(JsonObject a, JsonObject b, String key) {
        String x = str(a, key);
        return x != null && x.equals(str(b, key));
    }
}
