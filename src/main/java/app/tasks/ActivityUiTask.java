package app.tasks;

import com.tormetra.baselib.db.greendao.VideoExchangeDBEntityDao;
import com.tormetra.deepvideoAIgenerator.ui.fragments.ExchangeVideoFragment;

import app.encode.CaptureExecutorHolder;
import app.results.PlaybackController;

/**
 * A follow-up step run on a request's executor or an activity's UI thread; kind selects it.
 * Kind 5 tells a capture request's on-disk callback where the image was saved; kind 29 shows the
 * exchange history rows on the exchange video screen.
 */
public final class ActivityUiTask implements Runnable {

    public final Object target;
    public final int kind;
    public final Object argument;

    public ActivityUiTask(Object target, int kind, Object argument) {
        this.target = target;
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5: {
                CaptureExecutorHolder holder = (CaptureExecutorHolder) target;
                PlaybackController.PlaybackRequest request = (PlaybackController.PlaybackRequest) argument;
                holder.onDiskCallback.onImageSaved(request.results);
                return;
            }
            case 29: {
                ExchangeVideoFragment fragment = (ExchangeVideoFragment) target;
                VideoExchangeDBEntityDao dao = (VideoExchangeDBEntityDao) argument;
                fragment.exchangeAdapter.setData(dao.loadAll());
                return;
            }
            default:
                throw new IllegalArgumentException("ActivityUiTask has no case " + kind);
        }
    }
}
