package app.ai.callback;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.Executors;

public final class TextViewModel extends ViewModel {
    /**
     * Holds the raw response text, or null after a failed request.
     */
    public MutableLiveData<String> textResult;

    /**
     * Signals that the entered text was cleared; observers reset their text animations.
     */
    public MutableLiveData<Object> clear;

    public TextViewModel() {
        clear = new MutableLiveData<>();
        new MutableLiveData<>();
        textResult = new MutableLiveData<>();
    }

    /**
     * Requests the detail of one same-style item on a background thread; the response text (or
     * null on failure) arrives in textResult.
     */
    public final void itemDetail(int sameId) {
        Executors.newCachedThreadPool().execute(new DispatchRunnable(sameId, this, 0));
    }
}
