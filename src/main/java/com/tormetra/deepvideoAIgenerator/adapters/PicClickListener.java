/*
 * Forwards a click on a picture row to the ChatPicAdapter's listener, with the picture entity and
 * the position captured when this listener was created. Nothing happens when no listener is set.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.view.View;

import com.tormetra.baselib.entities.ChatPicEntity;

public final class PicClickListener implements View.OnClickListener {
    public final ChatPicAdapter adapter;
    public final ChatPicEntity pic;
    public final int position;

    public PicClickListener(ChatPicAdapter adapter, ChatPicEntity pic, int position) {
        this.adapter = adapter;
        this.pic = pic;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onPicClick(pic, position);
        }
    }
}
