/*
 * Recognition callback for the picture input view; it posts work to that view's handler. A zero
 * error number posts one indexed job. Any other value posts a callback task and then an action
 * task carrying the first recognized string.
 */
package app.ai.compare;

import com.tormetra.baselib.entities.RecognizeResult;
import com.tormetra.baselib.widgets.PicDeepAiHelperInputView;

import app.tasks.ActionTask;

import listeners.AudioRecognizeCallback;

/**
 * 语音识别回调
 */
public final class PicRecognizeCallback implements AudioRecognizeCallback {

    public final PicDeepAiHelperInputView view;

    public PicRecognizeCallback(PicDeepAiHelperInputView view) {
        this.view = view;
    }

    @Override
    public final void onResult(RecognizeResult result) {
        if (result.err_no == 0) {
            view.handler.post(new androidx.activity.IndexedJobRunnable(29, this));
        } else {
            view.handler.post(new androidx.activity.PostedCallbackRunnable(19, this));
            // Needs a non-empty result list, or get(0) throws IndexOutOfBoundsException.
            String text = result.result.get(0);
            view.handler.post(new ActionTask(this, 19, text));
        }
    }
}
