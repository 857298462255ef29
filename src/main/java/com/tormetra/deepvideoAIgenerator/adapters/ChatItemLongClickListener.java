/*
 * Handles long presses on ChatDialogueAdapter3 rows, passing the entity to the adapter listener's
 * onHistory unless there is no listener or thinkingFlag is set.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.view.View;

import com.tormetra.baselib.entities.ChatDialogueEntity;

public final class ChatItemLongClickListener implements View.OnLongClickListener {
   public final ChatDialogueAdapter3 adapter;
   public final ChatDialogueEntity entity;

   public ChatItemLongClickListener(ChatDialogueAdapter3 dialogueAdapter, int position, ChatDialogueEntity dialogueEntity) {
      this.adapter = dialogueAdapter;
      this.entity = dialogueEntity;
   }

   @Override
   public final boolean onLongClick(View view) {
      ChatDialogueAdapter3 dialogueAdapter = this.adapter;
      if (dialogueAdapter.listener != null && !dialogueAdapter.thinkingFlag) {
         this.adapter.listener.onHistory(this.entity);
      }

      // Returning true consumes the long press even when nothing was forwarded.
      return true;
   }
}
