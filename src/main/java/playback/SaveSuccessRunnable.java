package playback;

import androidx.appcompat.widget.u4273_2;

// 保存视频成功后，显示提示
public final class SaveSuccessRunnable implements Runnable {
    @Override
    public final void run() {
        // Posted to the UI thread by SaveVideoCallback when result is 1.
        u4273_2.䋎("视频已保存至相册", 0);
    }
}
