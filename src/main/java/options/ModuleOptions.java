package options;

import java.util.HashMap;
import java.util.Map;

/**
 * The option values a service module is built with, by key name.
 */
public final class ModuleOptions {

    public final Map<String, Object> values = new HashMap<>();
}
