/*
 * ValueCallback that, on receiving a script result, runs the DSMathView's script again. It passes
 * a ScriptResultCallback built from this instance, so the entity, listener and view carry on to
 * the next step.
 */
package app.ui.listeners;

import android.webkit.ValueCallback;

import com.tormetra.baselib.entities.ChatDialogueEntity;
import com.tormetra.deepvideoAIgenerator.widgets.DSMathView;

import chat.ChatActionListener;

public final class SdkReplyFallbackCallback implements ValueCallback {
    public final DSMathView mathView;
    public final ChatActionListener callback;
    public final ChatDialogueEntity entity;

    public SdkReplyFallbackCallback(
            ChatDialogueEntity entity,
            ChatActionListener callback,
            DSMathView view
    ) {
        this.mathView = view;
        this.callback = callback;
        this.entity = entity;
    }

    @Override
    public final void onReceiveValue(Object value) {
        String result = (String) value;
        DSMathView mathView = this.mathView;
        // runScript is called statically with the view, so this instance keeps no state of its own
        // beyond the three fields.
        DSMathView.runScript(mathView, new ScriptResultCallback(this));
    }
}
