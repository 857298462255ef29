/*
 * Handles taps inside a voice row of PopTrailerVoiceConfigure's list, acting only on the row's
 * check box or its listen-try image. Tapping the voice that is already selected toggles a trial
 * playback that uses the current speed, pitch and emotion settings. Tapping another voice stops
 * any playback, switches the selection and loads that voice's emotion list. The adapter's
 * listenPosition marks the row being played, and AudioPlayCallback clears it when playback changes
 * state.
 */
package app.trailer.ai;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.tormetra.baselib.entities.QuateTorEmotionEntity;
import com.tormetra.baselib.entities.BgmVoiceEntity;
import com.tormetra.baselib.mgr.TtsAuditionManager;
import com.tormetra.baselib.utils.AudioRecordUtils;
import com.tormetra.baselib.utils.ClickUtils;
import com.tormetra.libaitrailer.R;
import com.tormetra.libaitrailer.mgr.TrailerVoiceManager;
import com.tormetra.libaitrailer.pop.PopTrailerVoiceConfigure;

import adapter.BaseViewHolder;
import meltefen.adapter.VoiceSelectAdapter;
import app.AppLifecycleManager;

public final class VoiceItemClickListener implements BaseViewHolder.ItemClickListener {
    public final PopTrailerVoiceConfigure configure;
    public VoiceItemClickListener(PopTrailerVoiceConfigure configure) {
        this.configure = configure;
    }
    @Override
    public final void onItemClick(BaseViewHolder baseViewHolder, View view, Object item, int n) {
        PopTrailerVoiceConfigure configure = this.configure;
        BgmVoiceEntity voiceItem = (BgmVoiceEntity) item;
        int defaultValue = PopTrailerVoiceConfigure.DEFAULT_VALUE;
        configure.getClass();
        CheckBox checkBox = (CheckBox) baseViewHolder.findView(R.id.cb_item_bg);
        ImageView imageView = (ImageView) baseViewHolder.findView(R.id.img_listener_try);
        // Taps elsewhere in the row and rapid repeats are ignored.
        if ((view == checkBox || view == imageView) && !ClickUtils.isFastClick(view)) {
            // n is the tapped row's position, so this branch handles a second tap on the selected
            // voice.
            if (configure.voiceAdapter.selectedPosition == n) {
                if (!AudioRecordUtils.getInstance(AppLifecycleManager.getCurrentActivity()).getIsAudioPlay()) {
                    if (!AudioRecordUtils.getInstance(AppLifecycleManager.getCurrentActivity()).getIsAudioPlay()) {
                        float progressContent = configure.speedSeekBar.getProgressContent();
                        float progressContent2 = configure.pitchSeekBar.getProgressContent();
                        QuateTorEmotionEntity selectedEmotion = configure.selectedEmotion;
                        // With no emotion chosen, an empty string is sent.
                        String emotion = (selectedEmotion != null && selectedEmotion.emotion != null) ? selectedEmotion.emotion : "";
                        // One AudioPlayCallback is made lazily and kept on configure, so later
                        // trials reuse it.
                        if (configure.animHelper == null) {
                            configure.animHelper = new AudioPlayCallback(configure);
                        }
                        AudioRecordUtils.AudioRecordListener audioRecordListener = configure.animHelper;
                        TtsAuditionManager.playTrialVoice(voiceItem.audioType, emotion, progressContent, progressContent2, audioRecordListener);
                    }
                    VoiceSelectAdapter voiceSelectAdapter = configure.voiceAdapter;
                    // Marks the first row whose description equals the tapped item's. For example,
                    // with descriptions A, B, C and B tapped, listenPosition becomes 1. With no
                    // match, the highlight is left as it is.
                    for (int i = 0; i < voiceSelectAdapter.items.size(); i = i + 1) {
                        if (voiceSelectAdapter.items.get(i).description.equals(voiceItem.description)) {
                            voiceSelectAdapter.listenPosition = i;
                            voiceSelectAdapter.notifyDataChanged();
                            return;
                        }
                    }
                    return;
                }
                // If audio is already playing, the second tap stops it and clears the highlight.
                configure.stopAudio();
                configure.voiceAdapter.listenPosition = -1;
                configure.voiceAdapter.notifyDataChanged();
            } else {
                // Switching voices first stops any running trial so that it does not continue for
                // the old voice.
                if (AudioRecordUtils.getInstance(AppLifecycleManager.getCurrentActivity()).getIsAudioPlay()) {
                    configure.stopAudio();
                    VoiceSelectAdapter voiceSelectAdapter = configure.voiceAdapter;
                    voiceSelectAdapter.listenPosition = -1;
                    voiceSelectAdapter.notifyDataChanged();
                }
                // Without a listener, the tap does nothing beyond stopping audio; the listener
                // must be a TrailerVoiceManager for the cast below.
                if (configure.listener != null) {
                    configure.showLoading();
                    TrailerVoiceManager trailerVoiceManager = (TrailerVoiceManager) configure.listener;
                    trailerVoiceManager.presenter.loadEmotionList(voiceItem.id, trailerVoiceManager);
                    // isLoaded is read before selectedBgm is set and written back afterwards, so
                    // its value stays unchanged.
                    boolean isLoaded = configure.isLoaded;
                    configure.selectedBgm = voiceItem;
                    configure.isLoaded = isLoaded;
                    configure.applySavedVoiceParams(voiceItem);
                    configure.voiceAdapter.selectVoice(voiceItem);
                }
            }
        }
    }
}
