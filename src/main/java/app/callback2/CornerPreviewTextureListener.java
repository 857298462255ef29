/*
 * Connects a PopCornerVideoPreview's MediaPlayer to the TextureView's surface as that surface
 * appears and disappears. When the texture becomes available, it wraps the SurfaceTexture in a new
 * Surface and gives it to the player. It starts playback if the player is already prepared and not
 * playing. When the texture is destroyed, it releases that wrapper, and the held Surface is the
 * state the two callbacks share.
 */
package app.callback2;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import com.tormetra.baselib.pop.PopCornerVideoPreview;

public final class CornerPreviewTextureListener implements TextureView.SurfaceTextureListener {

    public final PopCornerVideoPreview preview;

    /**
     * Null before the first texture arrives and again after the texture is destroyed.
     */
    private Surface previewSurface;

    public CornerPreviewTextureListener(PopCornerVideoPreview preview) {
        this.preview = preview;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        preview.autoPlay = true;
        // Releases a wrapper left from an earlier texture so at most one is held.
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
        return true;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
