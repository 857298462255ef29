package audio;

import android.media.MediaCodec;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Owns the recording codec. started is true from the first start until the next stop; the
 * sessions fed by the codec are kept under lock.
 */
public abstract class RecorderHolder {

    public final AtomicBoolean started = new AtomicBoolean(false);
    public MediaCodec codec;
    public final Object lock = new Object();
    /** The session now receiving data; null while stopped. */
    public Object currentSession;
    public final List<Object> sessions = new ArrayList<>();

    /** Tells the holder's listeners that recording has started; called once per start. */
    public abstract void notifyStarted();
}
