/*
 * Run on behalf of the scroll listener, this asks the single-image fragment's inspiration adapter
 * to play the videos now visible in its inspiration list.
 */
package com.tormetra.libimgvideo.ui.fragment;

public final class ShowViewRunnable implements Runnable {
   public final DetailScrollListener owner;

   public ShowViewRunnable(final DetailScrollListener owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      final AiImgVideoSingleFragment host = this.owner.host;
      host.inspirationAdapter.playVisibleVideos(host.binding.peopleLingganRv);
   }
}
