/*
 * Choreographer frame callback that calls the zoom view's onAnimationFrame for the frame it was
 * posted for. It keeps only the view and ignores the frame time.
 */
package app.ui.listeners;

import android.view.Choreographer;

import com.tormetra.deepvideoAIgenerator.widgets.ZoomImageView;

public final class ZoomImageFrameCallback implements Choreographer.FrameCallback {
    public final ZoomImageView view;

    public ZoomImageFrameCallback(ZoomImageView view) {
        this.view = view;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        ZoomImageView view = this.view;
        view.onAnimationFrame();
    }
}
