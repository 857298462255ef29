/*
 * Holds observable state for a chat-history screen: a page index, a page parameter and several
 * text values. Other code reads and writes these directly through the public fields, and only the
 * index has a setter here.
 */
package app.mivovia;

import com.tormetra.baselib.entities.ChatHistoryPageParam;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class ChatHistoryViewModel extends ViewModel {

    public final MutableLiveData<Integer> index = new MutableLiveData<>();

    public final MutableLiveData<ChatHistoryPageParam> pageParam = new MutableLiveData<>();

    public final MutableLiveData<String> title;

    public final MutableLiveData<String> description;

    public final MutableLiveData<String> filePath;

    public final MutableLiveData<String> contextId;

    public final MutableLiveData<String> draftText;

    public final MutableLiveData<String> resultText;

    public ChatHistoryViewModel() {
        // some instances are created without being kept in a field
        new MutableLiveData<>();
        title = new MutableLiveData<>();
        description = new MutableLiveData<>();
        filePath = new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
        contextId = new MutableLiveData<>();
        draftText = new MutableLiveData<>();
        resultText = new MutableLiveData<>();
    }

    /**
     * postValue lets callers on any thread set the index. Observers see the change once the main
     * thread runs the posted update, and if several posts land before that, only the last one is
     * delivered.
     */
    public final void setIndex(int value) {
        index.postValue(value);
    }
}
