/*
 * Forwards a tap to the owning ChatPicAdapter's PicListener as a delete request for the bound
 * picture. The listener is read at click time, and the call is skipped when none is set.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.view.View;

import com.tormetra.baselib.entities.ChatPicEntity;

public final class PicItemClickListener implements View.OnClickListener {
   public final ChatPicEntity picEntity;
   public final ChatPicAdapter owner;

   public PicItemClickListener(final ChatPicAdapter owner, final ChatPicEntity picEntity) {
      this.owner = owner;
      this.picEntity = picEntity;
   }

   @Override
   public final void onClick(final View view) {
      ChatPicAdapter.PicListener listener = this.owner.listener;
      if (listener != null) {
         listener.onPicDelete(this.picEntity);
      }

   }
}
