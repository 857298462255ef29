/*
 * Forwards a click to the ChatPicAdapter's listener as onUploadClick with the bound holder's item
 * view, and does nothing while that adapter has no listener.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import adapter.BaseViewHolder;

import android.view.View;

public final class ItemClickForwarder implements View.OnClickListener {

    public final BaseViewHolder holder;

    public final ChatPicAdapter adapter;

    public ItemClickForwarder(ChatPicAdapter adapter, BaseViewHolder chatViewHolder) {
        this.adapter = adapter;
        this.holder = chatViewHolder;
    }

    @Override
    public final void onClick(View view) {
        // The listener is read when the click happens, so one set after this object was built is
        // still called.
        if (this.adapter.listener != null) {
            this.adapter.listener.onUploadClick(this.holder.itemView);
        }
    }
}
