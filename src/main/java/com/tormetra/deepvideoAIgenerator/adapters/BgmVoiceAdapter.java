/*
 * Shows a selectable list of BgmVoiceEntity rows, one of which can also be marked as previewing.
 * selectedPosition and previewPosition are adapter indexes, with -1 meaning none. selectEntity and
 * setPreviewPosition set them and redraw every row, and bindItem reads them to set each row's
 * checkbox and preview icon.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormetra.baselib.entities.BgmVoiceEntity;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.deepvideoAIgenerator.R;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

public final class BgmVoiceAdapter extends BaseRecyclerAdapter<BgmVoiceEntity> {
    public final Context context;
    public int selectedPosition = -1;
    public int previewPosition = -1;
    public int mode;

    public BgmVoiceAdapter(Activity activity) {
        super(activity);
        context = (Context) android.support.v4.media.AddOrderPresenter.getActivityRef(activity);
    }

    @Override
    public final int getLayoutId(int viewType) {
        // Mode 1 uses the plain row layout at every position; any other mode gives view type 0 the
        // top layout, e.g. mode 0, position 0 gives item_top_bgm_voice, position 3 gives
        // item_bgm_voice.
        if (mode == 1) {
            return R.layout.item_bgm_voice;
        } else {
            if (viewType == 0)
                return R.layout.item_top_bgm_voice;
            return R.layout.item_bgm_voice;
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // Returning the position makes each row its own view type, which getLayoutId relies on to
        // single out position 0; as a result, rows at different positions never share recycled
        // views.
        return position;
    }

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }

    @Override
    public final void bindItem(BaseViewHolder holder, BgmVoiceEntity item, int position) {
        CheckBox cbSelect = (CheckBox) holder.getView(R.id.cb_select);
        ImageView iv = (ImageView) holder.getView(R.id.iv);
        TextView tvDesc = (TextView) holder.getView(R.id.tv_desc);
        cbSelect.setChecked(position == selectedPosition);
        tvDesc.setText(item.description);
        // Entries flagged as no BGM or voice skip the preview button, badge and icon, and only
        // pass the checkbox to setItemClick.
        if(item.getIsNoBgmOrVoice()) {
            setItemClick(holder, cbSelect, item, position);
        } else {
            ImageView iv_proportion = (ImageView) holder.getView(R.id.iv_proportion);
            ImageView listPointIv = (ImageView) holder.getView(R.id.list_point_iv);
            // The preview button shows only on the selected row, and shows the stop image only
            // when that row is also previewPosition.
            listPointIv.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
            listPointIv.setImageResource(position == previewPosition?R.mipmap.ai_stop_preview:R.mipmap.ai_start_preview);
            iv_proportion.setVisibility(View.VISIBLE);
            // A status of 1, 2 or 3 each loads a different badge image; any other value hides the
            // badge.
            if (item.status == 1) {
                ImageLoader.loadImage(context, iv_proportion, R.mipmap.videogeneration_bar_wiesparren, true);
            } else if (item.status == 2) {
                ImageLoader.loadImage(context, iv_proportion, R.mipmap.videogeneration_bar_topkarten, true);
            } else if (item.status == 3) {
                ImageLoader.loadImage(context, iv_proportion, R.mipmap.videogeneration_bar_bronzefarben, true);
            } else {
                iv_proportion.setVisibility(View.GONE);
            }
            ImageLoader.loadIcon(context, iv, item.icon);
            setItemClick(holder, cbSelect, item, position);
            setItemClick(holder, listPointIv, item, position);
        }
    }

    /**
     * Passing -1 matches no row, so every row falls back to the start-preview image.
     */
    public final void setPreviewPosition(int previewPosition){
        this.previewPosition=previewPosition;
        notifyDataSetChanged();
    }

    /**
     * 選中與 entity 相同 id 的項
     */
    public final void selectEntity(BgmVoiceEntity entity) {
        // Matches by id and takes the first hit; if nothing matches, selectedPosition keeps its
        // old value and nothing is redrawn.
        for (int i = 0; i < items.size(); i++) {
            BgmVoiceEntity item = items.get(i);
            if (item.id == entity.id) {
                selectedPosition = i;
                notifyDataSetChanged();
                break;
            }
        }
    }
}
