/*
 * Lists video styles, each with an icon loaded through ImageLoader and a name. The row at
 * selectedIndex gets the selected background, and item clicks are routed through setViewClick. The
 * last row gets its margins cleared.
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

import com.tormetra.baselib.entities.VideoStyleEnum;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.deepvideoAIgenerator.R;

public final class VideoStyleAdapter extends BaseRecyclerAdapter {
    public final Context context;
    /**
     * Compared only with the bind position, so rows repaint only when they are rebound.
     */
    public int selectedIndex;

    public VideoStyleAdapter(Context context) {
        super(context);
        this.context = MediaHelper.getWeakContext(context);
    }
    /**
     * Three entries: zero, then the dp_0 and dp_2 dimens in pixels.
     */
    @Override public final int[] getItemMargins() {
        return new int[]{ 0,
                getDimensionPx(R.dimen.dp_0),
                getDimensionPx(R.dimen.dp_2)};
    }
    @Override public final int getLayoutId(int type) {
        return R.layout.item_video_style;
    }
    @Override public final void bindItem(
            BaseViewHolder h, Object o, int i) {
        VideoStyleEnum data = (VideoStyleEnum) o;
        View item = h.findViewById(R.id.item);
        ImageView ivImg = (ImageView) h.findViewById(R.id.iv_img);
        TextView tvName = (TextView) h.findViewById(R.id.tv_name);

        ImageLoader.load(context, ivImg, data.icon, true);
        tvName.setText(data.videoStyleStr);

        // Clearing the background on the other rows stops a recycled view from keeping an old
        // highlight.
        if (i==selectedIndex) item.setBackground(context.getDrawable(R.drawable.bg_video_style_selected));
        else item.setBackground(null);

        // Example: with five styles, position 4 gets new MarginLayoutParams with the same width
        // and height and all margins zero.
        if (i==getItemCount()-1) {
            ViewGroup.LayoutParams layoutParams = h.itemView.getLayoutParams();
            ViewGroup.MarginLayoutParams layoutParams1 = new ViewGroup.MarginLayoutParams(layoutParams.width, layoutParams.height);
            layoutParams1.setMargins(0, 0, 0, 0);
            h.itemView.setLayoutParams(layoutParams1);
        }

        setViewClick(h, item, data, i);
    }
}
