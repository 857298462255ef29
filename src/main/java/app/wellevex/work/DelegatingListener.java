/*
 * Adapts an audio completion callback: when any operation completes, the wrapped callback is given
 * the stored deferred operation instead.
 */
package app.wellevex.work;

import camera.Operation;

public final class DelegatingListener implements Operation.AudioCallback {

    public final androidx.camera.core.DeferredOperation value;
    public final Operation.AudioCallback callback;

    public DelegatingListener(androidx.camera.core.DeferredOperation source, Operation.AudioCallback audioCallback) {
        this.value = source;
        this.callback = audioCallback;
    }

    @Override
    public final void onComplete(Operation operation) {
        // The passed operation is ignored in favour of value.
        this.callback.onComplete(this.value);
    }
}
