/*
 * ValueCallback for a web script evaluation. Whatever value arrives, it waits 100 ms on the
 * owner's content view and then lets ScriptPostRunnable complete the task.
 */
package app.ui.listeners;

import android.webkit.ValueCallback;

import com.tormetra.deepvideoAIgenerator.widgets.WebScriptTask;

public final class ScriptCallbackPoster implements ValueCallback {
    public final WebScriptTask task;

    public ScriptCallbackPoster(WebScriptTask task) {
        this.task = task;
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object obj) {
        // The received value is not used. Only the task reference is passed on to the delayed
        // runnable.
        this.task.owner.contentView.postDelayed(new ScriptPostRunnable(this), 100L);
    }
}
