/*
 * On any change, and only while the fragment reports itself ready, requests a Chat history page by
 * setting a fresh page param on the search view model, then hides the keyboard when the helper
 * input has an input view. The observed value itself is never read.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import androidx.lifecycle.Observer;

import app.ai.model.AiCategory;

import com.tormetra.baselib.entities.ChatHistoryPageParam;
import com.tormetra.baselib.utils.PlaybackStats;

public final class ChatHistoryObserver2 implements Observer {
    public final AiChatFragment2 fragment;

    public ChatHistoryObserver2(AiChatFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object observable) {
        if (fragment.isReady()) {
            ChatHistoryPageParam param = new ChatHistoryPageParam();
            param.chatCommand = AiCategory.Chat;
            fragment.searchViewModel.pageParam.setValue(param);
            var holder = fragment.binding;
            if (holder != null && holder.helperInput.getInputView() != null) {
                PlaybackStats.hideSoftInput(fragment.binding.helperInput.getInputView());
            }
        }
    }
}
