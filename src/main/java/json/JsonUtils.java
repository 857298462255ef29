package json;

/** The app's JSON facade ({@link JsonParser}) under the name these callers use. */
public class JsonUtils extends JsonParser {

    public static <T> T instantiate(Class<T> cls, String json) {
        return fromJson(cls, json);
    }
}
