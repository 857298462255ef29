package chat;

import com.tormetra.baselib.widgets.QuateTorPrinterEditText;

import ai.belvolin.make.BelvoLinMakeFragment;
import ai.belvolin.make.EditorResetRunnable;

/**
 * Print callback of the make page's content box: once the streamed text has all been printed,
 * generation is over and the box becomes editable again.
 */
public final class PrintCallback implements QuateTorPrinterEditText.OnPrintCallback {
    public final BelvoLinMakeFragment owner;
    public final QuateTorPrinterEditText text;

    public PrintCallback(BelvoLinMakeFragment owner, QuateTorPrinterEditText text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void onPrintFinish() {
        // Chunks still to come keep the box locked; only the last chunk's end unlocks it.
        if (owner.streamEnded) {
            owner.generating = false;
            text.post(new EditorResetRunnable(owner, 1));
        }
    }
}
