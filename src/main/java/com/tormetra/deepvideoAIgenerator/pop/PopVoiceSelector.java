/*
 * Voice selector popup built from a given context. It inflates its layout, binds a close icon and
 * a confirm text, and leaves back handling to the base popup. The close icon goes through that
 * same base back handling, and onClick acts on no other view.
 */
package com.tormetra.deepvideoAIgenerator.pop;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.entities.BgmVoiceEntity;
import com.tormetra.deepvideoAIgenerator.R;

import razerdp.basepopup.BasePopupWindow;

import adapter.BaseViewHolder;

public class PopVoiceSelector extends BasePopupWindow implements View.OnClickListener, BaseViewHolder.ItemClickListener {
    public ImageView closeButton;
    public TextView confirmButton;

    @Override
    public final void onClick(View v) {
        if (v == closeButton) {
            super.onBackPressed();
        }
    }

    @Override
    public final void onViewCreated(View view) {
        closeButton = (ImageView) view.findViewById(R.id.id_close_image_view);
        confirmButton = (TextView) view.findViewById(R.id.id_select_ok_text_view);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.id_voice_recycler);
        Group emptyGroup = (Group) view.findViewById(R.id.id_empty_group);
        Group errorGroup = (Group) view.findViewById(R.id.id_error_group);
        Group contentLayout = (Group) view.findViewById(R.id.id_content_group);

        // Both controls share this popup as their listener, so onClick tells them apart by
        // identity.
        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public final void onItemClick(BaseViewHolder holder, View view, Object data, int position) {
        // The data is cast to a voice entity, so this listener fits only lists whose items are of
        // that type; any other type throws ClassCastException.
        BgmVoiceEntity bgmVoiceEntity = (BgmVoiceEntity) data;
        CheckBox checkBox = (CheckBox) holder.getView(R.id.id_check_box);
        if (view == checkBox) {
            // always ends in a NullPointerException
            throw null;
        }
    }

    @Override
    public final boolean onBackPressed() {
        // Back handling is left entirely to the base popup.
        return super.onBackPressed();
    }

    public final View onCreateContentView() {
        return createPopupById(R.layout.view_layout_voice_selector);
    }

    /**
     * The base is given the context the popup shows in.
     */
    protected PopVoiceSelector(android.content.Context context) {
        super(context);
        // Content is set during construction; views are bound in onViewCreated.
        setContentView(onCreateContentView());
    }
}
