/*
 * Handles the detail response for a generated trailer on the result screen. On success it fills
 * the title and script views, stores the returned video URL on the activity's task entity, saves
 * that entity through the shared DAO session, hides the loading view and posts a screen refresh
 * built from the task read back by ID. Any other code shows the server message as a short toast,
 * and a null response is ignored.
 */
package com.tormetra.deepvideoAIgenerator.ui.trailer;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.entities.trailer.MelteFenDetailEntity;
import com.tormetra.baselib.entities.trailer.TrailerTaskEntity;
import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.HttpResult;

public final class MelteFenDetailObserver implements Observer {
    public final MelteFenMakeResultActivity activity;

    public MelteFenDetailObserver(MelteFenMakeResultActivity activity) {
        this.activity = activity;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object obj) {
        String str;
        HttpResult httpResult = (HttpResult) obj;
        if (httpResult != null) {
            // Only code 1 counts as success; any other code falls through to the toast branch.
            if (httpResult.code == 1) {
                MelteFenDetailEntity melteFenDetailEntity = (MelteFenDetailEntity) httpResult.result;
                MelteFenMakeResultActivity activity = this.activity;
                String str2 = melteFenDetailEntity.script;
                if (!TextUtils.isEmpty(str2)) {
                    // The title is the script cut to 25 characters: a 40-character script shows
                    // characters 0–24 as the title and all 40 in the script view. An empty or null
                    // script leaves both views unchanged.
                    if (str2.length() > 25) {
                        str = str2.substring(0, 25);
                    } else {
                        str = str2;
                    }
                    activity.binding.titleView.setText(str);
                    activity.binding.scriptView.setText(str2);
                }
                activity.taskEntity.videoUrl = melteFenDetailEntity.url;
                // Lazily open the DAO session before persisting the task
                if (DaoMigrationHelper.daoSession == null) {
                    DaoMigrationHelper.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().context));
                }
                DaoMigrationHelper.daoSession.trailerTaskDao.update(activity.taskEntity);
                String str3 = activity.taskEntity.taskID;
                activity.binding.loadingView.setVisibility(View.GONE);
                // The task is read back by ID after the update, so the updater gets the stored
                // copy; if none is found, no refresh is posted.
                TrailerTaskEntity trailerTaskById = UserManage.getTrailerTaskById(str3);
                if (trailerTaskById != null) {
                    activity.runOnUiThread(new MakeResultUpdater(activity, trailerTaskById));
                }
            } else {
                Toast.makeText(this.activity, httpResult.msg, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
