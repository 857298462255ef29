/*
 * A PictureListAdapter.LinkSpan bound to one row; when clicked, it hands its holder, text view,
 * picture record and position back to the adapter's setItemClick.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import adapter.BaseViewHolder;

import android.view.View;
import android.widget.TextView;

import com.tormetra.baselib.entities.AiPicDbDataEntity;

public final class RecordClickListener extends PictureListAdapter.LinkSpan {
    public final PictureListAdapter adapter;
    public final BaseViewHolder holder;
    public final TextView textView;
    public final AiPicDbDataEntity data;
    public final int position;

    public RecordClickListener(PictureListAdapter adapter, BaseViewHolder holder, TextView textView, AiPicDbDataEntity data, int position) {
        // LinkSpan is an inner class of PictureListAdapter, so its super constructor needs an
        // enclosing instance, which adapter.super() supplies.
        adapter.super();
        this.adapter = adapter;
        this.holder = holder;
        this.textView = textView;
        this.data = data;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Every argument was captured when the span was built, so position is the one the row had
        // at that time.
        adapter.setItemClick(holder, textView, data, position);
    }
}
