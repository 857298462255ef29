/*
 * Handles typewriter-print events for a GuideActivityV2: a skipped print is ignored, and a
 * finished print posts UiActionRunnable action 2 to the activity's handler after a 500 ms delay.
 */
package app.guide;

import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.deepvideoAIgenerator.ui.guide.GuideActivityV2;
import com.tormetra.deepvideoAIgenerator.ui.UiActionRunnable;

public final class ActivityPrintListener
        implements QuateTorPrinterEditText.PrintCallback
{
  public final GuideActivityV2 activity;

  public ActivityPrintListener(GuideActivityV2 activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onPrintSkipped() {}

  @Override
  public final void onPrintFinished()
  {
    activity.handler.postDelayed(new UiActionRunnable(2, this), 500L);
  }
}
