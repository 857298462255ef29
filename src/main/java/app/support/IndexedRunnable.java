package app.support;

import java.util.concurrent.Executor;

import app.audio.AudioInput;

/**
 * A small task chosen by index. Index 2 installs a callback and its executor on an audio input;
 * it must run on the audio input's own executor.
 */
public final class IndexedRunnable implements Runnable {

    public final Object target;
    public final Object executor;
    public final Object callback;
    public final int index;

    public IndexedRunnable(Object target, Object executor, Object callback, int index) {
        this.target = target;
        this.executor = executor;
        this.callback = callback;
        this.index = index;
    }

    @Override
    public void run() {
        switch (index) {
            case 2: {
                AudioInput audioInput = (AudioInput) target;
                audioInput.callbackExecutor = (Executor) executor;
                audioInput.callback = (AudioInput.Callback) callback;
                return;
            }
            default:
                throw new IllegalArgumentException("IndexedRunnable has no index " + index);
        }
    }
}
