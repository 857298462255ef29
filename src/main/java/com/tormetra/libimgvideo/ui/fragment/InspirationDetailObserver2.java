/*
 * Parses an inspiration detail reply, stores it on the three-image fragment and, for a three-image
 * entry, fills the prompt and the image slots from it. The function name sets the image count: the
 * two-image mode name gives 2, the three-image mode name gives 3, and any other name gives 1.
 */
package com.tormetra.libimgvideo.ui.fragment;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.entities.AiInspirationDetailEntity;
import com.tormetra.baselib.entities.aiimgvideo.InspirationListDTO;

import mapper.JsonMapper;
import app.ai.model.PicLayout;

public final class InspirationDetailObserver2 implements Observer {

   public final AiImgVideoTripleFragment owner;

   public InspirationDetailObserver2(final AiImgVideoTripleFragment owner) {
      this.owner = owner;
   }


   @Override
   public final void onChanged(final Object value) {
      final String response = (String)value;
      owner.inspirationDetail = new JsonMapper().fromJson(AiInspirationDetailEntity.ResultBean.class, response);
      if (owner.inspirationDetail != null) {
         int imageCount = 1;
         if (owner.inspirationDetail.getFunctionName().equals("双图模式")) {
            imageCount = 2;
         } else if (owner.inspirationDetail.getFunctionName().equals("三图模式")) {
            imageCount = 3;
         }

         final InspirationListDTO selected = owner.selectedInspiration;
         // A selected inspiration whose videoType equals that count is cleared before the fragment
         // prepares for editing.
         if (selected != null && imageCount == selected.videoType) {
            owner.selectedInspiration = null;
         }

         owner.prepareForEdit();
         // With at least two paths, the left and middle slots are always saved. The right slot is
         // saved only when there are exactly three paths; otherwise the third image is cleared.
         // For example, two paths fill left and middle and clear right.
         if (imageCount == 3 && owner.inspirationDetail.getThreeImgPhonePath().size() >= 2) {
            owner.binding.printText.setText(owner.inspirationDetail.getPrompts());
            owner.saveCropEntities(PicLayout.ThirdLeft.id);
            owner.saveCropEntities(PicLayout.ThirdMiddle.id);
            if (owner.inspirationDetail.getThreeImgPhonePath().size() == 3) {
               owner.saveCropEntities(PicLayout.ThirdRight.id);
            } else {
               owner.clearThirdImage();
            }
         }
      }

   }
}
