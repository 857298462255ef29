/*
 * After the left image uploads, this caches its URL under that image's MD5 and asks the view model
 * for random inspiration with the value 1 and a list holding that one URL. If the upload fails,
 * generation starts at once with both flags false.
 */
package com.tormetra.libimgvideo.ui.fragment;

import java.util.ArrayList;

import com.tormetra.baselib.utils.PicCdnCacheUtils;

import upload.UploadListener;

public final class ImageUploadCallback implements UploadListener {
   public final AiImgVideoSingleFragment owner;

   public ImageUploadCallback(final AiImgVideoSingleFragment owner) {
      this.owner = owner;
   }

   @Override
   public final void onUploadSuccess(final String url, final boolean fromCache) {
      PicCdnCacheUtils.cacheCdnUrl(this.owner.picAttribute.originalLeftPicMD5, url);
      final ArrayList<String> urls = new ArrayList<>();
      urls.add(url);
      this.owner.viewModel.fetchRandomInspiration(1, urls);
   }

   @Override
   public final void onUploadFailure() {
      this.owner.startGenerate(false, false);
   }
}
