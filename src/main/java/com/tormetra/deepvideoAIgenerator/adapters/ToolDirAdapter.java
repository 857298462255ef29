/*
 * Recycler adapter for tool directory entries. Each row shows the entry's tag as its title and
 * marks the last row, and title clicks are routed to ChatActionClickListener.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import com.tormetra.baselib.entities.AiToolsDirEntity;
import com.tormetra.deepvideoAIgenerator.R;

public final class ToolDirAdapter extends BaseRecyclerAdapter {
    public ClickListener clickListener;
    public ToolDirAdapter(Context context) {
        super(context);
        Context mContext = (Context) android.support.v4.media.PhotoViewListener.getWeakContext(context);
    }

    public interface ClickListener {
    }

    @Override
    public final int getLayoutId(int viewType) {
        return 2131559313;
    }

    @Override
    public final int[] getItemMargins() {
        // The empty array means this adapter supplies no item margins.
        return new int[0];
    }

    @Override
    public final void bindItem(BaseViewHolder holder, Object item, int position) {
        // Items must be AiToolsDirEntity.ChildDirBean, or the cast throws ClassCastException.
        AiToolsDirEntity.ChildDirBean itemData = (AiToolsDirEntity.ChildDirBean) item;
        TextView showText = (TextView) holder.getView(R.id.item_dir_title);
        showText.setText(itemData.getTag());
        // The end marker is visible only on the final row: with 3 items, only position 2 shows it.
        holder.getView(R.id.item_last_dir).setVisibility(position == items.size() - 1 ? View.VISIBLE : View.GONE);
        // Row clicks go through the shared ChatActionClickListener, which gets 5 and this row's
        // entry.
        showText.setOnClickListener(new ChatActionClickListener(this, 5, itemData));
    }

}
