package app.tasks;

import androidx.camera.core.ImageProxy;
import androidx.camera.core.internal.utils.RingBuffer;

/**
 * What happens to an image that drops out of a ring buffer. Kind 0: the image is closed.
 */
public final class QueueBuffer implements RingBuffer.OnRemoveCallback<ImageProxy> {
    public final int kind;

    public QueueBuffer(int kind) {
        this.kind = kind;
    }

    @Override
    public void onRemove(ImageProxy image) {
        image.close();
    }
}
