package core;

import camera.Config;

/**
 * Option keys of a use case's stream settings.
 */
public final class UiUpdateTask {

    /** The dynamic range the stream is asked for. */
    public static final Config.Option CONTEXT_KEY = new Config.Option("dynamicRange");

    private UiUpdateTask() {
    }
}
