package providers;

import components.PlainWebViewClient;

/**
 * Provider of one service of a module; mode tells which of the module's services it builds.
 */
public final class ChatCataloguePresenter {

    public final PlainWebViewClient module;
    public final int mode;

    public ChatCataloguePresenter(PlainWebViewClient module, int mode) {
        this.module = module;
        this.mode = mode;
    }
}
