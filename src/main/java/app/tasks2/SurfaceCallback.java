package app.tasks2;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.core.util.Consumer;

import app.wellevex.work.ImageOutput;
import app.wellevex.work.SurfaceRequest;

/**
 * Cleans up after a surface the frame listener handed out: once the consumer is done with it,
 * the surface (and its texture) are released and forgotten.
 */
public final class SurfaceCallback implements Consumer<SurfaceRequest.RequestResult>, callbacks.EventCallback {
    public final TextureFrameListener listener;
    public final ImageOutput output;
    public final SurfaceTexture texture;
    public final Surface surface;

    public SurfaceCallback(TextureFrameListener listener, ImageOutput output) {
        this.listener = listener;
        this.output = output;
        this.texture = null;
        this.surface = null;
    }

    public SurfaceCallback(TextureFrameListener listener, SurfaceTexture texture, Surface surface) {
        this.listener = listener;
        this.output = null;
        this.texture = texture;
        this.surface = surface;
    }

    /** An event of the output surface: the output is done with it, so it is cleaned up. */
    @Override
    public void onEvent(Object event) {
        accept(null);
    }

    @Override
    public void accept(SurfaceRequest.RequestResult result) {
        if (output != null) {
            Surface outputSurface = listener.surfaceMap.remove(output);
            if (outputSurface != null) {
                listener.holder.surfaces.remove(outputSurface);
            }
            output.close();
            return;
        }
        texture.setOnFrameAvailableListener(null);
        texture.release();
        surface.release();
    }
}
