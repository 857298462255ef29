/*
 * When the function-use permission popup reports its third confirm action, this starts generation
 * on the single-image fragment with both flags set to true.
 */
package com.tormetra.libimgvideo.ui.fragment;

import com.tormetra.baselib.pop.PopFuncUsePerm;

public final class FuncPermGrantedCallback implements PopFuncUsePerm.PermissionListener {

   public final AiImgVideoSingleFragment owner;

   public FuncPermGrantedCallback(final AiImgVideoSingleFragment owner) {
      this.owner = owner;
   }

   @Override
   public final void onConfirm3() {
      this.owner.startGenerate(true, true);
   }
}
