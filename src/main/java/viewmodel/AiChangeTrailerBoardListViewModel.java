package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Activity-scoped "list reached the bottom" signal shared by the history pages: true asks the
 * visible page to load its next page. The pages observe it under the names liveData, dataResult
 * and scrollToBottom, which are one and the same LiveData.
 */
public class AiChangeTrailerBoardListViewModel extends ViewModel {
    public final MutableLiveData<Boolean> scrollToBottom = new MutableLiveData<>();
    public final MutableLiveData<Boolean> liveData = scrollToBottom;
    public final MutableLiveData<Boolean> dataResult = scrollToBottom;

    /** Posts whether the list is scrolled to its bottom; callable from any thread. */
    public void setScrollToBottom(boolean atBottom) {
        scrollToBottom.postValue(atBottom);
    }
}
