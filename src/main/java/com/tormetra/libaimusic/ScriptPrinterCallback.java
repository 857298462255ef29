/*
 * Reacts to the end of the printer-style output in etScriptContent by scrolling the content to the
 * bottom, moving the cursor past the last character and disabling the field against further edits.
 */
package com.tormetra.libaimusic;

import android.view.View;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;

public final class ScriptPrinterCallback implements QuateTorPrinterEditText.PrinterListener {
    public final AiMusicScriptAnswerActivity activity;

    public ScriptPrinterCallback(AiMusicScriptAnswerActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onPrintStart() {
    }

    @Override
    public final void onPrintFinished() {
        activity.binding.svContent.fullScroll(View.FOCUS_DOWN);
        activity.binding.etScriptContent.setSelection(activity.binding.etScriptContent.getText().toString().length());
        activity.binding.etScriptContent.setEnabled(false);
    }
}
