package app.classroom;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import kotlin.text.StringsKt;

public abstract class JsonFields {
    // The primitive's text (a number's or boolean's too); null when missing, null, an object or an array.
    public static String getString(JsonObject obj, String key) {
        JsonElement element = obj.get(key);
        return element instanceof JsonPrimitive ? element.getAsString() : null;
    }

    // Integral numbers and numeric strings; null otherwise, e.g. for 1.5 or "abc".
    public static Long getLong(JsonObject obj, String key) {
        String text = getString(obj, key);
        return text != null ? StringsKt.toLongOrNull(text) : null;
    }

    // Booleans and the strings "true" / "false" in any case; null otherwise.
    public static Boolean getBoolean(JsonObject obj, String key) {
        String text = getString(obj, key);
        return "true".equalsIgnoreCase(text) ? Boolean.TRUE : "false".equalsIgnoreCase(text) ? Boolean.FALSE : null;
    }
}
