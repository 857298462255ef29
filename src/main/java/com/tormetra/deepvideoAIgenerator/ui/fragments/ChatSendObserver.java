/*
 * When AiChatFragment is ready, a new emitted value publishes a ChatHistoryPageParam with
 * chatCommand Chat to the tool view model and then closes the keyboard.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.entities.ChatHistoryPageParam;
import razerdp.util.KeyboardUtils;

import app.ai.model.AiCategory;
import app.ui.binding.DeepAiHelperFragmentBinding;

/**
 * 发送消息观察者
 */
public final class ChatSendObserver implements Observer {

    public final AiChatFragment fragment;

    public ChatSendObserver(AiChatFragment f) { this.fragment = f; }

    @Override
    public final void onChanged(Object o) {
        String str = (String) o;
        if (fragment.isReady()) {
            ChatHistoryPageParam param = new ChatHistoryPageParam();
            if (fragment.records.size() > 0) {
                // The id is the first record's id as a string; with no records it keeps the
                // param's default.
                param.id = "" + fragment.records.get(0).id;
            }
            param.chatCommand = AiCategory.Chat;
            fragment.toolViewModel.pageParam.setValue(param);
            DeepAiHelperFragmentBinding bd = fragment.binding;
            // The keyboard is closed only when the binding and its input view both exist.
            if (bd != null && bd.inputView.getInputView() != null) {
                KeyboardUtils.close(fragment.binding.inputView.getInputView());
            }
        }
    }
}
