/*
 * Shows a grid of figure images from FigureListBean items and marks one of them as selected by its
 * position. The selection lives in selectedPosition: selectById moves it by item id, bindItem
 * reads it on every rebind to set the checkbox and highlight, and row clicks go to
 * PositionClickListener with the row position.
 */
package ai.person.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.libaiperson.R;
import com.tormetra.libaiperson.entities.AiPreCharacterEntity.ResultBean.FigureListBean;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;
import click.PositionClickListener;

public final class CharacterImageAdapter extends BaseRecyclerAdapter<FigureListBean> {
    public final Context ctx;
    /**
     * Starts at 0, so the first figure shows as selected before any selectById call; it is a list
     * index, not an item id.
     */
    public int selectedPosition = 0;

    @Override // adapter.BaseRecyclerAdapter
    public final int[] getItemMargins() {
        return new int[0];
    }

    @Override // adapter.BaseRecyclerAdapter
    public final int getLayoutId(int i) {
        return R.layout.item_person_pre_image_layout;
    }

    public CharacterImageAdapter(Context context) {
        super(context);
        this.ctx = context;
    }

    public final int getSelectedPosition() {
        return this.selectedPosition;
    }

    /**
     * Scans every item with no early exit, so if two items share the id the last one wins; an
     * unmatched id leaves the selection and the view unchanged.
     */
    public final void selectById(int i) {
        for (int i2 = 0; i2 < this.items.size(); i2++) {
            if (this.items.get(i2).getId().intValue() == i) {
                this.selectedPosition = i2;
                notifyDataChanged();
            }
        }
    }

    @Override // adapter.BaseRecyclerAdapter
    public final void bindItem(BaseViewHolder viewHolder, final FigureListBean figureListBean, final int i) {
        CheckBox checkBox = (CheckBox) viewHolder.getView(R.id.cb_character_select);
        ImageView imageView = (ImageView) viewHolder.getView(R.id.img_char_frame);
        ImageView imageView2 = (ImageView) viewHolder.getView(R.id.img_select);
        ImageLoader.loadIcon(this.ctx, imageView, figureListBean.getPic_url(), false);
        if (this.selectedPosition == i) {
            checkBox.setChecked(true);
            imageView2.setVisibility(View.VISIBLE);
        } else {
            checkBox.setChecked(false);
            imageView2.setVisibility(View.GONE);
        }
        viewHolder.itemView.setOnClickListener(new PositionClickListener(this, i, 3));
    }
}
