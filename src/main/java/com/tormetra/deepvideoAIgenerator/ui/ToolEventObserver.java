/*
 * Turns SelectAction events into UI actions on the assistant screen: leaving edit mode, or
 * switching tab by simulating a click on the caption or trailing view.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import selection.SelectAction;

public final class ToolEventObserver implements Observer {
   public final AiAssistantActivity impl;

   public ToolEventObserver(AiAssistantActivity activity) {
      this.impl = activity;
   }

   @Override
   public final void onChanged(Object event) {
      SelectAction action = (SelectAction)event;
      // The checks are separate ifs, but one action equals at most one constant, so at most one
      // branch runs; other actions and null are ignored.
      if (action == SelectAction.CancelEdit) {
         this.impl.exitEditMode();
      }

      if (action == SelectAction.toLifeHelp) {
         // The life-help tab is caption (ChatCatalogueFragment), the AI-tool tab is trailing.
         ((TextView)this.impl.binding.caption).performClick();
      }

      // performClick runs the view's click listener, so switching tabs follows the same path as a
      // user tap.
      if (action == SelectAction.toAiTool) {
         ((TextView)this.impl.binding.trailing).performClick();
      }

   }
}
