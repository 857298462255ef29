/*
 * Runnable wrapper that calls hideLoading on its activity, so hiding can be posted to a thread or
 * delayed.
 */
package com.tormetra.deepvideoAIgenerator.ui;

public final class HideLoadingTask implements Runnable {
   public final AiCustomGamePlayMakeActivity activity;

   public HideLoadingTask(AiCustomGamePlayMakeActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      this.activity.hideLoading();
   }
}
