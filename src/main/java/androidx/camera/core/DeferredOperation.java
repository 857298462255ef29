package androidx.camera.core;

import camera.Operation;

/**
 * A camera operation the app posts to run later; run() runs it.
 */
public interface DeferredOperation extends Operation {
    void run();
}
