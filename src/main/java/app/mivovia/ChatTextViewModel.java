package app.mivovia;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds one text reply for observers: the raw body on success, "" when the request failed.
 */
public final class ChatTextViewModel extends ViewModel {
    public final MutableLiveData<String> result = new MutableLiveData<>();
}
