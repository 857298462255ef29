/*
 * Reads the id reply for the three-image fragment's function reminder popup and, when code is 1,
 * stores the parsed result as the popup's position. An empty reply, any other code, or no popup
 * yet leaves everything unchanged.
 */
package com.tormetra.libimgvideo.ui.fragment;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.libimgvideo.pop.PopRemindFunRemind;

import json.JsonObjectWrapper;
import json.JsonParser;

public final class ImgVideoRemindIdObserver implements Observer {

   public final AiImgVideoTripleFragment owner;

   public ImgVideoRemindIdObserver(final AiImgVideoTripleFragment owner) {
      this.owner = owner;
   }

   @Override
   public final void onChanged(final Object value) {
      final String response = (String)value;
      if (!TextUtils.isEmpty(response)) {
         final JsonObjectWrapper json = JsonParser.parse(response);
         // The code value is unboxed here, so a non-empty reply is expected to carry a code field.
         if (json.getInteger("code").intValue() == 1) {
            final int position = PlaybackStats.parseInt(json.getString("result"));
            final PopRemindFunRemind remind = this.owner.funRemindPopup;
            if (remind != null) {
               remind.position = position;
            }
         }
      }

   }
}
