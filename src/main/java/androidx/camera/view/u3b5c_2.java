package androidx.camera.view;

import java.util.concurrent.atomic.AtomicReference;

import app.wellevex.work.SurfaceRequest;

/**
 * The app's copy of camera-view's TextureViewImpl (package-private in camera-view): 䌃 is the
 * surface request the texture view serves, and 䋎 holds who waits for the next frame.
 */
public final class u3b5c_2 {
    /** The surface request being served; null until one arrives. */
    public SurfaceRequest 䌃;
    /** Completed when the next frame is drawn; empty while nobody waits. */
    public final AtomicReference<Object> 䋎 = new AtomicReference<>();
}
