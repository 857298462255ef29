package mivovia;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tormetra.baselib.entities.AiStoryBoardHistoryEntity;

import java.util.List;

/**
 * View model of the storyboard shot history screen (AiChangeBoardHistoryActivity): stateData
 * carries each loaded history list, or null when loading failed.
 */
public final class ChatCataloguePresenter extends ViewModel {
    public final MutableLiveData<List<AiStoryBoardHistoryEntity>> stateData = new MutableLiveData<>();
}
