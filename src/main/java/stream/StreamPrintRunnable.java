package stream;

import com.tormetra.baselib.entities.AiBaiduChatStreamResult;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.libgoodstrailer.AiBelvoLinMakeActivity;

import belvolin.make.EditTextListener;

/**
 * Prints one streamed chunk of the goods-trailer script into the given editor on the UI thread.
 * kind tells the posting step apart; every kind prints the same way.
 */
public final class StreamPrintRunnable implements Runnable {
    public final AiBelvoLinMakeActivity activity;
    public final QuateTorPrinterEditText input;
    public final AiBaiduChatStreamResult result;
    public final int kind;

    public StreamPrintRunnable(AiBelvoLinMakeActivity activity, QuateTorPrinterEditText input, AiBaiduChatStreamResult result, int kind) {
        this.activity = activity;
        this.input = input;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The print listener is attached once and then kept for the later chunks.
        if (input.getOnPrintCallback() == null) {
            input.setOnPrintCallback(new EditTextListener(activity, input));
        }
        // Editing is turned off before the chunk is set and printing begins.
        input.setWidgetEditable(false);
        input.setResult(result);
        input.startPrinting();
        input.refreshCursor();
    }
}
