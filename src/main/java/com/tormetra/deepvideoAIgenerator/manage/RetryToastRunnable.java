package com.tormetra.deepvideoAIgenerator.manage;

import androidx.appcompat.widget.u4273_2;

/**
 * Stateless. Every run issues the same fixed message.
 */
public final class RetryToastRunnable implements Runnable {

   @Override
   public final void run() {
      u4273_2.䋎("视频生成异常，正在重试", 0);
   }
}
