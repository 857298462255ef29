/*
 * Handles the server reply to a delete-task request shown in the trailer history fragment. An
 * empty reply only shows a network-error toast. Otherwise the JSON root supplies the deleted
 * taskId and a param object whose code picks the branch. On success, if the deleted task is the
 * storyboard frame currently being generated, its polling is stopped, the deletion is reported and
 * a SwitchRunnable is posted. On failure the message is toasted and reported. Both branches then
 * reload the history page.
 */
package com.tormetra.deepvideoAIgenerator.ui.trailer;

import json.JsonHelper;
import android.os.Handler;
import android.support.v4.media.StringJsonHelper;
import android.support.v4.media.AddOrderPresenter;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.widget.AppInit;
import androidx.lifecycle.Observer;

import com.tormetra.baselib.entities.AiStoryBoardEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.deepvideoAIgenerator.manage.StoryboardPictureManageV2;
import com.tormetra.deepvideoAIgenerator.ui.SwitchRunnable;

public final class DeleteTaskObserver implements Observer {
    public final TrailerHistoryFragment host;

    public DeleteTaskObserver(TrailerHistoryFragment host) {
        this.host = host;
    }

    @Override
    public final void onChanged(Object payload) {
        // The isEmpty check below treats null and an empty string alike as a network failure.
        String responseBody = (String) payload;

        TrailerHistoryFragment fragment = host;
        if (TextUtils.isEmpty(responseBody)) {
            Toast.makeText(fragment.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            JsonHelper.JsonObjectWrapper rootObject = JsonHelper.JsonParser.parse(responseBody);
            JsonHelper.JsonObjectWrapper paramObject = rootObject.getJsonObject("param");
            String delTaskId = rootObject.getString("taskId");
            Integer code = paramObject.getInteger("code");
            if (code == 1) {
                AiStoryBoardEntity bornFrm = StoryboardPictureManageV2.getBornFrame();
                // Read only for logging; the match below uses bornFrm.
                String string = UserManage.getUserBean().bornFrameJson;
                Log.i("devmeng", "删除回调 正在生成的分镜 json = " + string);
                Log.i("devmeng", "删除回调 删除的 task delTaskId = " + delTaskId);
                // Only a deleted task whose id equals the generating frame's videoTaskId stops
                // polling; deleting any other task skips to the reload.
                if (bornFrm != null && delTaskId.equals(bornFrm.videoTaskId)) {
                    Handler pollHandler = StoryboardPictureManageV2.pollHandler;
                    if (pollHandler != null) {
                        // A null token removes every pending callback and message on the poll
                        // handler, not just one.
                        pollHandler.removeCallbacksAndMessages(null);
                    }
                    String modifyTaskId = bornFrm.modifyTaskId;
                    UserManage.reportAction(fragment.fragmentActivity, "del_frame_born_video",
                            StringJsonHelper.concatFour("&taskId=", delTaskId, "&modifyTaskId=", modifyTaskId));
                    fragment.handler.postDelayed(new SwitchRunnable(19, delTaskId), 300L);
                }
            } else {
                String errMsg = rootObject.getString("msg");

                if (!TextUtils.isEmpty(errMsg)) {
                    AppInit.showToast(errMsg, Toast.LENGTH_SHORT);
                }
                AddOrderPresenter.reportUserValue("&code=", code, "stop", errMsg);
            }
            // Runs for success and failure codes alike, so the list is refetched after any
            // answered delete; the network-error branch never reaches it.
            fragment.trailerViewModel.loadPage(0, 1);
        }
    }
}
