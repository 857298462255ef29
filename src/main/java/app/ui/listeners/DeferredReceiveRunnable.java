/*
 * Runnable that, when run, passes the entity of the owning SdkReplyValueCallback to that
 * callback's listener through onAnswerLoaded.
 */
package app.ui.listeners;

public final class DeferredReceiveRunnable implements Runnable {
    public final WebValueCallback source;

    public DeferredReceiveRunnable(WebValueCallback source) {
        this.source = source;
    }

    @Override
    public final void run() {
        SdkReplyValueCallback cb = source.owner;
        cb.callback.onAnswerLoaded(cb.entity);
    }
}
