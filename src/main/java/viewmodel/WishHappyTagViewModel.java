package viewmodel;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

/**
 * State of the wish figure screens, each as the raw reply body (an empty string when the request
 * failed): tagList is the pre-figure tag list, state the generation schedule of an uploaded figure
 * (wish/query_figure_schedule). handler runs the schedule polls on the main thread.
 */
public final class WishHappyTagViewModel extends ViewModel {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final MutableLiveData<String> tagList = new MutableLiveData<>();
    public final MutableLiveData<String> state = new MutableLiveData<>();

    @Override
    protected void onCleared() {
        // Pending schedule polls die with the screen.
        handler.removeCallbacksAndMessages(null);
    }
}
