package convert;

import com.google.gson.Gson;

import java.util.List;

/**
 * Turns a list into the text a request field carries: a JSON array, e.g. ["a.jpg","b.jpg"].
 */
public final class ListConverter {

    private ListConverter() {
    }

    public static String toText(List<String> list) {
        return new Gson().toJson(list);
    }
}
