/*
 * Handles the server's function-recommendation reply for the three-image fragment. An abnormal
 * reply, or one that names the image-to-video function itself, goes straight to generation through
 * submitGeneration(false, false). Any other named function opens a reminder popup bound to that
 * function. It then reports the prompt text, the function's name and the cached CDN URLs of the
 * chosen images.
 */
package com.tormetra.libimgvideo.ui.fragment;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.entities.ResponseDataEntity;
import com.tormetra.baselib.utils.PicCdnCacheUtils;
import com.tormetra.baselib.utils.ResponseParser;
import com.tormetra.libimgvideo.pop.PopRemindFunRemind;

import java.util.ArrayList;

import json.JsonParser;
import app.ai.model.AiFunction;

public final class FunRemindObserver implements Observer {
   public final AiImgVideoTripleFragment owner;

   public FunRemindObserver(final AiImgVideoTripleFragment owner) {
      this.owner = owner;
   }

   @Override
   public final void onChanged(final Object value) {
      final String response = (String)value;
      final ResponseDataEntity entity = ResponseParser.parseResponse(response, true);
      if (!entity.isNormal) {
         owner.submitGeneration(false, false);
      } else {
         final AiFunction type = AiFunction.fromMark(JsonParser.parse(entity.result).getString("funName"));
         if (type == AiFunction.AI_IMG_VIDEO) {
            owner.submitGeneration(false, false);
         } else {
            // The popup is kept on the fragment so that a later id reply, handled by
            // ImgVideoRemindIdObserver, can set its position.
            owner.funRemindPopup = new PopRemindFunRemind(owner.fragmentActivity, owner);
            owner.funRemindPopup.bindFun(type);
            owner.funRemindPopup.showPopupWindow();
            // URLs are added in left, middle, right order. A slot is left out when it has no path
            // or no cached URL for its MD5, so the list holds zero to three entries.
            final ArrayList<String> urls = new ArrayList<>();
            if (!TextUtils.isEmpty(owner.leftImagePath)) {
               final String leftUrl = PicCdnCacheUtils.getCachedCdnUrl(owner.picAttribute.originalLeftPicMD5);
               if (!TextUtils.isEmpty(leftUrl)) {
                  urls.add(leftUrl);
               }
            }

            if (!TextUtils.isEmpty(owner.middleImagePath)) {
               final String middleUrl = PicCdnCacheUtils.getCachedCdnUrl(owner.picAttribute.originalMiddlePicMD5);
               if (!TextUtils.isEmpty(middleUrl)) {
                  urls.add(middleUrl);
               }
            }

            if (!TextUtils.isEmpty(owner.rightImagePath)) {
               final String rightUrl = PicCdnCacheUtils.getCachedCdnUrl(owner.picAttribute.originalRightPicMD5);
               if (!TextUtils.isEmpty(rightUrl)) {
                  urls.add(rightUrl);
               }
            }

            owner.viewModel.reportTaskParams(owner.getPromptText(), type.fun_name, urls);
         }
      }
   }
}
