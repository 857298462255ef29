package com.tormetra.libaippt.ui.fragment;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.libaippt.R;
import com.tormetra.libaippt.entities.ElvoLiaTaskEntity;

import java.util.HashSet;
import java.util.Set;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

/**
 * Made PPTs, two to a row: first page image, title and the dynamic-PPT tag. In edit mode each row
 * shows a check box; checked ids are kept in checkedIds.
 */
public final class ElvoLiaHistoryAdapter extends BaseRecyclerAdapter<ElvoLiaTaskEntity> {

    public boolean editMode;
    public final Set<Integer> checkedIds = new HashSet<>();
    /** A tap on a row; in edit mode the fragment toggles the row's check instead of opening it. */
    public BaseViewHolder.OnItemClickListener<ElvoLiaTaskEntity> onItemClickListener;

    public ElvoLiaHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public final int getLayoutId(int viewType) {
        return R.layout.item_ppt_history;
    }

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }

    @Override
    public final void bindItem(BaseViewHolder holder, ElvoLiaTaskEntity item, int position) {
        ImageView coverView = holder.getView(R.id.img_ppt_cover);
        TextView titleView = holder.getView(R.id.tv_ppt_title);
        View dynamicTag = holder.getView(R.id.img_dynamic_tag);
        CheckBox checkBox = holder.getView(R.id.cb_select);
        if (item.pptImgList != null && !item.pptImgList.isEmpty()) {
            ImageLoader.load(context, coverView, item.pptImgList.get(0));
        }
        titleView.setText(item.title);
        dynamicTag.setVisibility(item.v == 1 ? View.VISIBLE : View.GONE);
        checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
        checkBox.setChecked(checkedIds.contains(item.id));
        // The check box does not take taps itself; the row's tap toggles it in edit mode.
        checkBox.setClickable(false);
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(holder, item, holder.getAdapterPosition());
            }
        });
    }

    /** Checks every row when checked, else clears all checks. */
    public final void setAllChecked(boolean checked) {
        checkedIds.clear();
        if (checked) {
            for (ElvoLiaTaskEntity item : items) {
                checkedIds.add(item.id);
            }
        }
        notifyDataChanged();
    }

    public final void setEditMode(boolean editMode) {
        checkedIds.clear();
        if (this.editMode != editMode) {
            this.editMode = editMode;
            notifyDataChanged();
        }
    }
}
