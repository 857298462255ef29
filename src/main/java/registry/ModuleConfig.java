/*
 * Holds ten settings, three counts, six flags and an endpoint name, read from module options
 * through key objects on ChatCataloguePresenter.
 */
package registry;

import options.ModuleOptions;

import services.ChatCataloguePresenter;

public final class ModuleConfig {

    public final int primaryCount;
    public final int secondaryCount;
    public final int tertiaryCount;
    public final boolean cacheEnabled;
    public final boolean logEnabled;
    public final boolean debugEnabled;
    public final boolean retryEnabled;
    public final boolean syncEnabled;
    public final String  endpointName;
    public final boolean traceEnabled;

    /**
     * Each value is read once here into a final field, so later changes to the bundle are not seen
     * by this config.
     */
    public ModuleConfig(final ModuleOptions bundle) {
        primaryCount   = ChatCataloguePresenter.primaryCountKey.read(bundle);
        secondaryCount = ChatCataloguePresenter.secondaryCountKey.read(bundle);
        tertiaryCount  = ChatCataloguePresenter.tertiaryCountKey.read(bundle);

        cacheEnabled   = ChatCataloguePresenter.cacheEnabledKey.read(bundle);
        logEnabled     = ChatCataloguePresenter.logEnabledKey.read(bundle);
        debugEnabled   = ChatCataloguePresenter.debugEnabledKey.read(bundle);
        retryEnabled   = ChatCataloguePresenter.retryEnabledKey.read(bundle);
        syncEnabled    = ChatCataloguePresenter.syncEnabledKey.read(bundle);
        endpointName   = ChatCataloguePresenter.endpointNameKey.read(bundle);
        traceEnabled   = ChatCataloguePresenter.traceEnabledKey.read(bundle);
    }

}
