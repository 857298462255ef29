/*
 * Receives the remote text-check result for TrailerIdeaDialog and caches it on the dialog, so an
 * unchanged text is not checked again. It then either keeps the dialog open on a violation or
 * passes the input to the confirm listener and closes the dialog.
 */
package app.trailer.ai;

import app.boardchange.UiActionRunnable;
import app.mosaic.callbacks.ActionRunnable;
import callbacks.CheckCallback;

public final class TextCheckCallback extends CheckCallback {

    public final TrailerIdeaDialog dialog;

    public TextCheckCallback(TrailerIdeaDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onCheckTxtEntityCallback(int code, String errorMsg, String text, boolean violation) {
        super.onCheckTxtEntityCallback(code, errorMsg, text, violation);
        // Task 7 is the same task the dialog posts when it reuses a cached result, so both paths
        // end the same way before branching.
        this.dialog.loadingFrame.post(new ActionRunnable(7, this.dialog));
        this.dialog.hasViolation = violation;
        this.dialog.checkedText = text;
        if (violation) {
            this.dialog.loadingFrame.post(new UiActionRunnable(24, this));
            return;
        }
        if (this.dialog.confirmListener != null) {
            String value = this.dialog.ideaInput.getText().toString();
            this.dialog.confirmListener.onTextConfirmed(value);
        }
        this.dialog.dismiss();
    }
}
