/*
 * Serves two list kinds, picked by the mode fixed in the constructor. Mode 0 shows picture cells
 * with a date, click masks and a selection checkbox. Mode 1 shows catalogue rows with an icon, a
 * tag and a divider on the last row only. dataHolder holds the per-position selection map in mode
 * 0 and a Context in mode 1. bindItem casts it to match its branch.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tormetra.baselib.entities.AiPicDbDataEntity;
import com.tormetra.baselib.entities.ChatCatalogueEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.deepvideoAIgenerator.R;

import java.util.HashMap;
import app.AppContextHolder;

/**
 * 图片列表与目录列表适配器
 */
public final class PictureCatalogueAdapter extends BaseRecyclerAdapter {

    /**
     * Type depends on mode: a HashMap from position to Long for mode 0, where a value above 0
     * means checked, or a Context for mode 1.
     */
    public Object dataHolder;
    public final int mode;

    // 构造方法，初始化模式和数据
    public PictureCatalogueAdapter(FragmentActivity context, int mode) {
        super(context);
        this.mode = mode;
        if (mode != 1) {
            this.dataHolder = new HashMap<Integer, Long>();
        } else {
            this.dataHolder = (Context) androidx.fragment.app.ActivityAndReportHelpers.asContext(context);
        }
    }

    // 获取布局ID
    @Override
    public int getLayoutId(int viewType) {
        // Mode 0 uses the picture cell, and any other mode uses the catalogue row.
        switch (this.mode) {
            case 0:
                return R.layout.item_fragment_pic_child_layout2;
            default:
                return R.layout.item_fragment_audio_catalogue_layout;
        }
    }

    // 设置条目间距
    @Override
    public int[] getItemMargins() {
        switch (this.mode) {
            case 0:
                return new int[0];
            default:
                return new int[0];

        }
    }

    // 绑定条目数据，设置ImageView和TextView内容
    @Override
    public void bindItem(BaseViewHolder holder, Object data, int position) {
        if (this.mode == 0) {
            AiPicDbDataEntity data2 = (AiPicDbDataEntity) data;
            ImageView img = (ImageView) holder.findView(R.id.img_pic);
            View view_mask = holder.findView(R.id.view_mask);
            View view_click_mask = holder.findView(R.id.view_click_mask);
            CheckBox checkBox = (CheckBox) holder.findView(R.id.cb_item);
            TextView picBornDate = (TextView) holder.findView(R.id.tv_pic_date);
            // A missing or empty date shows as an empty label, not as leftover text from a reused
            // holder.
            picBornDate.setText(TextUtils.isEmpty(data2.picBornDate) ? "" : data2.picBornDate);

            ImageLoader.displayImage(AppContextHolder.Provider.getContext(), img, data2.picFilePath, true);
            // Both masks send clicks through setItemClick with the same item and position.
            setItemClick(holder, view_click_mask, data2, position);
            setItemClick(holder, view_mask, data2, position);
            // 设置选中状态,从数据持有者中获取当前位置的选中值
            Long select = ((HashMap<Integer, Long>) this.dataHolder).get(position);
            // 如果为空的话设置为0
            if (select == null) {
                // A position missing from the map counts as unselected. For example, with the map
                // {3: 5L}, position 3 is checked and position 4 falls back to 0L and stays
                // unchecked.
                select = 0L;
            }
            // 设置选中状态
            checkBox.setChecked(select > 0L);
            // Enabled is reset to true first because holders are reused. A checked box returns
            // while still enabled, so an existing selection can always be cleared.
            checkBox.setEnabled(true);
            // 选中状态
            if (checkBox.isChecked()) {
                return;
            }
            // An unchecked box is disabled while the user's hasImageCannotUpload flag is set,
            // which blocks new selections.
            checkBox.setEnabled(!UserManage.getUserBean().hasImageCannotUpload);
            return;
        }
        ChatCatalogueEntity chatCatalogueEntity = (ChatCatalogueEntity) data;
        ImageView img = (ImageView) holder.findView(R.id.img_catalogue_icon);
        TextView tvTag = (TextView) holder.findView(R.id.tv_tag);
        TextView tvDesc = (TextView) holder.findView(R.id.tv_desc);
        // The history_line divider shows only on the last row. With 5 items, position 4 shows it
        // and positions 0 to 3 hide it.
        holder.findView(R.id.history_line).setVisibility(position != this.items.size() - 1 ? View.GONE : View.VISIBLE);
        ImageLoader.loadImageSimple((Context) this.dataHolder, img, chatCatalogueEntity.getIconUrl());
        tvTag.setText(chatCatalogueEntity.getTag());
    }

}
