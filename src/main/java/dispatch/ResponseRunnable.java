package dispatch;

import com.tormetra.libpicdance.viewmodel.NewStyleConfigCallback;

/**
 * A main-thread task that hands a reply body to its callback, chosen by kind. Kind 19: the new
 * dance-style config reply of AiZaltaRelViewModel is parsed and published.
 */
public final class ResponseRunnable implements Runnable {

    public final Object target;
    public final int kind;
    public final String body;

    public ResponseRunnable(Object target, int kind, String body) {
        this.target = target;
        this.kind = kind;
        this.body = body;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 19:
                NewStyleConfigCallback.deliverNewConfig((NewStyleConfigCallback) target, body);
                return;
            default:
                throw new IllegalArgumentException("ResponseRunnable has no kind " + kind);
        }
    }
}
