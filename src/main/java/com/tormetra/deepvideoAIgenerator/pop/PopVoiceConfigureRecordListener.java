/*
 * Clears the previewed row in the PopVoiceConfigure voice list each time an audio preview stops,
 * so no row stays marked as playing.
 */
package com.tormetra.deepvideoAIgenerator.pop;

import com.tormetra.baselib.utils.AudioRecordUtils;

public final class PopVoiceConfigureRecordListener extends AudioRecordUtils.AudioRecordListener
{
  public final PopVoiceConfigure configure;

  public PopVoiceConfigureRecordListener(PopVoiceConfigure configure)
  {
    this.configure = configure;
  }

  public final void onAudioStopped(int position)
  {
    configure.voiceAdapter.setPreviewPosition(-1);
  }
}
