package app.mivovia;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * View model of a picture upload: upload outcomes are handled on handler (the main looper), the
 * uploaded picture's result goes to resultLiveData (null when the upload failed) and repository
 * reports what the upload returned.
 */
public class ActivityHandlerCallback extends ViewModel {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final MutableLiveData<String> resultLiveData = new MutableLiveData<>();
    public Repository repository;

    /** Reports the outcome of an upload. */
    public interface Repository {
        void reportError(String msg);
    }
}
