/*
 * Toggles a video row's checked state in the adapter's edit mode and asks the list fragment to
 * refresh its delete button.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.view.View;
import android.widget.CheckBox;

import com.tormetra.baselib.entities.VideoDetailEntity;
import com.tormetra.deepvideoAIgenerator.ui.fragments.VideoListFragment;

/**
 * 列表项 CheckBox 点击监听器，仅在编辑模式下切换选中状态。
 */
public final class VideoCheckClickListener implements android.view.View.OnClickListener {

    public final VideoDetailAdapter owner;
    public final VideoDetailEntity  entity;
    public final CheckBox           checkBox;

    public VideoCheckClickListener(VideoDetailAdapter owner,
                                   VideoDetailEntity entity,
                                   CheckBox checkBox) {
        this.owner    = owner;
        this.entity   = entity;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(android.view.View v) {
        if (owner.inEditMode) {
            // The entity holds the state and the CheckBox is set from it, which keeps the two in
            // step on each click.
            entity.checked = !entity.checked;
            checkBox.setChecked(entity.checked);

            // A non-null itemListener must be a VideoListFragment or the cast throws.
            if (owner.itemListener != null) {
                ((VideoListFragment) owner.itemListener).updateDelButtonState();
            }
        }
    }
}
