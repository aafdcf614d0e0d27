/*
 * Converts between objects and JSON using a new Gson per call. The fromJson overloads taking
 * Object accept text, trees, readers or any object, and throw an Exception when the result is
 * null. The overloads taking String return null for null input or malformed JSON. A String
 * argument whose static type is String binds to the String overloads, so the throwing form is
 * reached only through an Object-typed argument.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.Reader;
import java.lang.reflect.Type;

public class JsonUtils {
    public static String toJson(Object obj) {
        // Null yields an empty string rather than Gson's "null" text.
        if (obj == null)
            return "";

        Gson gson = new Gson();
        return gson.toJson(obj);
    }

    public static JsonElement toJsonTree(Object obj) throws Exception {
        Gson gson = new Gson();
        return gson.toJsonTree(obj);
    }

    private static <T> T checkNotNull(T obj) throws Exception {
        if (obj == null)
            throwIllegalJson();

        return obj;
    }


    public static <T> T fromJson(Object obj, Class<T> type) throws Exception {
        Gson gson = new Gson();
        // Null returns null here, before the null check. The TypeToken overload instead turns null
        // into a JSON null tree, whose result is null and is then rejected with an exception.
        if (obj == null)
            return null;

        T result;
        // Other objects are first turned into a JSON tree and then read back, which maps one type
        // onto another with matching fields.
        if (obj instanceof String)
            result = gson.fromJson(obj.toString(), type);
        else if (obj instanceof JsonElement)
            result = gson.fromJson((JsonElement) obj, type);
        else if (obj instanceof Reader)
            result = gson.fromJson((Reader) obj, type);
        else
            result = gson.fromJson(toJsonTree(obj), type);

        // Gson returns null for empty text, so empty input ends here as an exception.
        return checkNotNull(result);
    }

    public static <T> T fromJson(Object obj, TypeToken<T> type) throws Exception {
        Gson gson = new Gson();

        T result;

        Type realType = type.getType();

        // A JsonReader is handled here directly; in the Class overload it would go through
        // toJsonTree instead.
        if (obj instanceof String)
            result = gson.fromJson(obj.toString(), realType);
        else if (obj instanceof JsonElement)
            result = gson.fromJson((JsonElement) obj, realType);
        else if (obj instanceof Reader)
            result = gson.fromJson((Reader) obj, realType);
        else if (obj instanceof JsonReader)
            result = gson.fromJson((JsonReader) obj, realType);
        else
            result = gson.fromJson(toJsonTree(obj), realType);

        return checkNotNull(result);
    }

    private static void throwIllegalJson() throws Exception {
        throw new Exception("illegal json String for convert");
    }

    /** The object that the JSON text holds, or null when the text is null, empty or not valid. */
    public static <T> T fromJson(String json, Class<T> type) {
        // The cast to Type selects the Type overload, which avoids resolving back to this method.
        return fromJson(json, (Type) type);
    }

    public static <T> T fromJson(String json, TypeToken<T> type) {
        return fromJson(json, type.getType());
    }

    public static <T> T fromJson(String json, Type type) {
        if (json == null) {
            return null;
        }
        try {
            // Gson's syntax and IO errors both extend JsonParseException, so this one catch covers
            // malformed text.
            return new Gson().fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static <T> T fromJsonType(String json, Type type) {
        return fromJson(json, type);
    }
}
