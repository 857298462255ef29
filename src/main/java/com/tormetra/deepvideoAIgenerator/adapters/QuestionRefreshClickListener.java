/*
 * Handles taps on a refresh image in a ChatDialogueAdapter2 row. Rapid repeat taps on the same
 * view are only logged. Any other tap sends the dialogue's question text to the adapter's
 * actionListener through onShowMessage.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.tormetra.baselib.entities.ChatDialogueEntity;
import com.tormetra.baselib.utils.ClickUtils;

public final class QuestionRefreshClickListener implements View.OnClickListener {
    public final ChatDialogueAdapter2 adapter;
    public final ImageView refreshView;
    public final ChatDialogueEntity dialogue;

    public QuestionRefreshClickListener(ChatDialogueAdapter2 adapter, ImageView refreshView, ChatDialogueEntity dialogue) {
        this.adapter = adapter;
        this.refreshView = refreshView;
        this.dialogue = dialogue;
    }

    @Override
    public void onClick(View v) {
        ChatDialogueAdapter2 derConf = this.adapter;
        ImageView view = refreshView;
        ChatDialogueEntity item = this.dialogue;

        //这个检测同一控件快速点击。
        if (ClickUtils.isFastClick(view)) {
            // A fast click is dropped here, and the question is not sent again.
            Log.d("ClickDebug", "btnCommenRefresh_快速点击");
        } else {
            ChatDialogueAdapter2.ChatActionListener callback = derConf.actionListener;
            // With no action listener set, a normal tap also does nothing.
            if (callback != null) {
                callback.onShowMessage(item.getQuestion());
            }
        }
    }
}
