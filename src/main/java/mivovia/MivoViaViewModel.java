package mivovia;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * State of the AI drawing screens (AiDrawingFragment, the words-to-picture inspiration and the
 * picture detail). Each value is a raw string the observers parse themselves. No value is set
 * until one is posted.
 * Some screens read the same value under another name; those names below refer to the same
 * LiveData object.
 */
public final class MivoViaViewModel extends ViewModel {
    /** True while a gameplay detail request runs. */
    public final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loading = loadingState;

    /**
     * Gameplay detail JSON (an AiGamePlayDetailEntity): the reply of /papp/ai_gameplay/detail or
     * the inspiration the home screen hands to the drawing tab; "" when the request failed.
     */
    public final MutableLiveData<String> resultLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> wordsResult = resultLiveData;
    public final MutableLiveData<String> result = resultLiveData;

    /** URL of a picture the image audit passed, or "" when the audit failed. */
    public final MutableLiveData<String> inspirationLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> liveData = inspirationLiveData;

    /** Answer text for the drawing prompt. */
    public final MutableLiveData<String> answerLiveData = new MutableLiveData<>();

    /** Set when the drawing tab is opened with the soft keyboard requested. */
    public final MutableLiveData<String> previewLiveData = new MutableLiveData<>();
}
