/*
 * Toggles one video's checked flag when its row is clicked in select mode, shows the new value on
 * the row's CheckBox and asks the history fragment to update its delete button. Outside select
 * mode a click changes nothing. The entity's checked field holds the state, and the CheckBox is
 * set from it after the flip.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.view.View;
import android.widget.CheckBox;

import com.tormetra.baselib.entities.VideoDetailEntity;
import com.tormetra.deepvideoAIgenerator.ui.fragments.MivoViaHistoryFragment;

/**
 * 视频删除选择
 */
public final class VideoCheckClickListener2 implements View.OnClickListener{

    public final VideoListAdapter2 holder;
    public final VideoDetailEntity item;
    public final CheckBox checkBox;

    public VideoCheckClickListener2(VideoListAdapter2 holder, VideoDetailEntity item, CheckBox checkBox) {
        this.holder = holder;
        this.item = item;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View view) {
        VideoListAdapter2 videoListAdapter2 = holder;
        VideoDetailEntity videoDetailEntity = item;
        CheckBox checkBox = this.checkBox;
        // inSelectMode is read at click time, so the same listener starts working once the adapter
        // enters select mode, without rebinding.
        if (videoListAdapter2.inSelectMode) {
            videoDetailEntity.checked = !videoDetailEntity.checked;
            checkBox.setChecked(videoDetailEntity.checked);
            VideoListAdapter2.OnVideoActionListener onVideoActionListener = videoListAdapter2.actionListener;
            // With no action listener the flag and CheckBox still change, but no button update
            // happens.
            if (onVideoActionListener != null) {
                // The listener is cast to MivoViaHistoryFragment, so any other implementation
                // throws ClassCastException here.
                MivoViaHistoryFragment mivoViaHistoryFragment = (MivoViaHistoryFragment) onVideoActionListener;
                mivoViaHistoryFragment.updateDelButtonState();
            }
        }
    }
}
