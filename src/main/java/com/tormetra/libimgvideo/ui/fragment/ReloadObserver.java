package com.tormetra.libimgvideo.ui.fragment;

import androidx.lifecycle.Observer;

/**
 * Recomputes button state on every change; the value is ignored.
 */
public final class ReloadObserver implements Observer {

   public final AiImgVideoThreeFragment owner;

   public ReloadObserver(final AiImgVideoThreeFragment owner) {
      this.owner = owner;
   }

   @Override
   public final void onChanged(final Object value) {
      owner.refreshButtonState();
   }
}
