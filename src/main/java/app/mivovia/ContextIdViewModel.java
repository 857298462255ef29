/*
 * Holds the context-id reply that ContextCallback2 posts; null means the request failed.
 */
package app.mivovia;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class ContextIdViewModel extends ViewModel {
    public MutableLiveData<String> contextIdResult = new MutableLiveData<>();
}
