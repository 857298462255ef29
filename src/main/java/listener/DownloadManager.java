package listener;

import androidx.lifecycle.Observer;

import com.tormetra.libaippt.ui.AiPowerPointAnswerActivity;

/**
 * Follows the PPT outline page's loading flag (AiPptViewModel.loadingLiveData): true shows the
 * loading popup, anything else hides it.
 */
public final class DownloadManager implements Observer<Boolean> {
    public final AiPowerPointAnswerActivity activity;

    public DownloadManager(AiPowerPointAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Boolean loading) {
        if (Boolean.TRUE.equals(loading)) {
            activity.showLoading();
        } else {
            activity.hideLoading();
        }
    }
}
