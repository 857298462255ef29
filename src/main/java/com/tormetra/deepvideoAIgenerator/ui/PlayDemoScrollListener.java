/*
 * Controls video playback in the demo list by scroll state. When scrolling stops, the adapter
 * auto-plays the visible videos; when a drag or fling starts, every attached InspirationViewHolder
 * is told to pause. Both paths read the list from binding.secondInput, not the recyclerView
 * argument, so the listener must be registered on that same list.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.deepvideoAIgenerator.adapters.InspirationVideoAdapter;


public final class PlayDemoScrollListener extends RecyclerView.OnScrollListener {
   /**
    * Activity that supplies both the adapter and the list this listener acts on.
    */
   public final InspirationPlayDemoActivity impl;

   public PlayDemoScrollListener(InspirationPlayDemoActivity activity) {
      this.impl = activity;
   }

   @Override
   public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      if (newState == RecyclerView.SCROLL_STATE_IDLE) {
         this.impl.adapter.autoPlayVisibleVideos((RecyclerView)this.impl.binding.secondInput);
      } else {
         // pause every visible video that is still playing
         RecyclerView list = (RecyclerView)this.impl.binding.secondInput;
         // getChildCount covers only the currently attached child views, not holders in the
         // recycled pool.
         for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder child = list.getChildViewHolder(list.getChildAt(i));
            if (child instanceof InspirationVideoAdapter.InspirationViewHolder) {
               // pauseIfPlaying skips a missing or idle player.
               ((InspirationVideoAdapter.InspirationViewHolder) child).pauseIfPlaying();
            }
         }
      }

   }

   /**
    * Per-pixel scroll deltas are ignored; playback changes only on state transitions.
    */
   @Override
   public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
   }
}
