/*
 * Runs after an inspiration screen fails to play a video. kind picks which activity target is cast
 * to. The failure codes and that screen's encoded video URL go into one report, and a short toast
 * follows. Both cases do the same work, each on its own activity type.
 */
package app.tasks2;

import android.widget.Toast;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.deepvideoAIgenerator.ui.AiImageVideoInspirationActivity;
import com.tormetra.deepvideoAIgenerator.ui.MivoViaInspirationActivity;

/**
 * A remote inspiration video failed to play (MediaPlayer.OnErrorListener what/extra): the failure
 * is reported under "inspirationVideoPlay" and the user is told. kind 1 is
 * MivoViaInspirationActivity, kind 2 AiImageVideoInspirationActivity.
 */
public final class PlayErrorTask implements Runnable {
    /**
     * The failing screen. Its class must match kind, or the cast in run throws ClassCastException.
     */
    public final Object target;
    public final int what;
    public final int extra;
    public final int kind;

    public PlayErrorTask(Object target, int what, int extra, int kind) {
        this.target = target;
        this.what = what;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                MivoViaInspirationActivity activity = (MivoViaInspirationActivity) target;
                // With what 1 and extra -1004, the report string is
                // "&msg=playError&what=1&extra=-1004&url=" followed by the encoded URL.
                UserManage.reportAction(activity, "inspirationVideoPlay",
                        "&msg=playError&what=" + what + "&extra=" + extra + "&url=" + PlaybackStats.encode(activity.videoUrl));
                Toast.makeText(activity, "视频播放失败，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            }
            case 2: {
                AiImageVideoInspirationActivity activity = (AiImageVideoInspirationActivity) target;
                UserManage.reportAction(activity, "inspirationVideoPlay",
                        "&msg=playError&what=" + what + "&extra=" + extra + "&url=" + PlaybackStats.encode(activity.videoUrl));
                Toast.makeText(activity, "视频播放失败，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            }
            // Any kind other than 1 or 2 throws here, so nothing is reported and no toast is
            // shown.
            default:
                throw new IllegalArgumentException("PlayErrorTask has no kind " + kind);
        }
    }
}
