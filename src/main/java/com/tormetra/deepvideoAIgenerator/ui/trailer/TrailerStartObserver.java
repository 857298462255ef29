/*
 * Handles the start-trailer request result on the creation screen. The loading indicator is always
 * hidden first, and a null result stops there. Code 1 writes a local task record titled from the
 * saved script and opens the trailer tab once the insert succeeds. Any other code reports the
 * error, calls the points gate when the message says points are insufficient, and toasts the
 * message.
 */
package com.tormetra.deepvideoAIgenerator.ui.trailer;

import android.support.v4.media.AddOrderPresenter;
import android.support.v4.media.PhotoViewListener;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.ai.model.HomeTab;

import com.tormetra.baselib.entities.trailer.MelteFenTaskEntity;
import com.tormetra.baselib.entities.trailer.TrailerTaskEntity;
import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.HttpResult;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.FuncAccessGate;

public final class TrailerStartObserver implements Observer {
    public final MelteFenBornActivity activity;

    public TrailerStartObserver(MelteFenBornActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object response) {
        HttpResult<MelteFenTaskEntity> result = (HttpResult<MelteFenTaskEntity>) response;

        MelteFenBornActivity state = activity;
        state.hideLoading();
        if(result==null){
            return;
        }
        if (result.code == 1) {
            MelteFenTaskEntity taskEntity = result.result;
            String taskId = taskEntity.taskId;
            // An existing record for the id is reused, otherwise a new one is built; either way it
            // goes through insert below.
            TrailerTaskEntity trailerTask = UserManage.getTrailerTaskById(taskId);
            if (trailerTask == null) {
                trailerTask = new TrailerTaskEntity();
            }
            String title = UserManage.getLastTrailerSet().getTrailerScript();
            trailerTask.setTaskID(taskId);

            trailerTask.scriptContent = title;
            // Math.min keeps substring in range: a 40-character script gives a 25-character title,
            // a 10-character one stays whole.
            trailerTask.scriptTitle = title.substring(0, Math.min(25, title.length()));
            trailerTask.schedule = String.valueOf(0);

            if (DaoMigrationHelper.daoSession == null) {
                DaoMigrationHelper.daoSession = PhotoViewListener.newDaoSession(AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().application));
            }
            TrailerTaskEntity saveMakingTask = trailerTask;

            // Opens the shared session on first use, as the history observer does.
            long result1 = DaoMigrationHelper.daoSession.trailerTaskDao.insert(saveMakingTask);
            // Navigation only happens when insert returns a positive value.
            if (result1 > 0L) {
                AppNavigator.getInstance().openPageFrom(HomeTab.AI_TRAILER.id);
            }
        } else {
            String msg = result.msg;
            // Reported before the empty check, so an empty message is reported too.
            UserManage.reportRequestError("startTrailerTask", "&msg=" + msg);
            if (!TextUtils.isEmpty(msg)) {
                // The points prompt and the toast both appear when the message contains that
                // phrase.
                if (msg.contains("点数不足")) {
                    FuncAccessGate.showPointsOverPay();
                }
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
