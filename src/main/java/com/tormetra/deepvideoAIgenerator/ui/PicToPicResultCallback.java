/*
 * Takes the path produced by a file operation and shows that picture on the activity, falling back
 * to the path given at construction when the result is null or zero-length. Both branches post to
 * the UI thread because onFinished may arrive off it.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.text.TextUtils;

import com.tormetra.baselib.utils.FileUtils;

public final class PicToPicResultCallback implements FileUtils.FileCallback {
   public final AiInspirationPicToPicActivity activity;
   /**
    * Fallback image path, used when the file callback yields nothing.
    */
   public final String originalPath;

   public PicToPicResultCallback(AiInspirationPicToPicActivity activity, String originalPath) {
      this.activity = activity;
      this.originalPath = originalPath;
   }

   @Override
   public final void onFinished(final String path) {
      // TextUtils.isEmpty treats null and zero-length alike, so either result falls back to
      // originalPath.
      if (!TextUtils.isEmpty(path)) {
         this.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
               AiInspirationPicToPicActivity.setPicture(PicToPicResultCallback.this.activity, path);
            }
         });
      } else {
         this.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
               AiInspirationPicToPicActivity.setPicture(PicToPicResultCallback.this.activity, PicToPicResultCallback.this.originalPath);
            }
         });
      }

   }
}
