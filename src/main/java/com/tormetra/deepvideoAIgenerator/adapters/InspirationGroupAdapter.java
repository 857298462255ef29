/*
 * Shows inspiration groups as rows, each with a title, a "more" link and a horizontal inner list
 * of videos backed by its own VideoListAdapter. bindItem builds a new inner adapter on each bind
 * and tracks the live ones in innerAdapters. autoPlayVisible and refreshInnerAdapters walk the
 * visible rows of the outer list. They either start playback in fully visible rows or release the
 * players of the other rows. The detach and recycle callbacks also release a row's inner videos
 * when it leaves the window or is recycled.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import adapter.BaseRecyclerAdapter;
import adapter.BaseViewHolder;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.entities.aiimgvideo.InspirationListBean;

import java.util.ArrayList;
import java.util.Objects;

import xyz.doikki.videoplayer.player.BaseVideoView;
import app.AppContextHolder;

public final class InspirationGroupAdapter extends BaseRecyclerAdapter {
   /**
    * Holds the inner adapters now set on bound rows. bindItem removes the adapter a reused row had
    * before adding the new one, so rebinding the same row does not grow the list.
    */
   public ArrayList innerAdapters = new ArrayList<>();
   public GroupListener groupListener;
   public listeners.VideoAdapterListener videoListener;

   public InspirationGroupAdapter(FragmentActivity activity, GroupListener listener, listeners.VideoAdapterListener videoListener) {
      super(activity);
      this.groupListener = listener;
      this.videoListener = videoListener;
   }

   @Override
   public final int getLayoutId(int viewType) {
      return 2131558822;
   }

   @Override
   public final int[] getItemMargins() {
      return new int[0];
   }

   @Override
   public final void bindItem(BaseViewHolder holder, Object item, int position) {
      InspirationListBean entity = (InspirationListBean) item;
      TextView tvTitle = (TextView) holder.getView(2131364493);
      TextView tvMore = (TextView) holder.getView(2131364090);
      RecyclerView rvVideos = (RecyclerView) holder.getView(2131363715);
      // Only the group with this exact first-level name gets a leading icon. Every other group has
      // its compound drawables cleared, since a recycled row may still carry the icon.
      if ("新春玩法".equals(entity.firstLevelName)) {
         Activity activity = app.AppContextHolder.getCurrentActivity();
         Drawable drawableRes = ContextCompat.getDrawable(activity, 2131757862);
         tvTitle.setCompoundDrawablesWithIntrinsicBounds(drawableRes, null, null, null);
      } else {
         tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
      }

      tvTitle.setText(entity.firstLevelName);
      app.AppContextHolder.getCurrentActivity();
      // Orientation 0 is horizontal, not reversed.
      rvVideos.setLayoutManager(new LinearLayoutManager(rvVideos.getContext(), 0, false));
      Activity currentActivity = app.AppContextHolder.getCurrentActivity();
      listeners.VideoAdapterListener listener = this.videoListener;
      VideoListAdapter innerAdapter = new VideoListAdapter(currentActivity, listener);
      // The previous adapter of a reused row is dropped from tracking and its scroll listeners are
      // cleared, so listeners bound to an old adapter do not keep firing on the reused list.
      this.innerAdapters.remove(rvVideos.getAdapter());
      rvVideos.clearOnScrollListeners();
      rvVideos.setAdapter(innerAdapter);
      this.innerAdapters.add(innerAdapter);
      innerAdapter.setData(entity.gameplayInfoInnerList);
      // A RecyclerRefreshRunnable for the new adapter and list is posted to run 100 ms later,
      // after this bind has returned.
      rvVideos.postDelayed(new RecyclerRefreshRunnable(innerAdapter, rvVideos), 100L);
      rvVideos.addOnScrollListener(new ScrollStateListener(innerAdapter, rvVideos));
      tvMore.setOnClickListener(new InspirationItemClickListener(this, entity));
   }

   /**
    * Takes the outer list and checks each visible row. A fully visible row lets its inner adapter
    * auto-play its own visible videos; any other row pauses and releases its videos. A null layout
    * manager returns early, and a manager that is not a LinearLayoutManager fails the cast.
    */
   public final void autoPlayVisible(RecyclerView outerRecyclerView) {
      outerRecyclerView.getChildCount();
      LinearLayoutManager layoutManager = (LinearLayoutManager) outerRecyclerView.getLayoutManager();
      if (layoutManager == null) {
         return;
      }

      // For an empty list both positions are -1, so the loop runs only for -1. findViewByPosition
      // then finds no view, and nothing is done.
      int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
      int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

      for (int position = firstVisiblePosition; position <= lastVisiblePosition; ++position) {
         View rowView = layoutManager.findViewByPosition(position);
         if (rowView != null) {
            RecyclerView innerList = (RecyclerView) outerRecyclerView.getChildViewHolder(rowView).itemView.findViewById(2131363715);
            VideoListAdapter innerAdapter = (VideoListAdapter) innerList.getAdapter();
            if (innerAdapter != null) {
               Rect outerRect = new Rect();
               outerRecyclerView.getGlobalVisibleRect(outerRect);
               Rect rowRect = new Rect();
               rowView.getGlobalVisibleRect(rowRect);
               // Both rects are in screen coordinates. The row's visible rect is already clipped, so
               // its size must match the row's; a row clipped by a single pixel counts as not visible.
               if (outerRect.contains(rowRect) && rowRect.width() == rowView.getWidth() && rowRect.height() == rowView.getHeight()) {
                  // Example: a row 400 pixels high with a visible rect 400 high plays. If 12
                  // pixels are scrolled off, the rect height reads 388 and the row goes to the
                  // else branch.
                  innerAdapter.autoPlayVisible(innerList);
               } else {
                  // Row is only partly visible: pause its playing videos and release them
                  for (int childIndex = 0; childIndex < innerList.getChildCount(); ++childIndex) {
                     VideoListAdapter.VideoViewHolder videoHolder = (VideoListAdapter.VideoViewHolder) innerList.getChildViewHolder(innerList.getChildAt(childIndex));
                     if (videoHolder != null) {
                        BaseVideoView videoView = videoHolder.videoView;
                        // A null video view counts as not playing.
                        if (videoView == null ? false : videoView.isPlaying()) {
                           videoHolder.pauseVideo();
                        }
                     }
                  }

                  // releaseVideos is called on the whole inner list after the pause loop, whether
                  // or not any video was playing.
                  innerAdapter.releaseVideos(innerList);
               }
            }
         }
      }

   }

   /**
    * Releases the videos of each visible row's inner list without starting playback. Unlike
    * autoPlayVisible, it skips the visibility check.
    */
   public final void refreshInnerAdapters(RecyclerView outerRecyclerView) {
      outerRecyclerView.getChildCount();
      LinearLayoutManager layoutManager = (LinearLayoutManager) outerRecyclerView.getLayoutManager();
      if (layoutManager == null) {
         return;
      }

      int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
      int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

      for (int position = firstVisiblePosition; position <= lastVisiblePosition; ++position) {
         View rowView = layoutManager.findViewByPosition(position);
         if (rowView != null) {
            RecyclerView innerList = (RecyclerView) outerRecyclerView.getChildViewHolder(rowView).itemView.findViewById(2131363715);
            VideoListAdapter innerAdapter = (VideoListAdapter) innerList.getAdapter();
            if (innerAdapter != null) {
               innerAdapter.releaseVideos(innerList);
            }
         }
      }

   }

   @Override
   public final void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
      // A row leaving the window releases its inner videos. onViewRecycled does the same, so a row
      // that is detached and then recycled is released twice.
      BaseViewHolder chatHolder = (BaseViewHolder) holder;
      Objects.toString(((TextView) chatHolder.getView(2131364493)).getText());
      RecyclerView rvVideos = (RecyclerView) chatHolder.getView(2131363715);
      VideoListAdapter videoAdapter = (VideoListAdapter) rvVideos.getAdapter();
      if (videoAdapter != null) {
         videoAdapter.releaseVideos(rvVideos);
      }

   }

   @Override
   public final void onViewRecycled(RecyclerView.ViewHolder holder) {
      BaseViewHolder chatHolder = (BaseViewHolder) holder;
      Objects.toString(((TextView) chatHolder.getView(2131364493)).getText());
      RecyclerView rvVideos = (RecyclerView) chatHolder.getView(2131363715);
      VideoListAdapter videoAdapter = (VideoListAdapter) rvVideos.getAdapter();
      if (videoAdapter != null) {
         videoAdapter.releaseVideos(rvVideos);
      }

   }

   /**
    * Declares no methods; the adapter only stores the instance it is given.
    */
   public interface GroupListener {
   }
}
