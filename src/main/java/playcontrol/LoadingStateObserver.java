package playcontrol;

import androidx.lifecycle.Observer;

import com.tormetra.libaihistory.ui.activitys.AiHistoryPlayActivity;

/**
 * Shows the history play page's loading view while its view model has a request running.
 */
public final class LoadingStateObserver implements Observer<Boolean> {
    public final AiHistoryPlayActivity activity;

    public LoadingStateObserver(AiHistoryPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Boolean isLoading) {
        if (Boolean.TRUE.equals(isLoading)) {
            activity.showLoading();
        } else {
            activity.hideLoading();
        }
    }
}
