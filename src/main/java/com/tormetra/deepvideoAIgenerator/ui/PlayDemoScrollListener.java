package com.tormetra.deepvideoAIgenerator.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.deepvideoAIgenerator.adapters.InspirationVideoAdapter;

import xyz.doikki.videoplayer.player.BaseVideoView;

public final class PlayDemoScrollListener extends RecyclerView.OnScrollListener {
   public final InspirationPlayDemoActivity impl;

   public PlayDemoScrollListener(InspirationPlayDemoActivity activity) {
      this.impl = activity;
   }

   @Override
   public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      // Once scrolling stops, the adapter auto-plays the visible videos; any other state pauses
      // them, so videos play only in a settled list.
      if (newState == RecyclerView.SCROLL_STATE_IDLE) {
         this.impl.adapter.autoPlayVisibleVideos((RecyclerView)this.impl.binding.recyclerView);
      } else {
         // pause every visible video that is still playing
         RecyclerView list = (RecyclerView)this.impl.binding.recyclerView;
         for (int i = 0; i < list.getChildCount(); i++) {
            // Children with no holder, a missing player or a player that is not playing are
            // skipped.
            InspirationVideoAdapter.VideoHolder holder = (InspirationVideoAdapter.VideoHolder)list.getChildViewHolder(list.getChildAt(i));
            if (holder != null) {
               BaseVideoView videoView = holder.videoView;
               if (videoView != null && videoView.isPlaying()) {
                  holder.pauseVideo();
               }
            }
         }
      }

   }

   @Override
   public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
   }
}
