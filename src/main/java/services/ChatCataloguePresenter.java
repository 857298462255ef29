/*
 * Declares the option keys that a module config reads. Each Key pairs a name in
 * ModuleOptions.values with a default value. read returns the stored value cast to the key's type,
 * or the default when the name is missing or maps to null.
 */
package services;

import options.ModuleOptions;

/**
 * The option keys a module config reads, each with the value used when the options lack it.
 */
public final class ChatCataloguePresenter {

    /** One option: its name in ModuleOptions and its default value. */
    public static final class Key<T> {
        public final String name;
        public final T defaultValue;

        public Key(String name, T defaultValue) {
            this.name = name;
            this.defaultValue = defaultValue;
        }

        @SuppressWarnings("unchecked")
        public T read(ModuleOptions options) {
            Object value = options.values.get(name);
            // The cast is unchecked. For example, if "primaryCount" holds the String "3", read
            // returns it unchanged, and a ClassCastException comes only when the caller uses it as
            // an Integer.
            return value != null ? (T) value : defaultValue;
        }
    }

    public static final Key<Integer> primaryCountKey = new Key<>("primaryCount", 0);
    public static final Key<Integer> secondaryCountKey = new Key<>("secondaryCount", 0);
    public static final Key<Integer> tertiaryCountKey = new Key<>("tertiaryCount", 0);
    public static final Key<Boolean> cacheEnabledKey = new Key<>("cacheEnabled", false);
    public static final Key<Boolean> logEnabledKey = new Key<>("logEnabled", false);
    public static final Key<Boolean> debugEnabledKey = new Key<>("debugEnabled", false);
    public static final Key<Boolean> retryEnabledKey = new Key<>("retryEnabled", false);
    public static final Key<Boolean> syncEnabledKey = new Key<>("syncEnabled", false);
    /**
     * The default is null, so read gives null whenever the options have no endpoint name.
     */
    public static final Key<String> endpointNameKey = new Key<>("endpointName", null);
    public static final Key<Boolean> traceEnabledKey = new Key<>("traceEnabled", false);

    private ChatCataloguePresenter() {
    }
}
