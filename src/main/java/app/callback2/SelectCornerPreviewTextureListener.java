/*
 * Ties a PopSelectCornerVideoPreview's MediaPlayer to the TextureView's surface over its life.
 * Each new SurfaceTexture is wrapped in a fresh Surface and set on the player, which is started if
 * already prepared and idle. When the texture is destroyed, the wrapper is released, and the
 * Surface field links the two callbacks.
 */
package app.callback2;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import com.tormetra.baselib.pop.PopSelectCornerVideoPreview;

public final class SelectCornerPreviewTextureListener implements TextureView.SurfaceTextureListener {

    public final PopSelectCornerVideoPreview preview;

    private Surface previewSurface;

    public SelectCornerPreviewTextureListener(PopSelectCornerVideoPreview preview) {
        this.preview = preview;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        preview.autoPlay = true;
        // Any earlier wrapper is released first so only the newest Surface is kept.
        if (previewSurface != null) {
            previewSurface.release();
        }
        Surface s = new Surface(surface);
        previewSurface = s;
        try {
            preview.mediaPlayer.setSurface(s);
            if (preview.prepared && !preview.mediaPlayer.isPlaying()) {
                preview.mediaPlayer.start();
            }
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (previewSurface != null) {
            previewSurface.release();
            previewSurface = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
