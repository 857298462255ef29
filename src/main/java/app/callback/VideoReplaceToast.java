package app.callback;

import androidx.appcompat.widget.u4273_2;

public final class VideoReplaceToast implements Runnable {
    @Override
    public final void run() {
        // Passes a fixed message and 0; the call's behaviour is defined by that class.
        u4273_2.䋎("请更换视频后重试", 0);
    }
}
