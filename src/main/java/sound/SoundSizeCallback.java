package sound;

import android.util.Log;

import com.tormetra.libaiwishhappy.recorder.RecordHelper;

/**
 * Gets the loudness of a running recording; kind names the screen that listens (11: the voice
 * recording page, which shows no level meter and only logs it).
 */
public final class SoundSizeCallback implements RecordHelper.SoundSizeListener {
    public final int kind;

    public SoundSizeCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onSoundSize(int soundSize) {
        Log.d("record_audio", "onSoundSize: " + soundSize);
    }
}
