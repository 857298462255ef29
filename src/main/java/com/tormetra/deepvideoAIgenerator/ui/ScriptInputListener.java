/*
 * Handles the start of input on the script field. While the placeholder is hidden it scrolls both
 * scroll containers to the bottom; it then moves the cursor to the end of the script text and
 * disables the field. The end of input does nothing.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.view.View;

import com.tormetra.baselib.widgets.QuateTorPrinterEditText;

public final class ScriptInputListener implements QuateTorPrinterEditText.InputListener {
   public final AiScriptAnswerActivity activity;

   public ScriptInputListener(AiScriptAnswerActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onInputBegin() {
      // Scrolling happens only when the placeholder is gone.
      if (this.activity.binding.placeholderView.getVisibility() == View.GONE) {
         this.activity.binding.scrollArea.fullScroll(View.FOCUS_DOWN);
         this.activity.binding.formScroll.fullScroll(View.FOCUS_DOWN);
      }

      // getScriptText must not be longer than the field's text, or setSelection throws.
      this.activity.scriptInput.setSelection(this.activity.getScriptText().length());
      this.activity.scriptInput.setEnabled(false);
   }

   @Override
   public final void onInputEnd() {
   }
}
