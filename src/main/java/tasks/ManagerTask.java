package tasks;

import android.app.Activity;

import callbacks.AiImgVideoManager;

import com.tormetra.baselib.widgets.LoadingPopView;

/**
 * UI work a manager posts to an activity. type picks the work.
 */
public final class ManagerTask implements Runnable {
    public final Object manager;
    public final int type;
    public final Activity activity;

    public ManagerTask(Object manager, int type, Activity activity) {
        this.manager = manager;
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (type) {
            // Type 15: the image-to-video manager shows its loading popup over the activity. The
            // popup is made on first use and reused; AiImgVideoManager.dismissLoading closes it.
            case 15:
            default: {
                AiImgVideoManager imgVideoManager = (AiImgVideoManager) manager;
                if (imgVideoManager.loadingPopView == null) {
                    imgVideoManager.loadingPopView = new LoadingPopView(activity);
                }
                imgVideoManager.loadingPopView.show();
                break;
            }
        }
    }
}
