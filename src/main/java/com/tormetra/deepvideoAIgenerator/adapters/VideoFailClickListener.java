package com.tormetra.deepvideoAIgenerator.adapters;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.tormetra.baselib.entities.VideoDetailEntity;

/**
 * Click on the failure mark of a failed video row: the reason the task failed is shown. Clicks do
 * nothing in select mode.
 */
public final class VideoFailClickListener implements View.OnClickListener {
    public final VideoListAdapter2 adapter;
    public final VideoDetailEntity video;

    public VideoFailClickListener(VideoListAdapter2 adapter, VideoDetailEntity video) {
        this.adapter = adapter;
        this.video = video;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.inSelectMode) {
            return;
        }
        String reason = TextUtils.isEmpty(video.failReason) ? "视频生成失败，请重新制作" : video.failReason;
        Toast.makeText(adapter.context, reason, Toast.LENGTH_SHORT).show();
    }
}
