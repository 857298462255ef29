package core;

import camera.Config;

/**
 * A read-only set of options, each stored under a Config.Option key (the camera use case
 * settings the media helpers read).
 */
public interface ViewModelOwner {

    Config.Option PRIMARY_OPTION = new Config.Option("primary");
    Config.Option SECONDARY_OPTION = new Config.Option("secondary");
    Config.Option TERTIARY_OPTION = new Config.Option("tertiary");
    Config.Option CAMERA_STATE = new Config.Option("cameraState");
    Config.Option INT_VALUE = new Config.Option("intValue");
    Config.Option RECORDER_OPTION = new Config.Option("recorder");
    Config.Option RANGE_OPTION = new Config.Option("range");
    Config.Option STATUS_OPTION = new Config.Option("status");
    Config.Option FLAG_A = new Config.Option("flagA");
    Config.Option FLAG_B = new Config.Option("flagB");

    /**
     * The value stored under key, or valueIfMissing when none is stored.
     */
    <T> T getOrDefault(Config.Option key, T valueIfMissing);

    /**
     * The value stored under key; throws IllegalArgumentException when none is stored.
     */
    Object getRaw(Config.Option key);

    /**
     * Whether a value is stored under key, whatever the value.
     */
    boolean containsKey(Config.Option key);
}
