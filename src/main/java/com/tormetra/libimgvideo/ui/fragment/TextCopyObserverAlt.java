/*
 * Copies the text of the word-to-video fragment's quateTorPrinter field on every change, without
 * reading the observed value.
 */
package com.tormetra.libimgvideo.ui.fragment;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.utils.PlaybackStats;

public final class TextCopyObserverAlt implements Observer {
   public final AiWordVideoFragment owner;

   public TextCopyObserverAlt(final AiWordVideoFragment owner) {
      this.owner = owner;
   }

   @Override
   public final void onChanged(final Object value) {
      PlaybackStats.copyText(this.owner.binding.quateTorPrinter);
   }
}
