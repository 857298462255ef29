package payload;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/**
 * The JSON object of a request body, filled field by field. put takes the value first and the key
 * second; a value is a JSON tree, a string, a number or a boolean.
 */
public final class RequestPayload {
    private final JsonObject json = new JsonObject();

    public void put(Object value, String key) {
        if (value == null) {
            json.add(key, JsonNull.INSTANCE);
        } else if (value instanceof JsonElement) {
            json.add(key, (JsonElement) value);
        } else if (value instanceof Boolean) {
            json.addProperty(key, (Boolean) value);
        } else if (value instanceof Number) {
            json.addProperty(key, (Number) value);
        } else {
            json.addProperty(key, value.toString());
        }
    }

    public String toJsonString() {
        return json.toString();
    }
}
