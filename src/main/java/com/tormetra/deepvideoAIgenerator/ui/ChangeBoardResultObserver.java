/*
 * Handles the server reply to a storyboard-picture change for the activity's video task. An empty
 * reply is treated as a lost connection and only shows a toast asking the user to check the
 * network. A reply with code 1 records the pending entry's sort on the locally stored task, then
 * reloads the activity's frame list. It updates the row if the task exists, or inserts a new one
 * with status 2. Any other code shows the reply's msg when present and reports the code under the
 * tag uploadCommit.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.support.v4.media.PhotoViewListener;
import android.support.v4.media.DatabaseHelper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.entities.TaskEntity;
import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.mgr.UserManage;

import json.JsonObjectWrapper;
import json.JsonParser;

public final class ChangeBoardResultObserver implements Observer {

    /**
     * Supplies the task id, the pending entry whose sort is recorded, the toast context and the
     * frame-list reload.
     */
    public final AiChangeBoardListActivity activity;

    public ChangeBoardResultObserver(AiChangeBoardListActivity aiChangeBoardListActivity) {
        this.activity = aiChangeBoardListActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        AiChangeBoardListActivity aiChangeBoardListActivity = this.activity;
        String str = (String) obj;
        if (TextUtils.isEmpty(str)) {
            Toast.makeText(aiChangeBoardListActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObjectWrapper parse = JsonParser.parse(str);
        // Read before any branch because the same code value is also passed to the report on
        // failure.
        Integer integer = parse.getInteger("code");
        if (integer.intValue() == 1) {
            TaskEntity taskById = UserManage.getTaskById(aiChangeBoardListActivity.videoTaskId);
            if (taskById != null) {
                taskById.isChangeStoryboardPic = true;
                // changeSorts is a comma-separated list of sorts: empty becomes "3" for sort 3,
                // and "3" becomes "3,5" for sort 5; a sort already in the list is left out.
                taskById.changeSorts = TextUtils.isEmpty(taskById.changeSorts) ? DatabaseHelper.appendIntAndString(new StringBuilder(), aiChangeBoardListActivity.pendingEntity.sort, "") : !("," + taskById.changeSorts + ",").contains("," + aiChangeBoardListActivity.pendingEntity.sort + ",") ? taskById.changeSorts + "," + aiChangeBoardListActivity.pendingEntity.sort : taskById.changeSorts;
                // The DAO session lives in a static field and is opened only on first use. Both
                // branches repeat this check, so whichever runs first opens it.
                if (DaoMigrationHelper.daoSession == null) {
                    DaoMigrationHelper.daoSession = PhotoViewListener.newDaoSession(DatabaseHelper.openDatabase(ActivityTracker.getInstance().context));
                }
                DaoMigrationHelper.daoSession.taskEntityDao.update(taskById);
            } else {
                // With no stored task for this id, a new row is built so the change is still
                // recorded.
                TaskEntity taskEntity = new TaskEntity();
                taskEntity.taskID = aiChangeBoardListActivity.videoTaskId;
                taskEntity.status = 2;
                taskEntity.isChangeStoryboardPic = true;
                // Derives the sort list from the pending entry's sort by the same rule as above,
                // except that membership is tested as a plain substring match.
                taskEntity.changeSorts = TextUtils.isEmpty(taskEntity.changeSorts) ? DatabaseHelper.appendIntAndString(new StringBuilder(), aiChangeBoardListActivity.pendingEntity.sort, "") : !taskEntity.changeSorts.contains("" + aiChangeBoardListActivity.pendingEntity.sort) ? taskEntity.changeSorts + "," + aiChangeBoardListActivity.pendingEntity.sort : taskEntity.changeSorts;
                if (DaoMigrationHelper.daoSession == null) {
                    DaoMigrationHelper.daoSession = PhotoViewListener.newDaoSession(DatabaseHelper.openDatabase(ActivityTracker.getInstance().context));
                }
                DaoMigrationHelper.daoSession.taskEntityDao.insert(taskEntity);
            }
            // Runs only after the row is written, so a reload that reads the stored task sees the
            // new change.
            aiChangeBoardListActivity.loadFrameList();
            return;
        }
        String string = parse.getString("msg");
        if (!TextUtils.isEmpty(string)) {
            Toast.makeText(aiChangeBoardListActivity, string, Toast.LENGTH_SHORT).show();
        }
        // Runs even when msg is empty, so the failing code is still reported.
        DatabaseHelper.reportUserValue("&code=", integer, "uploadCommit", string);
    }
}
