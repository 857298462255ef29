/*
 * Shows one of two option lists with a single highlighted row, chosen by the mode passed in. Mode
 * 0 lists video styles with an icon, name and underline. Any other mode lists aspect ratios with a
 * sample image and label. selectedIndex marks the highlighted position; setSelectedIndex changes
 * it and redraws the list, and bindItem compares each position against it. Each bound row gets
 * bindItemClick with its item and position.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormetra.baselib.entities.PictureSizeEntity;
import com.tormetra.baselib.entities.VideoStyleEnum;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.deepvideoAIgenerator.R;
import app.AppContextHolder;

/**
 * 风格和比例列表适配器
 */
public final class TrailerOptionAdapter extends BaseRecyclerAdapter {

    /**
     * Starts at 1 unless mode is 1, where it keeps the int default 0.
     */
    public int selectedIndex;
    public final int mode;
    public final Context context;

    public TrailerOptionAdapter(Context context, int $userMode) {
        super(context);
        this.mode = $userMode;
        if ($userMode != 1) {
            selectedIndex = 1;
        }
        this.context = (Context) android.support.v4.media.PhotoViewListener.getWeakContext(context);
    }

    // 设置选中的模型或比例
    public void setSelectedIndex(int index) {
        // Both branches store the index and redraw the whole list, so the old and the new
        // highlighted rows are both rebound. An index matching no position leaves no row
        // highlighted.
        switch (this.mode) {
            case 0:
                this.selectedIndex = index;
                notifyDataChanged();
                return;
            default:
                this.selectedIndex = index;
                notifyDataChanged();
                return;
        }
    }

    // 获取布局ID
    @Override
    public int getLayoutId(int viewType) {
        // Mode 0 uses the style layout from this module; other modes use the size-select layout
        // from the trailer library.
        switch (this.mode) {
            case 0:
                return R.layout.item_fragment_trailer_model_layout;  // 模型布局
            default:
                return com.tormetra.libaitrailer.R.layout.item_fragment_trailer_video_size_select_layout;  // 默认布局
        }
    }

    // 绑定条目点击事件，设置标题数据
    @Override
    public void bindItem(BaseViewHolder holder, Object data, int position) {
        // Any mode other than 0 treats items as PictureSizeEntity ratios.
        if (this.mode != 0) {
            // 绑定比例数据
            PictureSizeEntity pictureSizeEntity = (PictureSizeEntity) data;
            View view_size = holder.findView(com.tormetra.libaitrailer.R.id.view_size);
            ImageView img_size_sample = holder.findView(com.tormetra.libaitrailer.R.id.img_size_sample);
            TextView tv_size_name = holder.findView(com.tormetra.libaitrailer.R.id.tv_size_name);

            // 设置选中状态样式
            int resourceId = com.tormetra.baselib.R.mipmap.images_size1_1;
            // Defaults are the 1:1 image and an empty label. Id 3 sets only the label to 1:1, id 2
            // gives 16:9 and id 1 gives 9:16. Any other id, such as 4, keeps the 1:1 image with no
            // text.
            String size = "";
            if (pictureSizeEntity.videoSizeId == 3){
                size = "1:1";
            }
            if (pictureSizeEntity.videoSizeId == 2){
                resourceId = com.tormetra.baselib.R.mipmap.images_size16_9;
                size = "16:9";
            }
            if (pictureSizeEntity.videoSizeId == 1){
                resourceId = com.tormetra.baselib.R.mipmap.images_size9_16;
                size = "9:16";
            }
            tv_size_name.setText(size);
            img_size_sample.setBackgroundResource(resourceId);
            // Only the row at selectedIndex gets the round14 highlight shape; every other row gets
            // the plain one.
            if (this.selectedIndex == position) {
                // 选中
                view_size.setBackground(AppContextHolder.Provider.getContext().getDrawable(com.tormetra.baselib.R.drawable.shape_1c294c_round14));
            } else {
                // 未选中
                view_size.setBackground(AppContextHolder.Provider.getContext().getDrawable(com.tormetra.baselib.R.drawable.shape_1d1d1d_round14));
            }

            // 绑定条目点击事件
            bindItemClick(holder, pictureSizeEntity, position);
        } else {
            // 绑定模型数据
            VideoStyleEnum data2 = (VideoStyleEnum) data;
            View view_line = holder.findView(R.id.view_line);
            ImageView picCoverView = (ImageView) holder.findView(R.id.img);
            TextView tv_name = holder.findView(R.id.tv_style_name);
            // 加载图片
            ImageLoader.displayImage(this.context, picCoverView, data2.icon, false);
            tv_name.setText(data2.videoStyleStr);
            // For the selected style, clearing the tint lets the underline show its own
            // background, and the name turns color_FFF461. Other rows tint the line color_3c3c4399
            // and use grey text.
            if (this.selectedIndex == position) {
                // 选中状态
                view_line.setBackgroundTintList(null);
                tv_name.setTextColor(this.context.getColor(R.color.color_FFF461));
            } else {
                // 未选中状态
                view_line.setBackgroundTintList(ColorStateList.valueOf(this.context.getColor(R.color.color_3c3c4399)));
                tv_name.setTextColor(this.context.getColor(R.color.color_999999));
            }
            bindItemClick(holder, data2, position);
        }
    }

    // 设置条目间距
    @Override
    public int[] getItemMargins() {
        switch (this.mode) {
            case 0:
                // Mode 0 puts dp_12 in the middle slot of the three values, and other modes put
                // dp_9 in the last slot.
                return new int[]{0, getDimensionPx(R.dimen.dp_12), 0};
            default:
                return new int[]{0, 0, getDimensionPx(com.tormetra.baselib.R.dimen.dp_9)};  // 默认间距
        }
    }
}
