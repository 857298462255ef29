package json;

/** The app's JSON facade ({@link JsonParser}) under the name these callers use. */
public class JsonTool extends JsonParser {
}
