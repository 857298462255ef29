/*
 * Reads a ModuleConfig once from the options its factory receives, then exposes seven subscribers,
 * each pairing a service interface with a provider built from this module. EntryService's provider
 * gets 1 and every other provider gets 2.
 */
package registry;

import java.util.Arrays;
import java.util.HashSet;

import components.ActivityUiTask;
import components.BgmListSubscriber;
import components.PlainWebViewClient;

import options.ModuleOptions;

import providers.ChatCataloguePresenter;
import providers.DownloadManager;
import providers.PhotoViewListener;
import providers.ServiceProvider;
import providers.ServiceSupplier;

import services.ConfigService;
import services.EntryService;
import services.LoaderService;
import services.LookupService;
import services.NodeService;
import services.QueueService;
import services.StoreService;

import support.CryptoUtils;

public final class ConfigServiceModule implements PlainWebViewClient {
    public final ModuleConfig config;

    public ConfigServiceModule(final ModuleOptions bundle) {
        this.config = new ModuleConfig(bundle);
    }

    @Override
    public HashSet getSubscribers() {
        // QueueService and StoreService use two different CryptoUtils classes, one from support
        // and one from providers.
        final BgmListSubscriber<?>[] listSubscriberArray = {

                new BgmListSubscriber<>(EntryService.class,   new ServiceProvider(this, 1)),
                new BgmListSubscriber<>(LookupService.class,  new PhotoViewListener(this, 2)),
                new BgmListSubscriber<>(LoaderService.class,  new ChatCataloguePresenter(this, 2)),
                new BgmListSubscriber<>(NodeService.class,    new DownloadManager(this, 2)),
                new BgmListSubscriber<>(QueueService.class,   new CryptoUtils(this, 2)),
                new BgmListSubscriber<>(StoreService.class,   new providers.CryptoUtils(this, 2)),
                new BgmListSubscriber<>(ConfigService.class,  new ServiceSupplier(this, 2))

        };
        // The array is wrapped in a HashSet, so callers get no fixed order of subscribers.
        return new HashSet(Arrays.asList(listSubscriberArray));
    }

    /**
     * Factory for {@link ConfigServiceModule}.
     */
    public static final class ConfigServiceModuleFactory implements ActivityUiTask {
        /**
         * Each call builds a new module whose config is read from the given options.
         */
        @Override
        public final PlainWebViewClient apply(final ModuleOptions s) {
            return new ConfigServiceModule(s);
        }
    }
}
