/*
 * Shows the fragment's loading indicator when the observed value is true and hides it when false.
 * The value is unboxed, so it must not be null.
 */
package com.tormetra.libimgvideo.ui.fragment;

import androidx.lifecycle.Observer;

public final class LoadingStateObserver implements Observer {

   public final AiImgVideoBFragment owner;

   public LoadingStateObserver(final AiImgVideoBFragment owner) {
      this.owner = owner;
   }

   @Override
   public final void onChanged(final Object value) {
      if ((Boolean) value) {
         owner.showLoading();
      } else {
         owner.hideLoading();
      }
   }
}
