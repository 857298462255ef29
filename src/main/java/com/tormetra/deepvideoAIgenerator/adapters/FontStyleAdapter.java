package com.tormetra.deepvideoAIgenerator.adapters;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.tormetra.deepvideoAIgenerator.R;

import java.util.List;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import app.ai.model.CaptionStyle;

/**
 * The caption styles as a row of sample images; the one at selectedIndex is marked. A tap goes to
 * onItemClickListener with the style and its position.
 */
public final class FontStyleAdapter extends BaseRecyclerAdapter<CaptionStyle> {

    public int selectedIndex;
    public BaseViewHolder.OnItemClickListener<CaptionStyle> onItemClickListener;
    /** The styles shown (the adapter's items). */
    public final List<CaptionStyle> dataList;

    @SuppressWarnings("unchecked")
    public FontStyleAdapter(Activity activity) {
        super(activity);
        dataList = (List<CaptionStyle>) (List<?>) items;
    }

    @Override
    public final int getLayoutId(int viewType) {
        return R.layout.item_caption_style;
    }

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }

    @Override
    public final void bindItem(BaseViewHolder holder, CaptionStyle item, int position) {
        ImageView styleImage = holder.findViewById(R.id.img_caption_style);
        View selectedMark = holder.findViewById(R.id.v_caption_style_selected);
        styleImage.setImageResource(item.styleRes);
        selectedMark.setVisibility(position == selectedIndex ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(holder, item, position);
            }
        });
    }

    /** Redraws the rows after selectedIndex changed. */
    public final void refresh() {
        notifyDataChanged();
    }

    /**
     * Selects the style with this id (an unknown id selects the white-on-black one, as
     * CaptionStyle.fromStyleId does) and returns it.
     */
    public final CaptionStyle selectStyleById(int styleId) {
        CaptionStyle style = CaptionStyle.fromStyleId(styleId);
        int index = dataList.indexOf(style);
        if (index >= 0) {
            selectedIndex = index;
            refresh();
        }
        return style;
    }
}
