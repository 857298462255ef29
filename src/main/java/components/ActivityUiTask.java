package components;

import options.ModuleOptions;

/**
 * Builds a service module from the given options.
 */
public interface ActivityUiTask {

    PlainWebViewClient apply(ModuleOptions options);
}
