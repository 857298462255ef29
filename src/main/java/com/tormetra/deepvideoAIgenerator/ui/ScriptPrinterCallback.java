/*
 * Responds to the print cycle of a QuateTorPrinterEditText. The start callback does nothing. When
 * printing finishes, a task with code 26 is posted to the script answer activity's UI thread.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import com.tormetra.baselib.widgets.QuateTorPrinterEditText;

public final class ScriptPrinterCallback
        implements QuateTorPrinterEditText.PrintListener {

    public final AiScriptAnswerActivity activity;

    public ScriptPrinterCallback(AiScriptAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrintStart() {
    }

    @Override
    public void onPrintFinished() {
        activity.runOnUiThread(new androidx.appcompat.widget.PostedTaskRunnable(26, this));
    }
}
