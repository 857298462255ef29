package app.ui.listeners;

import android.webkit.ValueCallback;

/**
 * Raw ValueCallback, so a value of any type is accepted and then ignored.
 */
public final class WebValueCallback implements ValueCallback {
    public final SdkReplyValueCallback owner;

    @Override
    public final void onReceiveValue(Object obj) {
        // The received value is not used; the follow-up task runs after a short delay.
        this.owner.mathView.postDelayed(new DelayedReplyTask(this), 100L);
    }

    public WebValueCallback(SdkReplyValueCallback sdkReplyValueCallback) {
        this.owner = sdkReplyValueCallback;
    }
}
