package chat;

import android.text.TextUtils;
import android.util.Log;

import com.tormetra.baselib.utils.FileUtils;

/**
 * Callback of a background re-download nobody waits for: kind names the task that started it.
 * A failed download (an empty path) is logged; a finished one needs no further work.
 */
public final class ChatHost implements FileUtils.FileCallback {
    public final int kind;

    public ChatHost(int kind) {
        this.kind = kind;
    }

    @Override
    public void onFinished(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            Log.w("ChatHost", "background download failed, task kind " + kind);
        }
    }
}
