/*
 * When the function-use permission popup reports its third confirm action, this sends the
 * word-to-video fragment's prompt with the flag set to true.
 */
package com.tormetra.libimgvideo.ui.fragment;

import com.tormetra.baselib.pop.PopFuncUsePerm;

public final class StoragePermGrantedCallback implements PopFuncUsePerm.PermissionListener {

   public final AiWordVideoFragment owner;

   public StoragePermGrantedCallback(final AiWordVideoFragment owner) {
      this.owner = owner;
   }

   @Override
   public final void onConfirm3() {
      owner.sendPrompt(true);
   }
}
