package com.tormetra.deepvideoAIgenerator.ui;

import callbacks.CheckCallback;

/**
 * Script content-check callback of AiScriptAnswerActivity. The activity supplies
 * onCheckLongTxtCallback in an anonymous subclass; host lets ScriptAnswerBornRunnable and
 * ScrollToBottomRunnable reach the activity.
 */
public abstract class ScriptContentCheckCallback extends CheckCallback {
    public final AiScriptAnswerActivity host;

    public ScriptContentCheckCallback(AiScriptAnswerActivity activity) {
        this.host = activity;
    }
}
