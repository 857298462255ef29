package androidx.emoji2.text;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's copy of emoji2's font-request config (FontRequestEmojiCompatConfig): its
 * FontRequestMetadataLoader fetches the emoji font from a font provider and builds the metadata repo
 * from it off the main thread.
 * emoji2's own loader class is package-private, so the app keeps this one.
 */
public final class FontRequestConfigCopy {

    private FontRequestConfigCopy() {
    }

    /** Loads the emoji metadata from a downloadable font. */
    public static final class FontRequestMetadataLoader {
        /** Context the font provider is queried with. */
        public final Context context;
        /** The font to fetch. */
        public final FontRequest request;
        /** Fetches fonts from the provider. */
        public final FontRequestEmojiCompatConfig.FontProviderHelper fontProviderHelper;
        /** Guards callback and executor. */
        public final Object lock = new Object();
        /** Hears the result; null once the load is over or nobody waits. */
        public EmojiCompat.MetadataRepoLoaderCallback callback;
        /** Runs the load; one is made when none was handed over. */
        public Executor executor;
        /** The executor made here, if any; shut down when the load ends. */
        private ExecutorService ownExecutor;

        public FontRequestMetadataLoader(Context context, FontRequest request, FontRequestEmojiCompatConfig.FontProviderHelper helper) {
            this.context = context.getApplicationContext();
            this.request = request;
            this.fontProviderHelper = helper;
        }

        /** Starts loading for callback. */
        public void load(EmojiCompat.MetadataRepoLoaderCallback callback) {
            synchronized (lock) {
                this.callback = callback;
            }
            loadInternal();
        }

        /** Runs the metadata build on the executor, unless nobody waits for it. */
        public void loadInternal() {
            synchronized (lock) {
                if (callback == null) {
                    return;
                }
                if (executor == null) {
                    ownExecutor = Executors.newSingleThreadExecutor();
                    executor = ownExecutor;
                }
                executor.execute(new androidx.activity.DeferredTaskRunnable(8, this));
            }
        }

        /** Asks the provider for the font; any failure is thrown. */
        public FontsContractCompat.FontInfo retrieveFontInfo() {
            FontsContractCompat.FontFamilyResult result;
            try {
                result = fontProviderHelper.fetchFonts(context, request);
            } catch (PackageManager.NameNotFoundException e) {
                throw new RuntimeException("provider not found", e);
            }
            if (result.getStatusCode() != FontsContractCompat.FontFamilyResult.STATUS_OK) {
                throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
            }
            FontsContractCompat.FontInfo[] fonts = result.getFonts();
            if (fonts == null || fonts.length == 0) {
                throw new RuntimeException("fetchFonts failed (empty result)");
            }
            return fonts[0];
        }

        /** Ends the load: the callback is dropped, so later results go nowhere. */
        public void cleanUp() {
            synchronized (lock) {
                callback = null;
                if (ownExecutor != null) {
                    ownExecutor.shutdown();
                    if (executor == ownExecutor) {
                        executor = null;
                    }
                    ownExecutor = null;
                }
            }
        }
    }
}
