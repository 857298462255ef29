package record;

import android.util.Log;

import com.tormetra.libaiwishhappy.recorder.RecordHelper;

/**
 * Gets the PCM blocks of a running recording; kind names the screen that listens (13: the voice
 * recording page, which keeps no samples of its own and only logs how much arrived).
 */
public final class RecordDataCallback implements RecordHelper.DataListener {
    public final int kind;

    public RecordDataCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onData(byte[] data) {
        Log.d("record_audio", "onData: " + data.length);
    }
}
