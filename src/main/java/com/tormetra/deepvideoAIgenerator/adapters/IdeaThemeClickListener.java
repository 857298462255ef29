/*
 * Handles a tap on an idea theme row by copying the theme's content into the input field of the
 * current idea page. The page is looked up in the FragmentHolder singleton at click time, and
 * nothing happens if the held fragment is not a MivoViaFragment.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import adapter.BaseViewHolder;

import android.view.View;

import com.tormetra.baselib.entities.QuateTorIdeaThemeEntity;
import com.tormetra.baselib.utils.FragmentHolder;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.deepvideoAIgenerator.ui.fragments.MivoViaFragment;

public final class IdeaThemeClickListener implements View.OnClickListener {
   public final BaseViewHolder holder;
   public final QuateTorIdeaThemeEntity entity;

   public IdeaThemeClickListener(final BaseViewHolder holder, final QuateTorIdeaThemeEntity entity) {
      this.holder = holder;
      this.entity = entity;
   }

   @Override
   public final void onClick(final View view) {
      // The idea page registers itself in FragmentHolder when its data is set up.
      Object listener = FragmentHolder.getInstance().fragment;
      if (listener instanceof MivoViaFragment) {
         View itemView = this.holder.itemView;
         String content = this.entity.content;
         MivoViaFragment fragment = (MivoViaFragment) listener;
         QuateTorPrinterEditText editText = fragment.inputText;
         // Only take over the theme text while the printer animation is not running
         if (!editText.isPrinting) {
            // Sets the text at once, enables the title view, moves the cursor to content.length()
            // (after the last character) and hides the keyboard. A null content would throw at
            // length().
            editText.setTextNow(content);
            fragment.binding.titleText.setEnabled(true);
            editText.setSelection(content.length());
            PlaybackStats.hideKeyboard(editText);
         }
      }
   }
}
