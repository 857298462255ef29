package com.tormetra.deepvideoAIgenerator.pop;

import com.tormetra.baselib.utils.AudioRecordUtils;

public final class StopRecordRunnable implements Runnable
{
  /**
   * Stops a recording still running on the shared AudioRecordUtils instance, if there is one.
   */
  public final void run()
  {
    AudioRecordUtils recorder = AudioRecordUtils.instance;
    if (recorder != null) {
      recorder.stopRecordAudio();
    }
  }
}
