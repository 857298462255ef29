/*
 * Receives a text result and, on the UI thread of the current activity, either overwrites the
 * picture at a fixed index of the owning chat fragment or appends a new one. An empty result falls
 * back to the default text given at construction.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import app.AppLifecycleManager;
import com.tormetra.baselib.utils.FileUtils;

/**
 * AI对话回包后，把模型回复图按 mode/index 替换或追加进会话
 */
public final class ChatReplyCallback implements FileUtils.FileCallback {

    public final AiChatFragment2 owner;

    /**
     * Mode 1 means replace at index; any other value appends, and index is then not read.
     */
    public final int mode;
    public final int index;
    public final String defaultText;

    public ChatReplyCallback(AiChatFragment2 owner, int mode, int index, String defaultText) {
        this.owner = owner;
        this.mode = mode;
        this.index = index;
        this.defaultText = defaultText;
    }

    @Override
    public void onFinished(final String text) {
        // Going through runOnUiThread keeps the owner's picture updates on the main thread,
        // whatever thread delivers onFinished.
        AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only an empty string selects the fallback: text "" with mode 1 and index 2 puts
                // defaultText at index 2.
                if (!text.isEmpty()) {
                    if (mode == 1) {
                        owner.replacePicture(index, text);
                    } else { // 增加新的模型回复气泡
                        owner.addPicture(text);
                    }
                } else {
                    if (mode == 1) {
                        owner.replacePicture(index, defaultText);
                    } else {
                        owner.addPicture(defaultText);
                    }
                }
            }
        });
    }

}
