/*
 * Binds picture-size options into a recycler list. Each row's preview image takes a tall, wide or
 * square shape from the entity's ratio, and the row whose position equals selectedIndex is
 * highlighted. Clicks go through the base class's bindItemClick.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.content.Context;
import android.support.v4.media.MediaHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import com.tormetra.baselib.entities.PictureSizeEntity;
import com.tormetra.deepvideoAIgenerator.R;

public final class PictureSizeAdapter
        extends BaseRecyclerAdapter {
    /**
     * This is read only during bind, so after it changes, the affected rows must be rebound to
     * move the highlight.
     */
    public int selectedIndex;
    public PictureSizeAdapter(Context context) {
        super(context);
        Context weakContext = MediaHelper.getWeakContext(context);
    }
    @Override public final int getLayoutId(int type) {
        return R.layout.item_picture_size_adapter;
    }
    @Override public final void bindItem(
            BaseViewHolder h, Object o, int i) {
        PictureSizeEntity data = (PictureSizeEntity) o;
        View item = h.findViewById(R.id.item);
        ImageView ivBg = (ImageView) h.findViewById(R.id.iv_bg);
        TextView tvSize = (TextView) h.findViewById(R.id.tv_size);
        float ratio = data.getRatio();
        int imgSize;
        int width;
        int height;
        int imageRes;
        // Example: a ratio of 0.75 takes the first branch, with the dp_27 by dp_37 size and a dp_7
        // top margin; a ratio of exactly 1 falls through to the square branch.
        if (ratio < 1f) {
            // These hold dimen resource ids; getDimensionPx turns them into pixels below.
            width =R.dimen.dp_27;
            height=R.dimen.dp_37;
            imgSize= R.dimen.dp_7;
            imageRes = 2131755337;
        } else if (ratio > 1f) {
            width =R.dimen.dp_36;
            height=R.dimen.dp_27;
            imgSize= R.dimen.dp_12;
            imageRes = 2131755338;
        } else {
            width = R.dimen.dp_30;
            imgSize= R.dimen.dp_11;
            height=R.dimen.dp_30;
            imageRes = 2131755336;
        }

        ViewGroup.MarginLayoutParams ivBgParams = (ViewGroup.MarginLayoutParams) ivBg.getLayoutParams();
        // Margin, width and height are all set on every bind, so a recycled view never keeps
        // another row's shape.
        ivBgParams.setMargins(0, getDimensionPx(imgSize),0,0);
        ivBgParams.width  = getDimensionPx(width);
        ivBgParams.height=getDimensionPx(height);
        ivBg.setLayoutParams(ivBgParams);

        tvSize.setText(data.getSizeRatio(false));
        ivBg.setImageResource(imageRes);
        if (selectedIndex==i) {
            item.setBackgroundResource(R.drawable.pic_direction_item_selected_bg);
        }else {item.setBackgroundResource(R.drawable.pic_direction_item_default_bg);}
        bindItemClick(h, data, i);
    }
    @Override public final int[] getItemMargins() {
        return new int[0];
    }
}
