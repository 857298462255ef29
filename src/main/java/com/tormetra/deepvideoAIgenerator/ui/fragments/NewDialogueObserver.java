/*
 * Reacts to a new conversation title, using the shared SessionState singleton's generating flag as
 * the gate. While an answer is generating it only shows a toast. Otherwise it resets the voice
 * icon and requests context type 1 under the selected catalogue's contextId with the given title.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import androidx.lifecycle.Observer;

import session.SessionState;
import app.AppLifecycleManager;
import timeformat.TimeFormatter;

/**
 * 新建对话：答案生成中时提示稍后再试，否则在当前对话的 contextId 下创建新对话。
 */
public final class NewDialogueObserver implements Observer<String> {
    public final AiChatFragment outer;

    public NewDialogueObserver(AiChatFragment outer) { this.outer = outer; }

    @Override public void onChanged(String title) {
        if (SessionState.getInstance().generating) {
            TimeFormatter.showToast(AppLifecycleManager.getCurrentActivity(),
                    "答案生成中，请完成后再创建新对话");
        } else {
            outer.adapter.resetVoiceIcon();
            outer.viewModel.createContext(1, outer.selectedCatalogue.contextId, title);
        }
    }
}
