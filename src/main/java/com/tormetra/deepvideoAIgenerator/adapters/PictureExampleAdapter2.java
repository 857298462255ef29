/*
 * Shows each PictureExampleResultBean as a row with its description text and gives the whole row a
 * ChatClickListener2 built from this adapter, type 0 and the entity.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import android.content.Context;
import android.widget.TextView;

import com.tormetra.baselib.entities.PictureExampleResultBean;
import com.tormetra.deepvideoAIgenerator.R;

public final class PictureExampleAdapter2 extends BaseRecyclerAdapter {

    public PictureExampleListener listener;

    public PictureExampleAdapter2(Context context, LayoutEventBinder binder) {
        super(context);
        // The LayoutEventBinder given to the constructor becomes the listener, so it has to be a
        // PictureExampleListener for this assignment to compile.
        this.listener = binder;
        android.support.v4.media.PhotoViewListener.getWeakContext(context);
    }
    public interface PictureExampleListener {
    }

    @Override
    public final int getLayoutId(int type) {
        return R.layout.ai_drawing_item;
    }

    @Override
    public final void bindItem(BaseViewHolder holder, Object data, int position) {
        PictureExampleResultBean entity = (PictureExampleResultBean) data;
        TextView tvDescription = holder.findView(R.id.tv_description);
        tvDescription.setText(entity.getDescription());
        // The listener goes on the whole item view, so a tap anywhere in the row reaches it, not
        // only a tap on the text.
        holder.itemView.setOnClickListener(new ChatClickListener2(this,0, entity));
    }

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }
}
