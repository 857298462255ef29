/*
 * Holds four observable slots; of these, the code shown writes only result, through
 * StringResultCallback, where null stands for a failed request.
 */
package app.mivovia;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class RequestViewModel extends ViewModel {

    public final MutableLiveData<String> result = new MutableLiveData<>();

    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();

    public final MutableLiveData<String> statusMessage = new MutableLiveData<>();

    public final MutableLiveData<String> extraResult = new MutableLiveData<>();
}
