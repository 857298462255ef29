package androidx.camera.core;

import camera.Operation;

/**
 * A camera operation the app posts to run later; ᅉ runs it.
 */
public interface u35fb_2 extends Operation {
    void ᅉ();
}
