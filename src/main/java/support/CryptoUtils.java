package support;

import components.PlainWebViewClient;

/**
 * Provider of one service of a module; mode tells which of the module's services it builds.
 */
public final class CryptoUtils {

    public final PlainWebViewClient module;
    public final int mode;

    public CryptoUtils(PlainWebViewClient module, int mode) {
        this.module = module;
        this.mode = mode;
    }
}
