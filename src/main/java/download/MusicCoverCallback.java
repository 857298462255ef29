package download;

import android.text.TextUtils;

import com.tormetra.baselib.utils.DownloadUtils;
import com.tormetra.libaimusic.widgets.AiMusicDiscWidget;

/**
 * The cover of a locally stored song finished downloading: the disc shows it (on the main
 * thread); a failed download leaves the disc as it was.
 */
public final class MusicCoverCallback implements DownloadUtils.DownloadCallback {
    public final AiMusicDiscWidget widget;

    public MusicCoverCallback(AiMusicDiscWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onResult(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        widget.handler.post(() -> widget.loadCover(path));
    }
}
