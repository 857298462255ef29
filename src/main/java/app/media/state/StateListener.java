package app.media.state;

import androidx.media3.common.Format;

import app.media.ui.PhotoViewListener;

/**
 * Hears a renderer's input format changes: first that its state changed, then the new format with
 * the decoder reuse outcome.
 */
public interface StateListener {

    void onStateUpdate();

    void onFormatChanged(Format format, PhotoViewListener decoderReuseEvaluation);

    /** A posted format change for listener. */
    final class StateUpdateTask {
        public final StateListener listener;

        public StateUpdateTask(StateListener listener) {
            this.listener = listener;
        }
    }
}
