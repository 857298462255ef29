/*
 * Reacts to a frame being picked in the board-list activity. A frame from another task closes the
 * current activity and starts a new list for that task. A frame from the same task dismisses the
 * reminder popup, selects the adapter row whose sort equals the picked value, binds that entity
 * and scrolls to it. Both lookups scan the adapter items as they stand at the time of the call.
 */
package app.boardchange;

import com.tormetra.baselib.entities.AiStoryBoardEntity;
import com.tormetra.deepvideoAIgenerator.manage.BoardBornReminderManager;
import com.tormetra.deepvideoAIgenerator.ui.boardchange.AiChangeBoardListActivityV2;

import razerdp.basepopup.BasePopupWindow;

import adapter.BaseRecyclerAdapter;

import app.AppContextHolder;

import listener.ItemSelectListener;

public final class FrameSelectListener implements ItemSelectListener {
    public final AiChangeBoardListActivityV2 activity;
    public final BoardBornReminderManager popupHolder;

    public FrameSelectListener(final AiChangeBoardListActivityV2 changeBoardListActivityV2, final BoardBornReminderManager reminderManager) {
        activity = changeBoardListActivityV2;
        popupHolder = reminderManager;
    }

    /**
     * i is compared with each item's sort and s with the activity's taskId, so i is a sort value,
     * not an adapter position.
     */
    @Override
    public final void onItemSelected(int i, String s) {
        // A frame of another task reopens the board list for that task
        if (!activity.taskId.equals(s)) {
            AppContextHolder.getCurrentActivity().finish();
            AiChangeBoardListActivityV2.start(activity, s);
        } else {
            BasePopupWindow boardBornReminder = popupHolder.boardBornReminder;
            if (boardBornReminder != null) {
                boardBornReminder.dismiss();
            }

            BaseRecyclerAdapter boardAdapter = activity.boardAdapter;
            // This is a linear search for the first row whose sort equals i. For example, sorts
            // [1, 2, 3] with i = 2 give i2 = 1, and no match leaves -1.
            int i2 = 0;
            while (true) {
                int size = boardAdapter.items.size();
                if (i2 >= size) {
                    i2 = -1;
                    break;
                } else if (i == ((AiStoryBoardEntity) boardAdapter.items.get(i2)).sort) {
                    break;
                } else {
                    i2++;
                }
            }

            activity.boardAdapter.selectPosition(i2);
            AiChangeBoardListActivityV2 host = activity;
            BaseRecyclerAdapter currentAdapter = host.boardAdapter;
            AiStoryBoardEntity targetEntity = null;
            // A second scan fetches the entity itself. If no sort matches, targetEntity ends as
            // the last item, or stays null for an empty list.
            for (int i3 = 0; i3 < currentAdapter.items.size(); i3++) {
                targetEntity = (AiStoryBoardEntity) currentAdapter.items.get(i3);
                if (i == targetEntity.sort) {
                    break;
                }
            }

            host.currentEntity = targetEntity;
            AiChangeBoardListActivityV2 boardActivity = activity;
            boardActivity.bindEntity(boardActivity.currentEntity);
            activity.recyclerView.smoothScrollToPosition(i2);
        }
    }
}
