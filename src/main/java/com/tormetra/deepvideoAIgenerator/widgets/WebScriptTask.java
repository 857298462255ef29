package com.tormetra.deepvideoAIgenerator.widgets;

import android.view.View;

/**
 * A script run in a widget's web page: once the page has answered (ScriptCallbackPoster), the
 * task's stored data goes to its listener.
 */
public final class WebScriptTask {
    public final Owner owner;
    public Listener listener;
    public Object data;

    public WebScriptTask(Owner owner, Listener listener, Object data) {
        this.owner = owner;
        this.listener = listener;
        this.data = data;
    }

    /** The widget the script runs in; its content view carries the delayed report. */
    public static class Owner {
        public final View contentView;

        public Owner(View contentView) {
            this.contentView = contentView;
        }
    }

    /** Gets the task's data when the script has finished. */
    public interface Listener {
        void onComplete(Object data);
    }
}
