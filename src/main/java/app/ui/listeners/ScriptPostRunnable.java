/*
 * Delayed step of ScriptCallbackPoster. It passes the task's own stored data, not the script
 * result, to the listener's onComplete.
 */
package app.ui.listeners;

import com.tormetra.deepvideoAIgenerator.widgets.WebScriptTask;

public final class ScriptPostRunnable implements Runnable {
    public final ScriptCallbackPoster poster;

    public ScriptPostRunnable(ScriptCallbackPoster poster) {
        this.poster = poster;
    }

    @Override
    public final void run() {
        WebScriptTask task = this.poster.task;
        task.listener.onComplete(task.data);
    }
}
