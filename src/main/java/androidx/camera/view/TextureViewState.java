package androidx.camera.view;

import java.util.concurrent.atomic.AtomicReference;

import app.wellevex.work.SurfaceRequest;

/**
 * The app's copy of camera-view's TextureViewImpl (package-private in camera-view): surfaceRequest is the
 * surface request the texture view serves, and nextFrameCompleter holds who waits for the next frame.
 */
public final class TextureViewState {
    /** The surface request being served; null until one arrives. */
    public SurfaceRequest surfaceRequest;
    /** Completed when the next frame is drawn; empty while nobody waits. */
    public final AtomicReference<Object> nextFrameCompleter = new AtomicReference<>();
}
