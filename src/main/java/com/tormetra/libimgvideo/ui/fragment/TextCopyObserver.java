/*
 * Copies the text of the three-image fragment's prompt field on every change, without reading the
 * observed value.
 */
package com.tormetra.libimgvideo.ui.fragment;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.utils.PlaybackStats;

public final class TextCopyObserver implements Observer {
   public final AiImgVideoTripleFragment owner;

   public TextCopyObserver(final AiImgVideoTripleFragment owner) {
      this.owner = owner;
   }

   @Override
   public final void onChanged(final Object value) {
      PlaybackStats.copyText(this.owner.binding.printText);
   }
}
