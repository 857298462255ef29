package json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

/**
 * A parsed JSON value (usually an object) with typed getters that read a missing key or a JSON
 * null as null (0/false for the primitive getters), and a put(value, key) that builds request
 * bodies. Produced by {@link JsonParser#parse(String)}.
 */
public class JsonObjectWrapper implements json.JsonNode, codec.JsonMap, JsonRecord, JsonData {
    private static final Gson GSON = new Gson();

    public final JsonElement element;

    public JsonObjectWrapper() {
        this(new JsonObject());
    }

    public JsonObjectWrapper(JsonElement element) {
        this.element = element == null ? JsonNull.INSTANCE : element;
    }

    private JsonObject object() {
        if (!element.isJsonObject()) {
            throw new IllegalStateException("Not a JSON object: " + element);
        }
        return element.getAsJsonObject();
    }

    /** The raw member, or null when the key is missing or holds JSON null. */
    public JsonElement getMember(String key) {
        JsonElement value = object().get(key);
        return value == null || value.isJsonNull() ? null : value;
    }

    /** The member as a plain value: String, Number, Boolean, or a wrapper for objects and arrays. */
    public Object get(String key) {
        JsonElement value = getMember(key);
        if (value == null) {
            return null;
        }
        if (value.isJsonPrimitive()) {
            JsonPrimitive primitive = value.getAsJsonPrimitive();
            if (primitive.isBoolean()) {
                return primitive.getAsBoolean();
            }
            if (primitive.isNumber()) {
                return primitive.getAsNumber();
            }
            return primitive.getAsString();
        }
        return new JsonObjectWrapper(value);
    }

    public Object getValue(String key) {
        return get(key);
    }

    /** Strings as they are; objects and arrays as their JSON text. */
    public String getString(String key) {
        JsonElement value = getMember(key);
        if (value == null) {
            return null;
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** Numbers, numeric strings and booleans (1/0); null when missing or empty. */
    public Integer getInteger(String key) {
        JsonElement value = getMember(key);
        if (value == null || !value.isJsonPrimitive()) {
            return null;
        }
        JsonPrimitive primitive = value.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean() ? 1 : 0;
        }
        if (primitive.isNumber()) {
            return primitive.getAsNumber().intValue();
        }
        String text = primitive.getAsString().trim();
        if (text.isEmpty() || "null".equalsIgnoreCase(text)) {
            return null;
        }
        return (int) Double.parseDouble(text);
    }

    public Integer getNumber(String key) {
        return getInteger(key);
    }

    /** Like {@link #getInteger(String)}, with 0 for a missing value. */
    public Integer getInt(String key) {
        Integer value = getInteger(key);
        return value == null ? 0 : value;
    }

    /** true for JSON true, "true" or a non-zero number; false when missing. */
    public boolean getBoolean(String key) {
        JsonElement value = getMember(key);
        if (value == null || !value.isJsonPrimitive()) {
            return false;
        }
        JsonPrimitive primitive = value.getAsJsonPrimitive();
        if (primitive.isNumber()) {
            return primitive.getAsInt() != 0;
        }
        return "true".equalsIgnoreCase(primitive.getAsString()) || "1".equals(primitive.getAsString());
    }

    /** A nested object; a string member holding JSON text is parsed. Null when missing. */
    public JsonObjectWrapper getObject(String key) {
        JsonElement value = getMember(key);
        if (value == null) {
            return null;
        }
        if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()) {
            return JsonParser.parse(value.getAsString());
        }
        return new JsonObjectWrapper(value);
    }

    public JsonObjectWrapper getJsonObject(String key) {
        return getObject(key);
    }

    /** A nested array; a string member holding JSON text is parsed. Null when missing or no array. */
    public JsonArrayWrapper getArray(String key) {
        JsonElement value = getMember(key);
        if (value != null && value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()) {
            try {
                value = com.google.gson.JsonParser.parseString(value.getAsString());
            } catch (JsonParseException e) {
                return null;
            }
        }
        if (value == null || !value.isJsonArray()) {
            return null;
        }
        return new JsonArrayWrapper(value.getAsJsonArray());
    }

    public JsonObjectWrapper getJsonMap(String key) {
        return getObject(key);
    }

    /**
     * Sets key to value and returns this wrapper. A wrapper or JsonElement is stored as it is,
     * anything else as Gson writes it.
     */
    public JsonObjectWrapper put(Object value, String key) {
        JsonElement member;
        if (value instanceof JsonObjectWrapper) {
            member = ((JsonObjectWrapper) value).element;
        } else if (value instanceof JsonElement) {
            member = (JsonElement) value;
        } else {
            member = GSON.toJsonTree(value);
        }
        object().add(key, member);
        return this;
    }

    public String toJsonString() {
        return element.toString();
    }

    public String build() {
        return toJsonString();
    }

    @Override
    public String toString() {
        return toJsonString();
    }
}
