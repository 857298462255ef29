/*
 * Audio record listener bound to an audio play view. Each progress report posts a UI task that
 * carries this callback onto the view's main handler.
 */
package app.ai.compare;

import com.tormetra.baselib.utils.AudioRecordUtils;
import com.tormetra.baselib.widgets.QuateTorAudioPlayView;

import app.tasks.UiTaskRunnable;

/**
 * 音频播放回调
 */
public final class AudioPlayCallback extends AudioRecordUtils.AudioRecordListener {

    public final QuateTorAudioPlayView view;

    public AudioPlayCallback(QuateTorAudioPlayView view) {
        this.view = view;
    }

    @Override
    public final void onProgress(int currentPosition) {
        view.mainHandler.post(new UiTaskRunnable(16, this));
    }
}
