package com.tormetra.deepvideoAIgenerator.pop;

public final class PopHistorySessionHintDismissRunnable implements Runnable
{
  public final PopHistorySessionHint hint;

  public PopHistorySessionHintDismissRunnable(PopHistorySessionHint hint)
  {
    this.hint = hint;
  }

  /**
   * Defers the hint's dismiss call until this runnable is executed.
   */
  public final void run()
  {
    hint.dismiss();
  }
}
