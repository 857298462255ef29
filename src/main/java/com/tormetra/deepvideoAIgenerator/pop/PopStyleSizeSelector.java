/*
 * A popup with a style list and a three-column size grid. A tap on either list moves that
 * adapter's highlight and remembers the tapped item. Confirm saves both picks through UserManage
 * and then closes. Style taps arrive through the adapter's itemLongClickListener field, and size
 * taps through itemClickListener. Show and dismiss use animators from AnimatorBuilder.
 */
package com.tormetra.deepvideoAIgenerator.pop;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.entities.PictureSizeEntity;
import com.tormetra.baselib.entities.VideoStyleEnum;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.adapters.PictureSizeAdapter;
import com.tormetra.deepvideoAIgenerator.adapters.StyleTagAdapter;

import adapter.BaseViewHolder;
import animator.AnimatorBuilder;
import animation.AnimType;

import razerdp.basepopup.BasePopupWindow;

public class PopStyleSizeSelector extends BasePopupWindow implements BaseViewHolder.SecondaryItemClickListener, View.OnClickListener {
    public RecyclerView styleList;
    public RecyclerView sizeList;
    public TextView confirmButton;
    public StyleTagAdapter styleAdapter;
    public PictureSizeAdapter sizeAdapter;
    /**
     * Null until a style is tapped. Confirm passes it to UserManage.setPictureOldModel as it is.
     */
    public VideoStyleEnum selectedStyle;
    /**
     * Null until a size is tapped. Confirm then falls back to the item at
     * sizeAdapter.selectedIndex.
     */
    public PictureSizeEntity selectedSize;

    /**
     * Protected; it hands the base popup a null context and sets the content view in the
     * constructor.
     */
    protected PopStyleSizeSelector() {
        super((Context) null);
        setContentView(onCreateContentView());

    }

    @Override
    public Animator onCreateShowAnimator() {
        AnimatorBuilder builder = new AnimatorBuilder();
        builder.setAnimType(AnimType.SHOW);
        return builder.buildShow();
    }

    @Override
    public Animator onCreateDismissAnimator() {
        AnimatorBuilder builder = new AnimatorBuilder();
        builder.setAnimType(AnimType.DISMISS);
        return builder.buildDismiss();
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.pop_ai_style_size_selector);
    }

    @Override
    public void onStyleItemClick(BaseViewHolder holder, Object data, int position) {
        VideoStyleEnum video = (VideoStyleEnum) data;
        // Only the highlight and the field change here. Nothing is saved until confirm.
        styleAdapter.selectedPosition = position;
        styleAdapter.notifyDataChanged();
        selectedStyle = video;
    }

    public void onSizeItemClick(BaseViewHolder holder, Object data, int position) {
        PictureSizeEntity sizeEntity = (PictureSizeEntity) data;
        sizeAdapter.selectedIndex = position;
        sizeAdapter.notifyDataChanged();
        selectedSize = sizeEntity;

    }

    @Override
    public void onViewCreated(View contentView) {
        styleList = contentView.findViewById(R.id.style_list);
        RelativeLayout styleLoadingLayout = contentView.findViewById(R.id.pop_select_person_loading_anim);
        sizeList = contentView.findViewById(R.id.size_list);
        confirmButton = contentView.findViewById(R.id.pop_ok);

        styleAdapter = new StyleTagAdapter(getContext(), 0);
        sizeAdapter = new PictureSizeAdapter(getContext());
        styleList.setAdapter(styleAdapter);
        sizeList.setAdapter(sizeAdapter);
        androidx.core.content.TextAndListHelpers.setLinearLayout(0, styleList);
        // Three columns, with orientation 1 (RecyclerView.VERTICAL), not reversed. For example, 7
        // sizes fill rows of 3, 3 and 1.
        sizeList.setLayoutManager(new GridLayoutManager(getContext(), 3, 1, false));
        confirmButton.setOnClickListener(this);
        // The lambda drops the view argument and forwards the holder, item and position to
        // onStyleItemClick.
        styleAdapter.itemLongClickListener = (holder, view, data, position) -> onStyleItemClick(holder, data, position);
        sizeAdapter.itemClickListener = this::onSizeItemClick;
    }

    @Override
    public void onClick(View v) {
        if(v == confirmButton){
            int selectedStyle = styleAdapter.selectedPosition;
            int selectedSize = sizeAdapter.selectedIndex;
            // The style is saved first, and it is still null if no style row was tapped.
            UserManage.setPictureOldModel(this.selectedStyle);
            // With no size tapped, the item at the adapter's selectedIndex is used; a
            // selectedIndex of 2 picks the third size. The index must lie inside items, or get
            // throws.
            if (this.selectedSize == null) {
                this.selectedSize = (PictureSizeEntity) sizeAdapter.items.get(sizeAdapter.selectedIndex);
            }
            UserManage.setPictureSize(this.selectedSize);
            dismiss();
        }
    }
}
