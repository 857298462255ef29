/*
 * Shows a row of selectable tags in one of two forms fixed by type: 0 binds VideoStyleEnum items
 * as an icon plus name on a tag background, and any other type binds plain strings as text in the
 * libaippt layout. The item at selectedPosition is drawn highlighted, and clicks go to the base
 * adapter's setItemClick together with the item and its position.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormetra.baselib.entities.VideoStyleEnum;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.deepvideoAIgenerator.R;

public final class StyleTagAdapter extends BaseRecyclerAdapter {

    public final Context context;
    public int selectedPosition = 0;//选中的下标
    public final int type;


    public StyleTagAdapter(Context context, int type) {
        super(context);
        this.type = type;
        // Type 1 keeps the given context and starts with item 0 highlighted; every other type
        // starts with item 1 highlighted, so with type 0 the second tag is marked first, and uses
        // the context from getWeakContext.
        if (type != 1) {
            selectedPosition = 1;
            this.context = (Context) android.support.v4.media.PhotoViewListener.getWeakContext(context);
        } else {
            this.context = context;
        }
    }


    @Override
    public int getLayoutId(int type) {
        // The layout depends only on the type field; the view type passed in is ignored.
        switch (this.type) {
            case 0:
                return R.layout.item_publish_video_style_tag_layout;
            default:
                return com.tormetra.libaippt.R.layout.item_power_point_tag_layout;
        }
    }

    @Override
    public int[] getItemMargins() {
        return new int[0];
    }

    @Override
    public void bindItem(BaseViewHolder holder, Object obj, int position) {
        switch (this.type) {
            case 0:
                // Type 0 expects every item to be a VideoStyleEnum; any other object makes this
                // cast throw ClassCastException.
                VideoStyleEnum prefixTagInfo = (VideoStyleEnum) obj;

                View tagParent = holder.findView(R.id.ll_tag_parent_layout);
                ImageView view = holder.findView(R.id.iv_tag_image);
                TextView nameView = holder.findView(R.id.tv_tag_text);
                //load image
                ImageLoader.loadImage(context, view, prefixTagInfo.icon, true);
                nameView.setText(prefixTagInfo.videoStyleStr);

                if (selectedPosition == position) {
                    tagParent.setBackgroundResource(R.drawable.bg_tag_select);
                } else {
                    tagParent.setBackgroundResource(R.drawable.bg_tag_normal);
                }
                setItemClick(holder, view, prefixTagInfo, position);
                break;
            default:
                // The other types expect plain String items, and this cast fails for anything
                // else.
                String tag = (String) obj;
                final TextView tvTag = holder.findView(com.tormetra.libaippt.R.id.tv_tag_name);
                tvTag.setText(tag);
                // Text color and background are chosen only while binding, so changing
                // selectedPosition does not restyle tags already on screen until they are bound
                // again.
                tvTag.setTextColor(context.getResources().getColor(selectedPosition == position ? com.tormetra.libaippt.R.color.color_F6F6F6 : com.tormetra.baselib.R.color.color_B7B7B7));
                tvTag.setBackground(context.getResources().getDrawable(selectedPosition == position ? com.tormetra.baselib.R.drawable.gradient_5b88fe_to_735dff_round15 : com.tormetra.libaippt.R.drawable.shape_corner_2d2d2d_15dp));
                setItemClick(holder, tvTag, tag, position);
                break;
        }
    }


}
