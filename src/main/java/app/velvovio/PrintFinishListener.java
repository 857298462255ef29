/*
 * Callback for the dialog's input field: when printing finishes, the cursor moves after the last
 * character and the field is disabled, while the start event does nothing.
 */
package app.velvovio;

import com.tormetra.baselib.widgets.QuateTorPrinterEditText;

public final class PrintFinishListener implements QuateTorPrinterEditText.PrintCallback {
    public final VelvoVioDialog dialog;

    public PrintFinishListener(VelvoVioDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onPrintStart() {
    }

    @Override
    public final void onPrintFinish() {
        QuateTorPrinterEditText quateTorPrinterEditText = this.dialog.etInput;
        // For a 12-character text the cursor lands at index 12.
        quateTorPrinterEditText.setSelection(quateTorPrinterEditText.getText().toString().length());
        this.dialog.etInput.setEnabled(false);
    }
}
