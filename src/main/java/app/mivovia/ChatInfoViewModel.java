package app.mivovia;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds the gameplay detail reply: the raw body on success, "" when the request failed.
 */
public final class ChatInfoViewModel extends ViewModel {
    public final MutableLiveData<String> detailResult = new MutableLiveData<>();
}
