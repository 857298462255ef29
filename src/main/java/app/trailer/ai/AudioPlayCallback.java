/*
 * Clears the voice list's trial-listening highlight whenever the audio player reports a state
 * change; VoiceItemClickListener installs it as the listener for trial playback.
 */
package app.trailer.ai;

import com.tormetra.baselib.utils.AudioRecordUtils;
import com.tormetra.libaitrailer.pop.PopTrailerVoiceConfigure;

import meltefen.adapter.VoiceSelectAdapter;

public final class AudioPlayCallback extends AudioRecordUtils.AudioRecordListener {
    public final PopTrailerVoiceConfigure configure;
    public AudioPlayCallback(PopTrailerVoiceConfigure configure) {
        this.configure = configure;
    }
    @Override
    public final void onAudioStateChanged(int state) {
        VoiceSelectAdapter voiceSelectAdapter = this.configure.voiceAdapter;
        // Any state clears the highlight, not only completion, and -1 means that no row is marked
        // as playing.
        voiceSelectAdapter.listenPosition = -1;
        voiceSelectAdapter.notifyDataChanged();
    }
}
