package entries;

/**
 * One named configuration code, as stored in a configuration map.
 */
public final class ConfigEntry {
    public final int code;
    public final String name;

    public ConfigEntry(int code, String name) {
        this.code = code;
        this.name = name;
    }
}
