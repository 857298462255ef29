/*
 * When the typing animation ends, scrolls the make page to its bottom, puts the cursor after the
 * last character and locks the input against editing; the start event does nothing.
 */
package com.tormetra.libaitrailer.ui;

import android.view.View;

import com.tormetra.baselib.widgets.QuateTorPrinterEditText;

//打字效果结束后滚动到底部并禁止编辑
public final class PrinterEditTextListener implements QuateTorPrinterEditText.PrintListener {
    public final MelteFenMakeFragment fragment;

    public PrinterEditTextListener(MelteFenMakeFragment fragment) {
        this.fragment = fragment;
    }

    @Override  // com.tormetra.baselib.widgets.QuateTorPrinterEditText$PrintListener
    public void onPrintStart() {
    }

    @Override  // com.tormetra.baselib.widgets.QuateTorPrinterEditText$PrintListener
    public void onPrintFinished() {
        this.fragment.viewBinding.scrollView.fullScroll(View.FOCUS_DOWN);
        // Selecting at the text length, e.g. 12 for a 12-character text, places the cursor after
        // the final character.
        this.fragment.inputEditText.setSelection(this.fragment.inputEditText.getText().toString().length());
        this.fragment.inputEditText.setWidgetEditable(false);
    }
}
