package com.tormetra.deepvideoAIgenerator.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.tormetra.baselib.entities.AiStoryBoardHistoryEntity;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.deepvideoAIgenerator.R;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

/**
 * The modification history of one storyboard shot (AiChangeBoardHistoryActivity): one picture per
 * entry, the selected one marked. A tap on an entry's picture goes to itemChildClickListener.
 */
public final class StoryBoardHistoryAdapter extends BaseRecyclerAdapter<AiStoryBoardHistoryEntity> {
    /** The shot's current modify task, whose entry is selected until the user picks another. */
    public final String modifyTaskId;
    public int selectedPosition = -1;
    public BaseViewHolder.ItemChildClickListener<AiStoryBoardHistoryEntity> itemChildClickListener;

    public StoryBoardHistoryAdapter(Context context, String modifyTaskId) {
        super(context);
        this.modifyTaskId = modifyTaskId;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_storyboard_history;
    }

    @Override
    public int[] getItemMargins() {
        return new int[0];
    }

    @Override
    public void bindItem(BaseViewHolder holder, AiStoryBoardHistoryEntity item, int position) {
        ImageView contentImage = holder.getView(R.id.contentImage);
        ImageLoader.loadImage(context, contentImage, item.url, true);
        // Before any tap the entry of the shot's current modify task is the selected one.
        if (selectedPosition < 0 && item.modifyTaskId != null && item.modifyTaskId.equals(modifyTaskId)) {
            selectedPosition = position;
        }
        holder.itemView.setSelected(position == selectedPosition);
        contentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemChildClickListener != null) {
                    itemChildClickListener.onItemChildClick(holder, view, item, position);
                }
            }
        });
    }

    /** Redraws every row, so the selection mark follows selectedPosition. */
    public void refreshItems() {
        notifyDataChanged();
    }

    /** The entry still being generated, or null. */
    public AiStoryBoardHistoryEntity getBornEntity() {
        for (AiStoryBoardHistoryEntity item : items) {
            if (item != null && item.getIsBorn()) {
                return item;
            }
        }
        return null;
    }
}
