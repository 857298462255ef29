/*
 * Drives its activity's loading indicator from each emitted Boolean: true shows it, false hides
 * it.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import androidx.lifecycle.Observer;

public final class LoadingStateObserver4 implements Observer {
   public final AiViDuImgVideoActivity activity;

   public LoadingStateObserver4(AiViDuImgVideoActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onChanged(Object loading) {
      // The emitted value must be a non-null Boolean; anything else throws on the cast or on
      // unboxing.
      if ((Boolean)loading) {
         this.activity.showLoading();
      } else {
         this.activity.hideLoading();
      }

   }
}
