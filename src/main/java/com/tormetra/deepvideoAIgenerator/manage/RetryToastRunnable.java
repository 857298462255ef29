/*
 * Runnable that shows a toast saying video generation hit an error and is being retried.
 */
package com.tormetra.deepvideoAIgenerator.manage;

import androidx.appcompat.widget.AppInit;

public final class RetryToastRunnable implements Runnable {

   @Override
   public final void run() {
      AppInit.showToast("视频生成异常，正在重试", 0);
   }
}
