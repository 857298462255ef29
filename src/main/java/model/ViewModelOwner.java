package model;

import camera.Config;

/**
 * Holds options under Config.Option keys.
 */
public interface ViewModelOwner {

    /**
     * The option stored under id, or valueIfMissing when none is stored.
     */
    Config.Option retrieveOption(Config.Option id, Config.Option valueIfMissing);
}
