package com.tormetra.deepvideoAIgenerator.pop;

import com.tormetra.baselib.utils.CommentManager;

public final class StopRecordRunnable implements Runnable
{
  /**
   * Stops recording on the shared CommentManager instance whenever this runs.
   */
  public final void run()
  {
    CommentManager.getInstance().stopRecord();
  }
}
