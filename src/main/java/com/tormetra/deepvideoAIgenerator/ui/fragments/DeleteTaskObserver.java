/*
 * Processes the JSON result of a task deletion for the history fragment. An empty payload only
 * shows a no-network toast. On success it checks whether the deleted ids include the storyboard
 * frame currently being generated; if so it stops that frame's polling, reports the event and
 * posts a delayed follow-up. On failure it shows and reports the server message. Every non-empty
 * result ends with a reload of the history list.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.entities.AiStoryBoardEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.deepvideoAIgenerator.manage.StoryboardPictureManageV2;
import com.tormetra.deepvideoAIgenerator.ui.DeferredActionRunnable;
import json.JsonObjectWrapper;
import json.JsonParser;

/**
 * 删除回调监听类
 */
public final class DeleteTaskObserver implements Observer {

    public final MivoViaHistoryFragment owner;

    public DeleteTaskObserver(MivoViaHistoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(Object o) {
        MivoViaHistoryFragment fragment = owner;
        String json = (String) o;
        if (TextUtils.isEmpty(json)) {
            Toast.makeText(fragment.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            JsonObjectWrapper jsonObjectWrapper = JsonParser.parse(json);
            JsonObjectWrapper paramObj = jsonObjectWrapper.getObject("param");
            // taskId and msg are read from the top level, while code sits inside the param object.
            String delTaskId = jsonObjectWrapper.getString("taskId");
            Integer code = paramObj.getInteger("code");
            if (code == 1) {
                AiStoryBoardEntity bornFrame = StoryboardPictureManageV2.getBornFrame();
                Log.i("taskdebug", "删除回调 正在生成的分镜 json = " + UserManage.getUserBean().bornFrameJson);
                Log.i("taskdebug", "删除回调 删除的 task delTaskId = " + delTaskId);
                // The match uses contains, so the frame counts as deleted whenever its videoTaskId
                // occurs anywhere inside delTaskId.
                if (bornFrame != null && delTaskId.contains(bornFrame.videoTaskId)) {
                    Handler pollHandler = StoryboardPictureManageV2.pollHandler;
                    if (pollHandler != null) {
                        // Passing null removes every pending callback and message on the shared
                        // poll handler, which stops further polling for that frame.
                        pollHandler.removeCallbacksAndMessages(null);
                    }
                    String modifyTaskId = bornFrame.modifyTaskId;
                    UserManage.reportAction(fragment.fragmentActivity, "del_frame_born_video",
                            android.support.v4.media.StringJsonHelper.concatFour("&taskId=", delTaskId, "&modifyTaskId=", modifyTaskId));
                    // The follow-up DeferredActionRunnable receives the deleted id and runs 300 ms
                    // later on the fragment's handler.
                    fragment.handler.postDelayed(new DeferredActionRunnable(7, delTaskId), 300);
                }
            } else {
                String msg = jsonObjectWrapper.getString("msg");
                if (!TextUtils.isEmpty(msg)) {
                    androidx.appcompat.widget.AppInit.showToast(msg, 0);
                }
                android.support.v4.media.AddOrderPresenter.reportUserValue("&code=", code, "stop", msg);
            }
            // Runs on both the success and the failure branch, reloading with arguments 0 and 1.
            fragment.historyViewModel.loadHistory(0, 1);
        }
    }
}
