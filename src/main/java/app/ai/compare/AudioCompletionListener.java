/*
 * Playback completion callback that holds a record target. On completion it only dereferences the
 * target, so a null target throws NullPointerException and nothing else happens.
 */
package app.ai.compare;

import android.media.MediaPlayer;

import com.tormetra.baselib.utils.AudioRecordUtils;

/**
 * 播放器播放完成监听
 */
public final class AudioCompletionListener implements MediaPlayer.OnCompletionListener {

    public final AudioRecordUtils.RecordTarget target;

    public AudioCompletionListener(AudioRecordUtils.RecordTarget target) {
        this.target = target;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        target.getClass();
    }
}
