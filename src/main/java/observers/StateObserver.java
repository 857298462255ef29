package observers;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.entities.AiStoryBoardHistoryEntity;
import com.tormetra.deepvideoAIgenerator.ui.boardchange.AiChangeBoardHistoryActivity;

import java.util.List;

/**
 * Shows a loaded shot history: an empty or failed load shows the empty state; otherwise the list
 * is filled and the selected entry (the one tapped before, else the shot's current one, else the
 * first) is rendered.
 */
public final class StateObserver implements Observer<List<AiStoryBoardHistoryEntity>> {
    public final AiChangeBoardHistoryActivity activity;

    public StateObserver(AiChangeBoardHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(List<AiStoryBoardHistoryEntity> list) {
        activity.hideLoading();
        if (list == null || list.isEmpty()) {
            activity.showEmptyState();
            return;
        }
        activity.historyAdapter.setData(list);
        int selected = activity.historyAdapter.selectedPosition;
        if (selected < 0 || selected >= list.size()) {
            selected = 0;
            for (int i = 0; i < list.size(); i++) {
                String modifyTaskId = list.get(i).modifyTaskId;
                if (modifyTaskId != null && modifyTaskId.equals(activity.historyAdapter.modifyTaskId)) {
                    selected = i;
                    break;
                }
            }
            activity.historyAdapter.selectedPosition = selected;
        }
        activity.historyAdapter.refreshItems();
        activity.currentHistoryEntity = list.get(selected);
        activity.renderHistoryEntry(activity.currentHistoryEntity);
    }
}
