package com.tormetra.deepvideoAIgenerator.ui;

import callbacks.CheckCallback;

/**
 * Script content-check callback of AiScriptAnswerActivity. The activity supplies
 * onCheckLongTxtCallback in an anonymous subclass; this$0 lets ScriptAnswerBornRunnable and
 * ScrollToBottomRunnable reach the activity.
 */
public abstract class AiScriptAnswerActivity$9 extends CheckCallback {
    public final AiScriptAnswerActivity this$0;

    public AiScriptAnswerActivity$9(AiScriptAnswerActivity activity) {
        this.this$0 = activity;
    }
}
