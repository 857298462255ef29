/*
 * Registers six subscribers pairing service interfaces with providers built from this module and
 * 1. It carries no configuration and has no ConfigService entry, and the providers differ from
 * ConfigServiceModule's for each shared interface.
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
import providers.ServiceSupplier;

import services.EntryService;
import services.LoaderService;
import services.LookupService;
import services.NodeService;
import services.QueueService;
import services.StoreService;

import support.CryptoUtils;

public final class ServiceModule implements PlainWebViewClient {

    @Override
    public HashSet getSubscribers() {
        // Every provider here receives 1, where ConfigServiceModule passes 2 to all but its
        // EntryService provider.
        final BgmListSubscriber<?>[] listSubscriberArray = {

                new BgmListSubscriber<>(EntryService.class,    new PhotoViewListener(this, 1)),
                new BgmListSubscriber<>(LookupService.class,   new ChatCataloguePresenter(this, 1)),
                new BgmListSubscriber<>(LoaderService.class,   new DownloadManager(this, 1)),
                new BgmListSubscriber<>(NodeService.class,     new CryptoUtils(this, 1)),
                new BgmListSubscriber<>(QueueService.class,    new providers.CryptoUtils(this, 1)),
                new BgmListSubscriber<>(StoreService.class,    new ServiceSupplier(this, 1))


        };
        return new HashSet(Arrays.asList(listSubscriberArray));
    }

    /**
     * Factory for {@link ServiceModule}.
     */
    public static final class ServiceModuleFactory implements ActivityUiTask {
        /**
         * The options argument is ignored; each call returns a new, stateless module.
         */
        @Override
        public final PlainWebViewClient apply(final ModuleOptions s) {
            return new ServiceModule();
        }
    }
}
