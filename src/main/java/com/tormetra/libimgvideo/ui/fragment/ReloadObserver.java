/*
 * Refreshes the three-image fragment's button state on every change, without reading the observed
 * value.
 */
package com.tormetra.libimgvideo.ui.fragment;

import androidx.lifecycle.Observer;

public final class ReloadObserver implements Observer {

   public final AiImgVideoTripleFragment owner;

   public ReloadObserver(final AiImgVideoTripleFragment owner) {
      this.owner = owner;
   }

   @Override
   public final void onChanged(final Object value) {
      owner.refreshButtonState();
   }
}
