/*
 * Binds ChatHint items to rows that show the hint's title, and gives each row a
 * ChatDialogueClickListener holding this adapter and the hint. The TitleItemListener passed to the
 * constructor is kept in a final field and cannot be replaced later.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import app.ai.model.ChatHint;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tormetra.deepvideoAIgenerator.R;

/**
 * Adapter for ChatHint items, one title row each.
 */
public final class TitleItemAdapter extends BaseRecyclerAdapter {

    public final TitleItemListener listener;

    public TitleItemAdapter(FragmentActivity activity, TitleItemListener listener) {
        super(activity);
        this.listener = listener;
    }

    public interface TitleItemListener {
        /**
         * Called with the ChatHint of the tapped row.
         */
        void onItemClick(ChatHint hint);
    }
    @Override
    public final int getLayoutId(int type) {
        return R.layout.ai_title_item_layout;
    }

    @Override
    public final void bindItem(BaseViewHolder holder, Object data, int position) {
        ChatHint entity = (ChatHint) data;
        TextView tvTitle = holder.findView(R.id.tv_title);

        tvTitle.setText(entity.title);
        holder.itemView.setOnClickListener(new ChatDialogueClickListener(this,  entity));
    }

    @Override
    public final int[] getItemMargins() {
        // Three values: 0, then the pixel sizes of dp_16 and dp_8 as converted by getDimensionPx.
        return new int[]{
                0,
                getDimensionPx(R.dimen.dp_16),
                getDimensionPx(R.dimen.dp_8)
        };
    }

}
