package state;

import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.libaitrailer.ui.MelteFenMakeFragment;

/**
 * A main-thread state update chosen by kind. Kind 2 sets the trailer page's script editor after a
 * streamed script: param true means the script was accepted and the editor is handed back to the
 * user; false means the stream is still running and the editor stays locked.
 */
public final class TrailerStateRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean param;

    public TrailerStateRunnable(int kind, Object target, boolean param) {
        this.kind = kind;
        this.target = target;
        this.param = param;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                MelteFenMakeFragment fragment = (MelteFenMakeFragment) target;
                boolean editable = param;
                fragment.inputEditText.setEnabled(editable);
                if (editable) {
                    QuateTorPrinterEditText editText = fragment.inputEditText;
                    // Moves the cursor to the end of the current text.
                    editText.setSelection(String.valueOf(editText.getText()).length());
                    editText.setWidgetEditable(true);
                }
                // The generate button follows the editor state and the chosen materials.
                fragment.updateGenerateButton();
                return;
            }
            default:
                throw new IllegalArgumentException("TrailerStateRunnable has no kind " + kind);
        }
    }
}
