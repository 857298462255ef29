/*
 * Handles the reply to a trailer start request for MelteFenMakeFragment. On code 1 it clears the
 * saved material selection and records the task with its script in the local trailer task table.
 * It opens the AI trailer page when the insert succeeds. On any other code it reports the error
 * and shows the message as a toast, and it also opens the points purchase prompt when the message
 * contains 点数不足.
 */
package com.tormetra.libaitrailer.ui;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.ai.model.HomeTab;
import com.tormetra.baselib.entities.trailer.MelteFenTaskEntity;
import com.tormetra.baselib.entities.trailer.LastTrailerSetEntity;
import com.tormetra.baselib.entities.trailer.TrailerTaskEntity;
import android.support.v4.media.DatabaseHelper;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.HttpResult;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.FuncAccessGate;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.libaitrailer.mgr.TrailerManage;

/**
 * Observer that handles the result of starting a trailer task.
 */
public class TrailerTaskStartObserver implements Observer<HttpResult<MelteFenTaskEntity>> {
    public final MelteFenMakeFragment fragment;

    public TrailerTaskStartObserver(MelteFenMakeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(HttpResult<MelteFenTaskEntity> result) {
        // Hidden before the null check, so the loading view never stays up.
        fragment.hideLoading();
        if (result == null) {
            return;
        }

        if (result.code == 1) {
            // The funnel step is reported only when tempFlag matches the AI trailer tab id.
            if (UserManage.tempFlag == HomeTab.AI_TRAILER.id) {
                fragment.pointsHelper.reportStep(4, FunnelEventReporter.funnelId2100);
            }

            String taskId = result.result.taskId;
            TrailerTaskEntity task = UserManage.getTrailerTaskById(taskId);
            // An existing task with this id is reused and updated; otherwise a fresh one is
            // filled.
            if (task == null) {
                task = new TrailerTaskEntity();
            }

            LastTrailerSetEntity setEntity = UserManage.getLastTrailerSet();
            // The selection is cleared and saved before the script is read, and the script comes
            // from the same entity.
            TrailerManage.isPolling = true;
            setEntity.resetSelectList();
            UserManage.saveLastTrailerSet(setEntity);

            String script = setEntity.getTrailerScript();
            task.setTaskID(taskId);
            task.scriptContent = script;
            // The title is at most 25 chars: a 40-char script gives its first 25, while a 10-char
            // script gives all 10.
            task.scriptTitle = script.substring(0, Math.min(25, script.length()));
            task.schedule = String.valueOf(0);

            // Navigation happens only when insert returns a positive value.
            boolean result1 = DatabaseHelper.getInstance().trailerTaskDao.insert(task) > 0;
            if (result1) {
                AppNavigator.getInstance().openPageFrom(HomeTab.AI_TRAILER.id);
            }
        } else {
            String msg = result.msg;
            UserManage.reportRequestError("startTrailerTask", "&msg=" + msg);
            if (!TextUtils.isEmpty(msg)) {
                if (msg.contains("点数不足")) {
                    FuncAccessGate.showPointsOverPay();
                }
                Toast.makeText(fragment.fragmentActivity, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
