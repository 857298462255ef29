package playback;

import androidx.appcompat.widget.u4273_2;

// 保存视频失败后，显示提示
public final class SaveFailRunnable implements Runnable {
    @Override
    public final void run() {
        // Posted to the UI thread by SaveVideoCallback for any other result.
        u4273_2.䋎("视频保存失败，请稍后重试", 0);
    }
}
