/*
 * Shows text delivered through the text update callback in the activity's result view.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import listener.TextUpdateListener;

/**
 * 智能文案回答页面文本回调实现类
 * 将回调的文本显示到界面
 */
public final class ScriptAnswerTextCallback implements TextUpdateListener {
    public final AiScriptAnswerActivity activity;

    public ScriptAnswerTextCallback(AiScriptAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextUpdated(String chunk) {
        Thread.currentThread().getName();
        // setText replaces the text on screen, so each chunk overwrites the previous one instead
        // of being appended.
        activity.binding.resultText.setText(chunk);
    }
}
