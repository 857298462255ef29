package app.camera.impl;

/**
 * A config that reads its options from another config.
 */
public interface ReadableConfig extends Config {

    Config getConfig();
}
