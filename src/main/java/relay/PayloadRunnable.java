package relay;

import com.tormetra.libpicdance.viewmodel.StyleConfigListCallback;

/**
 * A main-thread task that hands a reply body to its callback, chosen by kind. Kind 21: the
 * dance-style list reply of AiZaltaRelViewModel is parsed and published.
 */
public final class PayloadRunnable implements Runnable {

    public final Object target;
    public final int kind;
    public final String body;

    public PayloadRunnable(Object target, int kind, String body) {
        this.target = target;
        this.kind = kind;
        this.body = body;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 21:
                StyleConfigListCallback.deliverStyleConfig((StyleConfigListCallback) target, body);
                return;
            default:
                throw new IllegalArgumentException("PayloadRunnable has no kind " + kind);
        }
    }
}
