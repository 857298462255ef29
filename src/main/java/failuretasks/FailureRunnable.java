package failuretasks;

import com.tormetra.deepvideoAIgenerator.ui.AmendFramesActivity;

/**
 * A failed request reported back to a screen on its UI thread; kind picks the screen. Kind 2: a
 * storyboard modify or progress request of the picture adjust page failed, so loading ends and the
 * network popup offers a retry of that request (message holds the request path).
 */
public final class FailureRunnable implements Runnable {
    public final Object target;
    public final int code;
    public final String message;
    public final int kind;

    public FailureRunnable(Object target, int code, String message, int kind) {
        this.target = target;
        this.code = code;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                AmendFramesActivity activity = (AmendFramesActivity) target;
                activity.hideLoading();
                activity.showNetworkRemind(message);
                return;
            }
        }
    }
}
