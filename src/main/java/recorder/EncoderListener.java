package recorder;

import android.media.MediaRecorder;
import android.util.Log;

/** Told when a recorder's encoder fails; the take is then stopped. */
public class EncoderListener implements MediaRecorder.OnErrorListener {
    public final VideoRecorder recorder;

    public EncoderListener(VideoRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        Log.e("EncoderListener", "encoder error " + what + "/" + extra);
        recorder.stopRecording();
    }
}
