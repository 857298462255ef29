/*
 * ValueCallback that, on receiving a script result, reports the entity stored in the fallback
 * callback to that callback's ChatActionListener.
 */
package app.ui.listeners;

import android.webkit.ValueCallback;

import chat.ChatActionListener;

public final class ScriptResultCallback implements ValueCallback {
    public final SdkReplyFallbackCallback fallbackCallback;

    public ScriptResultCallback(SdkReplyFallbackCallback callback) {
        this.fallbackCallback = callback;
    }

    @Override
    public final void onReceiveValue(Object value) {
        String result = (String) value;
        SdkReplyFallbackCallback callback = this.fallbackCallback;
        ChatActionListener listener = callback.callback;
        // When no listener is set, the call does nothing. The cast string is not passed on; only
        // the stored entity is.
        if (listener != null) {
            listener.onAnswerLoaded(callback.entity);
        }
    }
}
