/*
 * Holds two LiveData slots, one for a MotionEvent and one for text; nothing in this class fills
 * either, so other code sets both.
 */
package app.mivovia;

import android.view.MotionEvent;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class GestureViewModel extends ViewModel {
    public final MutableLiveData<MotionEvent> touchEvent = new MutableLiveData<>();
    public final MutableLiveData<String> textResult = new MutableLiveData<>();

    public GestureViewModel() {
        new MutableLiveData<>();
    }
}
