package video;

import android.media.MediaPlayer;
import android.util.Log;

/**
 * Error listener of a preview video: the error is logged and marked handled, so the platform
 * shows no error dialog and does not call the completion listener; the cover stays in place.
 */
public final class AppEnvironment implements MediaPlayer.OnErrorListener {

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.w("VideoView", "preview video error what=" + what + " extra=" + extra);
        return true;
    }
}
