package callback;

import androidx.lifecycle.Observer;

import com.tormetra.libaihistory.ui.activitys.AiHistoryPicPlayActivity;

/**
 * Shows the loading view while the history view model has a request running.
 */
public final class LoadingStateObserver implements Observer<Boolean> {
    public final AiHistoryPicPlayActivity activity;

    public LoadingStateObserver(AiHistoryPicPlayActivity activity) {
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
