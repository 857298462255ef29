/*
 * Receives a DSMathView script result for a chat entity and first marks the entity as no longer
 * printing. If the SDK reply has finished, it runs a further script through WebValueCallback.
 * Otherwise it reports result code 1 to the listener.
 */
package app.ui.listeners;

import android.webkit.ValueCallback;

import com.tormetra.baselib.entities.ChatDialogueEntity;
import com.tormetra.deepvideoAIgenerator.widgets.DSMathView;

import chat.ChatActionListener;

public final class SdkReplyValueCallback implements ValueCallback {
    public final DSMathView mathView;
    public final ChatDialogueEntity entity;
    public final ChatActionListener callback;

    public SdkReplyValueCallback(
            ChatDialogueEntity entity,
            ChatActionListener callback,
            DSMathView view
    ) {
        this.mathView = view;
        this.entity = entity;
        this.callback = callback;
    }

    @Override
    public final void onReceiveValue(Object value) {
        String result = (String) value;
        ChatDialogueEntity e = this.entity;
        e.isPrinting = false;
        ChatActionListener l = this.callback;
        // Without a listener, nothing happens beyond clearing isPrinting.
        if (l != null) {
            if (e.sdkBackFinish) {
                DSMathView liveMd = this.mathView;
                // WebValueCallback keeps this instance as its owner. DeferredReceiveRunnable later
                // reads that owner to hand the entity to onAnswerLoaded.
                DSMathView.runScript(liveMd, new WebValueCallback(this));
            } else {
                // The second argument is true unless the user paused the output by hand.
                l.onResult(1, !e.manualPause);
            }
        }
    }
}
