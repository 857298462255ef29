/*
 * Handles a prompt-list reply for the three-image fragment, where the type field chooses how the
 * list is used. It first clears the uploading flag. Then type 6 puts the first prompt into the
 * prompt text, and type 3 opens a dialog listing the prompts.
 */
package com.tormetra.libimgvideo.ui.fragment;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.entities.ResponseDataEntity;
import com.tormetra.baselib.utils.ResponseParser;

import java.lang.reflect.Type;
import java.util.List;

import dialog.ReferenceDialog;
import json.JsonObjectWrapper;
import json.JsonParser;
import mapper.JsonMapper;

public final class ParamListObserver implements Observer {
   public final AiImgVideoTripleFragment owner;

   public ParamListObserver(final AiImgVideoTripleFragment owner) {
      this.owner = owner;
   }

   @Override
   public final void onChanged(final Object value) {
      final String response = (String)value;
      owner.isUploading = false;
      final JsonObjectWrapper json = JsonParser.parse(response);
      final Integer type = json.getInteger("type");
      final String param = json.getString("param");
      // When the param is empty or its parsed response is abnormal, type 3 falls back to
      // generation with both flags false, and other types do nothing.
      if (TextUtils.isEmpty(param)) {
         if (type.intValue() == 3) {
            owner.submitGeneration(false, false);
         }
      } else {
         final ResponseDataEntity entity = ResponseParser.parseResponse(param, true);
         if (!entity.isNormal) {
            if (type.intValue() == 3) {
               owner.submitGeneration(false, false);
            }
         } else {
            final JsonMapper mapper = new JsonMapper();
            final Type listType = new AiImgVideoThreeFragmentStringList().getType();
            final List prompts = (List) mapper.fromJson(entity.result, listType);
            // Type 6 with an empty list leaves the prompt text unchanged.
            if (type.intValue() == 6 && prompts.size() > 0) {
               owner.binding.printText.setText((CharSequence)prompts.get(0));
            }

            if (type.intValue() == 3) {
               new ReferenceDialog(owner.fragmentActivity, prompts, owner).show();
            }
         }
      }

   }
}
