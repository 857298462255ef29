/*
 * Click listener for a video list entry that does nothing while the list is in select mode, and
 * otherwise, when the adapter has a guide listener, passes the click to a new RequestSigner built
 * from the adapter and entity.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.view.View;

import com.tormetra.baselib.entities.VideoDetailEntity;

public final class VideoDetailClickListener2 implements View.OnClickListener {
    public final VideoDetailEntity entity;
    public final VideoListAdapter2 adapter;

    public VideoDetailClickListener2(VideoListAdapter2 videoListAdapter2, VideoDetailEntity entity) {
        this.adapter = videoListAdapter2;
        this.entity = entity;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.inSelectMode) {
            return;
        }

        if (adapter.guideListener != null) {
            new RequestSigner(adapter, entity).onClick(v);
        }
    }
}
