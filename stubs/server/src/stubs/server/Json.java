// Stand-in for the app's cricket data server: small helpers to build the JSON answers.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

final class Json {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Json() { }

    /**
     * An object from key/value pairs. The app reads nearly every value with getString, so plain
     * values are written as strings; JsonElements go in as they are; null values are left out.
     */
    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) put(j, (String) kv[i], kv[i + 1]);
        return j;
    }

    static void put(JsonObject j, String key, Object value) {
        if (value == null) return;
        if (value instanceof JsonElement) j.add(key, (JsonElement) value);
        else j.addProperty(key, String.valueOf(value));
    }

    static JsonArray strings(Iterable<?> values) {
        JsonArray a = new JsonArray();
        for (Object v : values) a.add(String.valueOf(v));
        return a;
    }

    static String f2(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    static String text(JsonElement e) {
        return GSON.toJson(e);
    }
}
