/*
 * Print listener that disables the fragment's input field when the printer edit text starts
 * printing.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import com.tormetra.baselib.widgets.QuateTorPrinterEditText;

public final class PrinterEditTextListener implements QuateTorPrinterEditText.PrintListener {
    public final MivoViaFragment fragment;

    public PrinterEditTextListener(MivoViaFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The end of printing takes no action in this listener.
     */
    @Override
    public final void onPrintEnd() {
    }

    @Override
    public final void onPrintStart() {
        fragment.inputText.setEnabled(false);
    }
}
