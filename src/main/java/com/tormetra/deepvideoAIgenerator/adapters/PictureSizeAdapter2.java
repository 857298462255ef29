/*
 * Shows a row of aspect ratio choices and highlights the one at selectedPosition. The type fixed
 * at construction decides everything: 0 uses this module's item layout, images and colors and
 * knows five size ids, while any other value uses the libaitrailer layout and colors, knows only
 * three size ids and returns a three-value margin array. A new choice is applied through
 * setSelectedPosition, which stores the index and refreshes every item so the old and new
 * highlight are both redrawn.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;

import com.tormetra.baselib.entities.PictureSizeEntity;
import com.tormetra.deepvideoAIgenerator.R;

public final class PictureSizeAdapter2 extends BaseRecyclerAdapter {

    public final Context context;
    /**
     * Index of the highlighted item; as an int field it starts at 0, so the first item is
     * highlighted until setSelectedPosition is called.
     */
    public int selectedPosition;
    public final int type;

    public PictureSizeAdapter2(Context context, int type) {
        super(context);
        this.type = type;
        this.context = (Context) android.support.v4.media.PhotoViewListener.getWeakContext(context);
    }

    @Override
    public void bindItem(BaseViewHolder holder, Object obj, int position) {
        // Both branches make the same call; the real split by type happens inside bindSizeItem.
        switch (type) {
            case 0:
                bindSizeItem(holder, (PictureSizeEntity) obj, position);
                break;
            default:
            case 1:
                bindSizeItem(holder, (PictureSizeEntity) obj, position);
                break;
        }

    }

    public void bindSizeItem(BaseViewHolder holder, PictureSizeEntity entity, int position) {
        View view, parent;
        TextView nameView;
        int id, num;
        String str;
        switch (type) {
            case 0:
                parent = holder.findView(R.id.rl_item_parent_layout);
                view = holder.findView(R.id.iv_size_image);
                nameView = holder.findView(R.id.tv_size_text);
                entity.getRatio();
                num = entity.videoSizeId;
                // Each id is tested in turn and matches at most one test, so the order of the
                // tests does not change the result. An id outside 1 to 5, for example 7, keeps the
                // 1:1 image with an empty label.
                str = "";
                id = R.mipmap.images_size1_1;
                if (num == 5) {
                    id = R.mipmap.images_size3_4;
                    str = "3:4";
                }
                if (num == 4) {
                    id = R.mipmap.images_size4_3;
                    str = "4:3";
                }
                if (num == 3) {
                    id = R.mipmap.images_size1_1;
                    str = "1:1";
                }
                if (num == 2) {
                    id = R.mipmap.images_size16_9;
                    str = "16:9";
                }
                if (num == 1) {
                    id = R.mipmap.images_size9_16;
                    str = "9:16";
                }

                nameView.setText(str);
                view.setBackgroundResource(id);

                // The tint is chosen only while binding, which is why changing the selection has
                // to refresh the list: rows already on screen are not restyled otherwise.
                if (selectedPosition == position) {
                    parent.setBackgroundTintList(ColorStateList.valueOf(context.getColor(R.color.color_1C294C)));
                } else {
                    parent.setBackgroundTintList(ColorStateList.valueOf(context.getColor(R.color.color_262626)));
                }
                bindItemClick(holder, entity, position);
                break;
            default:
                parent = holder.findView(com.tormetra.libaitrailer.R.id.view_size);
                view = holder.findView(com.tormetra.libaitrailer.R.id.img_size_sample);
                nameView = holder.findView(com.tormetra.libaitrailer.R.id.tv_size_name);
                num = entity.videoSizeId;
                // This branch handles only ids 1 to 3; ids 4 and 5 fall back here to the 1:1 image
                // with an empty label.
                str = "";
                id = com.tormetra.baselib.R.mipmap.images_size1_1;
                if (num == 3) {
                    id = com.tormetra.baselib.R.mipmap.images_size1_1;
                    str = "1:1";
                }
                if (num == 2) {
                    id = com.tormetra.baselib.R.mipmap.images_size16_9;
                    str = "16:9";
                }
                if (num == 1) {
                    id = com.tormetra.baselib.R.mipmap.images_size9_16;
                    str = "9:16";
                }

                nameView.setText(str);
                view.setBackgroundResource(id);

                if (selectedPosition == position) {
                    parent.setBackgroundTintList(ColorStateList.valueOf(context.getColor(com.tormetra.libaitrailer.R.color.color_1C294C)));
                } else {
                    parent.setBackgroundTintList(ColorStateList.valueOf(context.getColor(com.tormetra.libaitrailer.R.color.color_262626)));
                }
                bindItemClick(holder, entity, position);
                break;
        }
    }

    @Override
    public int getLayoutId(int i) {
        // Any type other than 0, not just 1, gets the libaitrailer layout.
        switch (type) {
            default:
                return com.tormetra.libaitrailer.R.layout.item_trailer_video_size_select_layout;
            case 0:
                return R.layout.item_picture_size_v2;
        }

    }

    @Override
    public int[] getItemMargins() {
        switch (type) {
            default:
                // Non-zero types return three values, the third being dp_9 converted to pixels;
                // type 0 returns none.
                return new int[]{0, 0, getDimensionPx(com.tormetra.baselib.R.dimen.dp_9)};
            case 0:
                return new int[0];
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        // Both branches store the index and refresh in the same way, so the type makes no
        // difference here.
        switch (type) {
            default:
            case 0:
                this.selectedPosition = selectedPosition;
                notifyDataChanged();
                break;
            case 1:
                this.selectedPosition = selectedPosition;
                notifyDataChanged();
                break;
        }
    }
}
