/*
 * Routes a pick from a storyboard selection list, using the row position this listener was built
 * for. Rows 0 and 1 open the frame editor after a points check. A pick in the task already on
 * screen scrolls that list. A pick in another task reopens the list screen for that task.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.content.Intent;

import com.tormetra.baselib.entities.AiStoryBoardEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.FuncAccessGate;
import com.tormetra.deepvideoAIgenerator.manage.BoardBornReminderManager;

import listener.ItemSelectListener;
import razerdp.basepopup.BasePopupWindow;

public final class ChangeBoardItemListener implements ItemSelectListener {
    public final AiChangeBoardListActivity activity;
    public final int position;
    public final AiStoryBoardEntity storyBoard;
    public final BoardBornReminderManager popupHolder;

    public ChangeBoardItemListener(AiChangeBoardListActivity activity, int position, AiStoryBoardEntity storyBoard, BoardBornReminderManager popupHolder) {
        this.activity = activity;
        this.position = position;
        this.storyBoard = storyBoard;
        this.popupHolder = popupHolder;
    }

    @Override
    public final void onItemSelected(int selectedIndex, String taskId) {
        // Rows 0 and 1 edit frames, but a balance of zero or less shows the pay prompt instead of
        // opening the editor.
        if (position < 2) {
            if (UserManage.getUserPoints() <= 0) {
                FuncAccessGate.showPointsOverPay();
            } else {
                AmendFramesActivity.start(activity, taskId, storyBoard, selectedIndex, activity.taskDetail.videoSize);
            }
        } else if (activity.videoTaskId.equals(taskId)) {
            BasePopupWindow popup = popupHolder.boardBornReminder;
            if (popup != null) popup.dismiss();
            activity.boardRecyclerView.scrollToPosition(activity.boardAdapter.getPositionBySort(selectedIndex));
        } else {
            // Another task: a new list screen is started with taskId and this one finishes, so
            // only one list screen stays on the back stack.
            Intent intent = new Intent(activity, AiChangeBoardListActivity.class);
            intent.putExtra("KEY_BUNDLE_DATA", taskId);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
