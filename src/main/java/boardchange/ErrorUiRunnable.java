package boardchange;

import android.view.View;

import com.tormetra.libaipicsing.ui.CalnoVikPlayActivity;

/**
 * A main-thread error display chosen by kind. Kind 21 shows the singing-photo play page's
 * download-failed page, from which the user can retry.
 */
public final class ErrorUiRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ErrorUiRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 21:
                ((CalnoVikPlayActivity) target).downloadFailedView.setVisibility(View.VISIBLE);
                return;
            default:
                throw new IllegalArgumentException("ErrorUiRunnable has no kind " + kind);
        }
    }
}
