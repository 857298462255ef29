/*
 * Reacts to a LiveData change by asking the chat fragment's file view model for a history page in
 * the chat category, then hiding the soft keyboard of the input panel. Nothing happens until the
 * owner reports it is ready.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.entities.ChatHistoryPageParam;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.widgets.PicDeepAiHelperInputView;
import app.ui.binding.PlayerPanelHolder;
import app.ai.model.AiCategory;

public final class ChatHistoryObserver implements Observer {
    public final ChatFragment2 owner;
    public ChatHistoryObserver(ChatFragment2 owner) { this.owner = owner; }
    @Override public void onChanged(Object o) {
        if (owner.isChatReady()) {
            ChatHistoryPageParam param = new ChatHistoryPageParam();
            param.chatCommand = AiCategory.Chat;
            // LiveData delivers observer callbacks on the main thread, so setValue is valid here
            // and reaches the view model's observers synchronously.
            owner.fileViewModel.pageParam.setValue(param);
            PlayerPanelHolder binding = owner.binding;
            // The null checks guard only the keyboard call; the page request above is posted even
            // when the binding is null.
            if (null != binding && ((PicDeepAiHelperInputView) binding.panelView).getInputView() != null) {
                PlaybackStats.hideKeyboard(((PicDeepAiHelperInputView) owner.binding.panelView).getInputView());
            }
        }
    }
}
