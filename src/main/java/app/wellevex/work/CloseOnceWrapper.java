/*
 * Wraps a camera image proxy so that only the first close call reaches the wrapped image.
 */
package app.wellevex.work;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CloseOnceWrapper extends androidx.camera.core.ForwardingImageProxy {

    public final AtomicBoolean closed = new AtomicBoolean(false);

    public CloseOnceWrapper(androidx.camera.core.ImageProxy image) {
        super(image);
    }

    @Override
    public final void close() {
        // The atomic swap picks a single winner, even when threads race.
        if (!closed.getAndSet(true)) {
            super.close();
        }
    }
}
