package voice;

import android.os.Handler;
import android.os.Looper;

import com.tormetra.libaiwishhappy.entities.AiCalsaRixVoiceEntity;
import com.tormetra.baselib.utils.AudioRecordUtils;

import java.util.List;

import calsarix.ui.VoiceAdapter;

/**
 * Preview of one wish voice: when playback stops, completes or fails, the voice is marked not
 * playing and its row is redrawn on the UI thread.
 */
public final class VoicePlayCallback implements AudioRecordUtils.PlaybackCallback {
    public final VoiceAdapter adapter;
    public final AiCalsaRixVoiceEntity voice;
    public final List<AiCalsaRixVoiceEntity> voiceList;
    public final int index;

    public VoicePlayCallback(VoiceAdapter adapter, AiCalsaRixVoiceEntity voice, List<AiCalsaRixVoiceEntity> voiceList, int index) {
        this.adapter = adapter;
        this.voice = voice;
        this.voiceList = voiceList;
        this.index = index;
    }

    @Override
    public final void onPlayStop(int playedId) {
        voice.isPlay = false;
        if (adapter.playingIndex == index) {
            adapter.playingIndex = -1;
        }
        // The row is redrawn only while the list still holds this voice there.
        if (index < voiceList.size() && voiceList.get(index) == voice) {
            new Handler(Looper.getMainLooper()).post(() -> adapter.refreshItem(index));
        }
    }
}
