package json;

import com.google.gson.JsonElement;

/**
 * The JSON facade under the name part of the app uses (UserManage keeps one as gsonHelper); it is
 * a {@link json.JsonParser} (and {@link GsonHelper}) and can stand wherever one is expected. Some callers reach the parser
 * and the field reader through it, as JsonHelper.JsonParser and JsonHelper.JsonObjectWrapper.
 */
public class JsonHelper extends GsonHelper {

    public static <T> T parseBean(Class<T> cls, String json) {
        return fromJson(cls, json);
    }

    public static String saveEntity(Object entity) {
        return toJson(entity);
    }

    public static String updateFrame(Object frame) {
        return toJson(frame);
    }

    /** {@link json.JsonParser#parse(String)}, typed as the nested reader. */
    public static class JsonParser {

        public static JsonObjectWrapper parse(String text) {
            json.JsonObjectWrapper parsed = json.JsonParser.parse(text);
            return parsed == null ? null : new JsonObjectWrapper(parsed.element);
        }

        public static JsonObjectWrapper parseObject(String text) {
            return parse(text);
        }
    }

    /** {@link json.JsonObjectWrapper} whose nested objects come back as this type. */
    public static class JsonObjectWrapper extends json.JsonObjectWrapper {

        public JsonObjectWrapper(JsonElement element) {
            super(element);
        }

        @Override
        public JsonObjectWrapper getObject(String key) {
            json.JsonObjectWrapper value = super.getObject(key);
            return value == null ? null : new JsonObjectWrapper(value.element);
        }

        @Override
        public JsonObjectWrapper getJsonObject(String key) {
            return getObject(key);
        }
    }
}
