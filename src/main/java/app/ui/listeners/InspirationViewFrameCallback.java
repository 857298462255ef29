/*
 * Choreographer frame callback that forwards a frame to the view's onAnimationFrame. It drops the
 * frame time and does not post itself again, so each posting drives one frame.
 */
package app.ui.listeners;

import android.view.Choreographer;

import com.tormetra.deepvideoAIgenerator.widgets.ZoomImageInspirationView;

public final class InspirationViewFrameCallback implements Choreographer.FrameCallback {
    public final ZoomImageInspirationView view;

    public InspirationViewFrameCallback(ZoomImageInspirationView view) {
        this.view = view;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        ZoomImageInspirationView view = this.view;
        view.onAnimationFrame();
    }
}
