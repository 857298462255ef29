package keys;

import camera.Config;

/**
 * Option keys.
 */
public final class Options {

    /** The default option. */
    public static final Config.Option DEFAULT = new Config.Option("default");

    private Options() {
    }
}
