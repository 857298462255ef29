package app.media;

import android.view.Surface;

/**
 * A request for an encoder input, answered through its callbacks.
 */
public final class ItemRequest {

    private ItemRequest() {
    }

    /** Callbacks of an input request. */
    public static final class Callback {

        private Callback() {
        }

        /** Told when the input surface is ready to be written to. */
        public interface SurfaceListener {
            void onSurfaceReady(Surface surface);
        }
    }
}
