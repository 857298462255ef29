/*
 * Turns objects into JSON text and JSON text back into objects through one shared Gson instance.
 * Every writing method hands off to toJson, and the dump forms also send the text to the debug
 * log. Reading goes one of two ways: parse returns a JsonObjectWrapper around Gson's element tree,
 * while fromJson fills an entity from a Class or a Type. Both check for null or empty text first,
 * so Gson never sees it.
 */
package json;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * The app's JSON facade over Gson: objects to JSON text, JSON text to entities (by class or by
 * TypeToken type), and JSON text to a {@link JsonObjectWrapper} for reading single fields.
 * Blank text parses to null.
 */
public class JsonParser {
    private static final String TAG = "JsonParser";
    /**
     * Created once when the class loads and reused by every method, so all output follows Gson's
     * default settings.
     */
    private static final Gson GSON = new Gson();

    // ---- object -> JSON text ----

    public static String toJson(Object obj) {
        // A null obj gives the text "null", not a null String.
        return GSON.toJson(obj);
    }

    public static String toJsonString(Object obj) {
        return toJson(obj);
    }

    public static String serialize(Object obj) {
        return toJson(obj);
    }

    public static String parseEntity(Object obj) {
        return toJson(obj);
    }

    public static String parseStoryboardList(Object list) {
        return toJson(list);
    }

    public static String toStoryboardList(Object list) {
        return toJson(list);
    }

    public static String process(Object obj) {
        return toJson(obj);
    }

    public static String attach(Object obj) {
        return toJson(obj);
    }

    public static String saveTask(Object task) {
        return toJson(task);
    }

    public static String saveOutline(Object outline) {
        return toJson(outline);
    }

    // The debugging forms also write the JSON text to the log.

    public static String dump(Object obj) {
        String json = toJson(obj);
        Log.d(TAG, json);
        return json;
    }

    public static String logJson(Object obj) {
        return dump(obj);
    }

    public static String debugPrint(Object obj) {
        return dump(obj);
    }

    // ---- JSON text -> field reader ----

    public static JsonObjectWrapper parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // The class name is written out in full because this class shares the name JsonParser;
        // malformed text throws from Gson rather than returning null.
        return new JsonObjectWrapper(com.google.gson.JsonParser.parseString(json));
    }

    public static JsonObjectWrapper parseObject(String json) {
        return parse(json);
    }

    public static JsonObjectWrapper parseJson(String json) {
        return parse(json);
    }

    // ---- JSON text -> entity ----

    public static <T> T fromJson(Class<T> cls, String json) {
        // Only null or length-0 text returns null here; whitespace-only text still goes on to
        // Gson.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GSON.fromJson(json, cls);
    }

    /**
     * Use this form for generic targets such as lists, where a Type from a TypeToken keeps the
     * element type that a plain Class would lose.
     */
    public static <T> T fromJson(String json, Type type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GSON.fromJson(json, type);
    }

    /**
     * These overloads are told apart by argument order: Class then text calls the Class form, text
     * then Type calls the Type form.
     */
    public static <T> T parse(Class<T> cls, String json) {
        return fromJson(cls, json);
    }

    public static <T> T parse(String json, Type type) {
        return fromJson(json, type);
    }

    public static <T> T parseJson(Class<T> cls, String json) {
        return fromJson(cls, json);
    }

    public static <T> T parseJson(String json, Type type) {
        return fromJson(json, type);
    }

    public static <T> T parseObject(Class<T> cls, String json) {
        return fromJson(cls, json);
    }

    public static <T> T fromJsonClass(Class<T> cls, String json) {
        return fromJson(cls, json);
    }

    public static <T> T fromJsonWithType(String json, Type type) {
        return fromJson(json, type);
    }

    public static <T> T parseType(String json, Type type) {
        return fromJson(json, type);
    }
}
