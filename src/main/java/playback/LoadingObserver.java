/*
 * Shows or hides the activity's loading indicator each time the observed value changes.
 */
package playback;

import androidx.lifecycle.Observer;

import com.tormetra.libaipicsing.ui.CalnoVikPlayActivity;

public final class LoadingObserver implements Observer {
    public final CalnoVikPlayActivity activity;

    public LoadingObserver(CalnoVikPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object bool) {
        // The value is cast and unboxed, so it must be a non-null Boolean; true shows loading and
        // false hides it.
        if ((Boolean) bool) {
            this.activity.showLoading();
        } else {
            this.activity.hideLoading();
        }
    }
}
