/*
 * Parses JSON text into an object of the given reflective type, using one Gson instance.
 */
package download;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Reads JSON text into objects.
 */
public final class DownloadManager {
    private final Gson gson = new Gson();

    /**
     * A Type, unlike a Class, can carry generic arguments such as a list's element type.
     */
    public Object parse(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
