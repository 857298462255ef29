/*
 * Shows a fixed toast message when run, so it can be posted to a UI thread.
 */
package app.callback;

import androidx.appcompat.widget.AppInit;

public final class VideoReplaceToast implements Runnable {
    @Override
    public final void run() {
        AppInit.showToast("请更换视频后重试", 0);
    }
}
