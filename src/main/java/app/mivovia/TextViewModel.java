package app.mivovia;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds one text result for observers. It has no value until one is posted.
 */
public final class TextViewModel extends ViewModel {
    public final MutableLiveData<String> textResult = new MutableLiveData<>();
}
