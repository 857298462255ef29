/*
 * Shows model images with exactly one checked row, in one of two variants chosen by adapterType.
 * Type 0 uses the libaiwishhappy layout, ids and AiModelEntity; any other value uses the
 * libgoodstrailer ones. bindItem draws the checkbox, select image and check group from
 * selectedPosition, and selectPosition moves the check by refreshing the old and new rows. The two
 * getters return the selected entity of their variant.
 */
package calsarix.ui;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;

import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.libaiwishhappy.R;
import com.tormetra.libaiwishhappy.entities.AiModelEntity;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

public final class ModelAdapter extends BaseRecyclerAdapter {

    /**
     * Fixed at construction. items must hold the entity class of the matching variant, or the
     * casts in bindItem and in the getters fail.
     */
    public final int adapterType;
    /**
     * Starts at 0, so the first row shows checked before any tap. The getters read -1 as "fall
     * back to the first item".
     */
    public int selectedPosition = 0; //当前选中位置

    public ModelAdapter(Context context, int type) {
        super(context);
        adapterType = type;
    }

    /**
     * 获取当前选中模特({@link AiModelEntity})
     */
    public AiModelEntity getSelectedModel() {
        // Returns null for an empty list; otherwise selectedPosition must be below items.size().
        // Example: with three items and selectedPosition 2, the third item is returned.
        if (items.isEmpty()) {
            return null;
        }
        if (selectedPosition == -1) {
            return (AiModelEntity) items.get(0);
        }
        return (AiModelEntity) items.get(selectedPosition);
    }

    /**
     * 获取当前选中项({@link com.tormetra.libgoodstrailer.entities.AiModelEntity})
     */
    public com.tormetra.libgoodstrailer.entities.AiModelEntity getSelectedGoodsModel() {
        // Follows the same rule as getSelectedModel in one expression but casts to the
        // libgoodstrailer entity, so it fits only when adapterType is not 0.
        return (com.tormetra.libgoodstrailer.entities.AiModelEntity) (items.isEmpty() ? null : (selectedPosition == -1) ? items.get(0) : items.get(selectedPosition));
    }

    @Override
    public int getLayoutId(int viewType) {
        // viewType is ignored, so every row of one adapter uses the same layout.
        switch (adapterType) {
            case 0:
                return R.layout.item_ai_wish_happy_hot_model;
            default:
                return com.tormetra.libgoodstrailer.R.layout.item_ai_hot_model;
        }
    }

    @Override
    public int[] getItemMargins() {
        switch (adapterType) {
            case 0:
                return new int[0];
            default:
                return new int[0];
        }
    }

    @Override
    public void bindItem(BaseViewHolder holder, Object dataItem, int position) {
        // The two cases differ only in resource ids, entity class and image field (imgUrl versus
        // url).
        switch (adapterType) {
            case 0: {
                AiModelEntity aiModelEntity = (AiModelEntity) dataItem;
                CheckBox checkBox = holder.getView(R.id.cb_select);
                ImageView imageFrame = holder.getView(R.id.img_frame);
                View maskView = holder.getView(R.id.view_mask);
                View checkboxView = holder.getView(R.id.view_click_check);
                Group groupCheckbox = holder.getView(R.id.group_click_check);
                ImageView selectedImg = holder.getView(R.id.img_select);
                // Only the selected row shows the select image and the check group; every other
                // row hides both with GONE.
                boolean checked = selectedPosition == position;
                checkBox.setChecked(checked);
                if (checked) {
                    selectedImg.setVisibility(View.VISIBLE);
                    groupCheckbox.setVisibility(View.VISIBLE);
                } else {
                    selectedImg.setVisibility(View.GONE);
                    groupCheckbox.setVisibility(View.GONE);
                }
                ImageLoader.loadImage(context, imageFrame, aiModelEntity.imgUrl, true);
                // The image, mask and check area register the same entity and position, so all
                // three lead to the same click handling.
                setItemClick(holder, imageFrame, aiModelEntity, position);
                setItemClick(holder, maskView, aiModelEntity, position);
                setItemClick(holder, checkboxView, aiModelEntity, position);
                break;
            }
            default: {
                com.tormetra.libgoodstrailer.entities.AiModelEntity aiModelEntity = (com.tormetra.libgoodstrailer.entities.AiModelEntity) dataItem;
                CheckBox checkBox = holder.getView(com.tormetra.libgoodstrailer.R.id.cb_select);
                ImageView imageFrame = holder.getView(com.tormetra.libgoodstrailer.R.id.img_frame);
                View maskView = holder.getView(com.tormetra.libgoodstrailer.R.id.view_mask);
                View checkboxView = holder.getView(com.tormetra.libgoodstrailer.R.id.view_click_check);
                Group groupCheckbox = holder.getView(com.tormetra.libgoodstrailer.R.id.group_click_check);
                ImageView selectedImg = holder.getView(com.tormetra.libgoodstrailer.R.id.img_select);
                boolean checked = selectedPosition == position;
                checkBox.setChecked(checked);
                if (checked) {
                    selectedImg.setVisibility(View.VISIBLE);
                    groupCheckbox.setVisibility(View.VISIBLE);
                } else {
                    selectedImg.setVisibility(View.GONE);
                    groupCheckbox.setVisibility(View.GONE);
                }
                ImageLoader.loadImage(context, imageFrame, aiModelEntity.url, true);
                setItemClick(holder, imageFrame, aiModelEntity, position);
                setItemClick(holder, maskView, aiModelEntity, position);
                setItemClick(holder, checkboxView, aiModelEntity, position);
                break;
            }
        }
    }

    /**
     * 选中指定位置项
     */
    public void selectPosition(int position) {
        // Returns early when the position is already selected. Otherwise refreshItem is called for
        // the previous position before selectedPosition changes and for the new one after, so only
        // those two rows are asked to redraw instead of the whole list.
        switch (adapterType) {
            case 0:
                if (selectedPosition == position) break;
                refreshItem(selectedPosition);
                selectedPosition = position;
                refreshItem(position);
                break;
            // This branch matches case 0 exactly, so adapterType does not change how selection
            // moves.
            default:
                if (selectedPosition == position) break;
                refreshItem(selectedPosition);
                selectedPosition = position;
                refreshItem(position);
                break;
        }
    }
}
