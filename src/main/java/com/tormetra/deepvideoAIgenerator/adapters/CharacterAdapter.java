/*
 * Binds character entries of an extracted-person result into list rows: each row loads its icon
 * through ImageLoader, hides its divider when it is the last row, and gets a different background
 * on its selection view when its id equals selectedId. Taps on the icon go to an ItemClickHandler
 * created with action 0 and that row's item.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import android.content.Context;
import android.support.v4.media.MediaHelper;
import android.view.View;
import android.widget.ImageView;

import com.tormetra.baselib.entities.ExtractPersonEntity;
import com.tormetra.baselib.utils.DimenUtils;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.deepvideoAIgenerator.R;

public final class CharacterAdapter extends BaseRecyclerAdapter {
    public final Context context;
    public final CharacterListener listener;
    /**
     * Reassigned on every bind, so these two fields hold the views of whichever row was bound
     * last, not those of the selected row.
     */
    public ImageView iconView;
    public View selectionView;
    /**
     * Matched against each item's id while binding; until it is set it is 0, so an item whose id
     * is 0 shows as selected.
     */
    public int selectedId;

    public interface CharacterListener {
    }

    public CharacterAdapter(Context context, PersonSelectListener listener) {
        super(context);
        this.context = MediaHelper.getWeakContext(context);
        this.listener = listener;
    }

    @Override
    public final void bindItem(BaseViewHolder holder, Object data, int position) {
        ExtractPersonEntity.ResultBean.PeopleListBean.CharacterListBean item = (ExtractPersonEntity.ResultBean.PeopleListBean.CharacterListBean) data;
        iconView = (ImageView) holder.findViewById(R.id.iv_icon);
        selectionView = holder.findViewById(R.id.v_select);

        // With five items only position 4 hides its divider; positions 0 to 3 keep it visible.
        holder.findViewById(R.id.btn_divider).setVisibility(position == items.size() - 1 ? View.GONE : View.VISIBLE);

        ImageLoader.loadImage(context, iconView, item.getIcon(), DimenUtils.dp(12), R.drawable.solid_ffffff);

        if (selectedId == item.getId()) {
            selectionView.setBackgroundResource(2131757600);
        } else {
            selectionView.setBackgroundResource(R.drawable.solid_ffffff);
        }

        iconView.setOnClickListener(new ItemClickHandler(this, 0, item));
    }

    @Override
    public final int getLayoutId(int viewType) {
        return R.layout.item_character;
    }

    @Override
    public final int[] getItemMargins() {
        return new int[0];
    }
}
