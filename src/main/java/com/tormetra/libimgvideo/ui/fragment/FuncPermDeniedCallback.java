/*
 * When the function-use permission popup reports its third confirm action, this starts generation
 * on the three-image fragment with both flags set to true.
 */
package com.tormetra.libimgvideo.ui.fragment;

import com.tormetra.baselib.pop.PopFuncUsePerm;

public final class FuncPermDeniedCallback implements PopFuncUsePerm.PermissionListener {
   public final AiImgVideoTripleFragment owner;

   public FuncPermDeniedCallback(final AiImgVideoTripleFragment owner) {
      this.owner = owner;
   }

   @Override
   public final void onConfirm3() {
      this.owner.submitGeneration(true, true);
   }
}
