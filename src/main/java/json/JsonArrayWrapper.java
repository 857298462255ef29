package json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.Iterator;

/**
 * A JSON array read through {@link JsonObjectWrapper#getArray(String)}. Items come out as plain
 * values like {@link JsonObjectWrapper#get(String)} gives them: String, Number, Boolean, null,
 * or a JsonObjectWrapper for objects and arrays.
 */
public class JsonArrayWrapper implements Iterable<Object> {
    public final JsonArray array;

    public JsonArrayWrapper(JsonArray array) {
        this.array = array;
    }

    public int size() {
        return array.size();
    }

    public Object get(int index) {
        JsonElement value = array.get(index);
        if (value == null || value.isJsonNull()) {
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

    @Override
    public Iterator<Object> iterator() {
        return new Iterator<Object>() {
            private int next = 0;

            @Override
            public boolean hasNext() {
                return next < size();
            }

            @Override
            public Object next() {
                return get(next++);
            }
        };
    }
}
