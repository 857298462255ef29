package com.tormetra.deepvideoAIgenerator.adapters;

import adapter.BaseViewHolder;

import android.view.View;

import com.tormetra.baselib.entities.QuateTorIdeaThemeEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.deepvideoAIgenerator.ui.fragments.QuateTorIdeaFragment;

/**
 * Copies the tapped idea theme text into the prompt box of the idea fragment.
 */
public final class IdeaThemeClickListener implements View.OnClickListener {
   public final BaseViewHolder holder;
   public final QuateTorIdeaThemeEntity entity;

   public IdeaThemeClickListener(final BaseViewHolder holder, final QuateTorIdeaThemeEntity entity) {
      this.holder = holder;
      this.entity = entity;
   }

   @Override
   public final void onClick(final View view) {
      ideatheme.IdeaThemeListener listener = UserManage.ideaThemeListener;
      if (listener != null) {
         View itemView = this.holder.itemView;
         String content = this.entity.content;
         // The registered listener must be an QuateTorIdeaFragment; any other implementation fails
         // this cast.
         QuateTorIdeaFragment fragment = (QuateTorIdeaFragment) listener;
         QuateTorPrinterEditText editText = fragment.promptEditText;
         // Only take over the theme text while the printer animation is not running
         if (!editText.isPrinting) {
            fragment.promptContent = content;
            editText.setTextNow(content);
            // Sending is enabled for the newly set prompt.
            fragment.binding.sendButton.setEnabled(true);
            // Puts the caret after the last character of the inserted text.
            fragment.promptEditText.setSelection(content.length());
            PlaybackStats.record(fragment.binding.inputView);
         }
      }
   }
}
