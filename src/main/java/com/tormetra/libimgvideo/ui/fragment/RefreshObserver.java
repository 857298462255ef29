/*
 * Refreshes the two-image fragment's price state on every change, without reading the observed
 * value.
 */
package com.tormetra.libimgvideo.ui.fragment;

import androidx.lifecycle.Observer;

public final class RefreshObserver implements Observer {
   public final ImgVideoDoubleFragment owner;

   public RefreshObserver(final ImgVideoDoubleFragment owner) {
      this.owner = owner;
   }

   @Override
   public final void onChanged(final Object value) {
      this.owner.refreshPriceState();
   }
}
