package app.ai.callback;

import androidx.lifecycle.u14fb_2;
import androidx.lifecycle.u303c_2;

import java.util.concurrent.Executors;

public final class TextViewModel extends u14fb_2 {
    /**
     * Holds the raw response text, or null after a failed request.
     */
    public u303c_2<String> textResult;

    /**
     * Signals that the entered text was cleared; observers reset their text animations.
     */
    public u303c_2<Object> clear;

    public TextViewModel() {
        clear = new u303c_2<>();
        new u303c_2<>();
        textResult = new u303c_2<>();
    }

    /**
     * Requests the detail of one same-style item on a background thread; the response text (or
     * null on failure) arrives in textResult.
     */
    public final void itemDetail(int sameId) {
        Executors.newCachedThreadPool().execute(new DispatchRunnable(sameId, this, 0));
    }
}
