package androidx.emoji2.text;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's copy of emoji2's font-request config (FontRequestEmojiCompatConfig): u1149_2 fetches
 * the emoji font from a font provider and builds the metadata repo from it off the main thread.
 * emoji2's own loader class is package-private, so the app keeps this one.
 */
public final class u42ce_2 {

    private u42ce_2() {
    }

    /** Loads the emoji metadata from a downloadable font. */
    public static final class u1149_2 {
        /** Context the font provider is queried with. */
        public final Context ນ;
        /** The font to fetch. */
        public final FontRequest request;
        /** Fetches fonts from the provider. */
        public final FontRequestEmojiCompatConfig.FontProviderHelper ኸ;
        /** Guards 䌃 and 㭜. */
        public final Object ᐸ = new Object();
        /** Hears the result; null once the load is over or nobody waits. */
        public EmojiCompat.MetadataRepoLoaderCallback 䌃;
        /** Runs the load; one is made when none was handed over. */
        public Executor 㭜;
        /** The executor made here, if any; shut down when the load ends. */
        private ExecutorService ownExecutor;

        public u1149_2(Context context, FontRequest request, FontRequestEmojiCompatConfig.FontProviderHelper helper) {
            this.ນ = context.getApplicationContext();
            this.request = request;
            this.ኸ = helper;
        }

        /** Starts loading for callback. */
        public void load(EmojiCompat.MetadataRepoLoaderCallback callback) {
            synchronized (ᐸ) {
                䌃 = callback;
            }
            ኸ();
        }

        /** Runs the metadata build on the executor, unless nobody waits for it. */
        public void ኸ() {
            synchronized (ᐸ) {
                if (䌃 == null) {
                    return;
                }
                if (㭜 == null) {
                    ownExecutor = Executors.newSingleThreadExecutor();
                    㭜 = ownExecutor;
                }
                㭜.execute(new androidx.activity.u3fe3_2(8, this));
            }
        }

        /** Asks the provider for the font; any failure is thrown. */
        public FontsContractCompat.FontInfo ᐸ() {
            FontsContractCompat.FontFamilyResult result;
            try {
                result = ኸ.fetchFonts(ນ, request);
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
        public void ᅉ() {
            synchronized (ᐸ) {
                䌃 = null;
                if (ownExecutor != null) {
                    ownExecutor.shutdown();
                    if (㭜 == ownExecutor) {
                        㭜 = null;
                    }
                    ownExecutor = null;
                }
            }
        }
    }
}
