/*
 * Observer that mirrors a Boolean loading value onto the play activity, showing the loading
 * indicator for true and hiding it for false.
 */
package app.dallavo.playback;

import androidx.lifecycle.Observer;

import com.tormetra.libaiperson.ui.DallaVoPlayActivity;

public final class LoadingStateObserver implements Observer {
    public final DallaVoPlayActivity activity;

    public LoadingStateObserver(DallaVoPlayActivity output) {
        activity = output;
    }

    @Override
    public void onChanged(Object obj) {
        DallaVoPlayActivity activity = this.activity;
        Boolean isLoading = (Boolean) obj;
        // Auto-unboxing throws NullPointerException if a null value is delivered.
        if (isLoading) {
            activity.showLoading();
        } else {
            activity.hideLoading();
        }
    }
}
