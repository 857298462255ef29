/*
 * Shows a toast saying the video could not be saved and to try again later.
 */
package playback;

import androidx.appcompat.widget.AppInit;

// 保存视频失败后，显示提示
public final class SaveFailRunnable implements Runnable {
    @Override
    public final void run() {
        AppInit.showToast("视频保存失败，请稍后重试", 0);
    }
}
