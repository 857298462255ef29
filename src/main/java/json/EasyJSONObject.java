package json;

import com.google.gson.JsonElement;

/**
 * A parsed JSON object whose nested objects are read as EasyJSONObject too. Produced by
 * {@link EasyJSON#parse(String)}.
 */
public class EasyJSONObject extends JsonObjectWrapper {

    public EasyJSONObject(JsonElement element) {
        super(element);
    }

    @Override
    public EasyJSONObject getObject(String key) {
        JsonObjectWrapper value = super.getObject(key);
        return value == null ? null : new EasyJSONObject(value.element);
    }
}
