/*
 * Shows a toast saying the video was saved to the photo album.
 */
package playback;

import androidx.appcompat.widget.AppInit;

// 保存视频成功后，显示提示
public final class SaveSuccessRunnable implements Runnable {
    @Override
    public final void run() {
        AppInit.showToast("视频已保存至相册", 0);
    }
}
