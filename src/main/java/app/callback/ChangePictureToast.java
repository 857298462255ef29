package app.callback;

import androidx.appcompat.widget.u4273_2;

public final class ChangePictureToast implements Runnable {
    @Override
    public final void run() {
        // Holds no state, so one instance can be posted any number of times.
        u4273_2.䋎("请更换图片后重试", 0);
    }
}
