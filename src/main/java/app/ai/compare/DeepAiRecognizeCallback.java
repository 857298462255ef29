/*
 * Speech recognition callback for the deep AI helper input view; it routes each result to that
 * view's handler. A zero error number posts one dispatch task. Any other value posts a UI task and
 * then an answer task carrying the first recognized string.
 */
package app.ai.compare;

import com.tormetra.baselib.entities.RecognizeResult;
import com.tormetra.baselib.widgets.DeepAiHelperInputView;

import app.wellevex.work.DispatchRunnable;
import app.tasks.AnswerRunnable;
import app.tasks.UiTaskRunnable;

import listeners.AudioRecognizeCallback;

/**
 * 语音识别回调
 */
public final class DeepAiRecognizeCallback implements AudioRecognizeCallback {

    public final DeepAiHelperInputView view;

    public DeepAiRecognizeCallback(DeepAiHelperInputView view) {
        this.view = view;
    }

    @Override
    public final void onResult(RecognizeResult result) {
        if (result.err_no == 0) {
            view.handler.post(new DispatchRunnable(18, this));
        } else {
            view.handler.post(new UiTaskRunnable(20, this));
            // On this branch result.result must be non-empty, or get(0) throws
            // IndexOutOfBoundsException.
            String text = result.result.get(0);
            view.handler.post(new AnswerRunnable(this, 24, text));
        }
    }
}
