/*
 * Starts storyboard image generation or modification requests on the server, then polls the modify
 * schedule while the first returned image reports isBorn true. The static callback and modifyType
 * are shared state: each entry call overwrites them, and the main-thread pollHandler reads them
 * when a delayed message with what 7031519 fires. A newer call therefore redirects any running
 * chain to its own callback. A born frame is also kept as JSON inside the saved user bean.
 */
package com.tormetra.deepvideoAIgenerator.manage;

import json.JsonHelper;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.AiStoryBoardEntity;
import com.tormetra.baselib.entities.QueryModifyScheduleResult;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.net.HttpResult;
import com.tormetra.baselib.net.RequestCallback;
import com.tormetra.baselib.utils.AttributionManager;

import java.util.List;

import okhttp3.FormBody;
import com.tormetra.baselib.mgr.AppContext;

public final class StoryboardPictureManageV2 {
    /**
     * Last modifyType given to queryModifySchedule; a delayed re-poll reuses it.
     */
    public static int modifyType;
    /**
     * Overwritten by every request method, so results of an older chain go to the newest caller's
     * callback.
     */
    public static StoryboardCallback callback;

    /**
     * Bound to the main looper, so each re-poll is started from the UI thread.
     */
    public static Handler pollHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 7031519) {
                // Concatenation turns obj into a String; a null obj would become the text null.
                String taskId = msg.obj + "";
                StoryboardPictureManageV2.queryModifySchedule(taskId, modifyType, callback);
            }
        }
    };

    public interface StoryboardCallback {
        void onQueryResult(int code, boolean finished);

        void onModifyResult(String s, boolean success);

        void onImageUpdated(QueryModifyScheduleResult.ImgItemBean imgItemBean, int modifyType);
    }

    // Polls the modify schedule again after three seconds
    public static void scheduleQuery(String taskId) {
        if (pollHandler != null) {
            Message msg = new Message();
            msg.what = 7031519;
            msg.obj = taskId;
            // Each call queues its own message, so two calls before one fires produce two queries.
            pollHandler.sendMessageDelayed(msg, 3000L);
        }
    }

    public static void queryModifySchedule(final String taskId, final int modifyType, final StoryboardCallback cb) {
        // Stored before the request so a scheduled re-poll can repeat this call with the same
        // arguments.
        StoryboardPictureManageV2.callback = cb;
        StoryboardPictureManageV2.modifyType = modifyType;
        String url = "https://app.video-api.example/papp/ai_video/query_modify_schedule"
                + "?taskId=" + taskId
                + "&modifyType=" + modifyType;
        DataService.getEnqueue(url, new RequestCallback() {
            @Override
            public void onFailed(String body) {
                if (pollHandler != null) {
                    // On failure every queued poll is removed, ending the chain; the callback is
                    // not told, only the error is reported.
                    pollHandler.removeCallbacksAndMessages(null);
                }
                UserManage.reportRequestError("query_modify_schedule_v2", body);
            }

            @Override
            public void onSuccess(String body) {
                TypeToken<HttpResult<QueryModifyScheduleResult>> token = new TypeToken<HttpResult<QueryModifyScheduleResult>>() {
                };
                Gson parser = new Gson();
                HttpResult<QueryModifyScheduleResult> result = parser.fromJson(body, token.getType());
                // Gson yields null for an empty body; that case is retried in three seconds as
                // well as reported.
                if (result == null) {
                    scheduleQuery(taskId);
                    UserManage.reportRequestError("query_modify_schedule_v2", body);
                    return;
                }
                QueryModifyScheduleResult schedule = result.result;
                List<QueryModifyScheduleResult.ImgItemBean> imgList = schedule.imgList;
                // A missing or empty list means nothing is ready yet, so it polls again without
                // notifying the callback.
                if (imgList == null || imgList.isEmpty()) {
                    scheduleQuery(taskId);
                    return;
                }
                QueryModifyScheduleResult.ImgItemBean imgItem = imgList.get(0);
                boolean isBorn = imgItem.getIsBorn();
                // Called on every poll that has an image, passing the modifyType from the response
                // rather than the stored one.
                callback.onImageUpdated(imgItem, schedule.modifyType);
                // isBorn true keeps polling, e.g. true, true, false gives three callbacks and then
                // stops; false clears all queued messages.
                if (isBorn) {
                    scheduleQuery(taskId);
                } else if (pollHandler != null) {
                    pollHandler.removeCallbacksAndMessages(null);
                }
            }
        });
    }

    /**
     * Requests a modification of type 2 for the frame at sort using imgUrl and description; on
     * success it polls the task id returned by the server.
     */
    public static void modifyStoryboard(String taskId, String retryTaskId, int sort,
                                 String imgUrl, String description, final StoryboardCallback cb) {
        StoryboardPictureManageV2.callback = cb;
        String url = "https://app.video-api.example/papp/ai_video/modify_storyboard";
        FormBody body = new FormBody.Builder()
                .addEncoded("acsparam", AttributionManager.encryptContextParams(AppContext.AppLifecycleManager.application))
                .addEncoded("appCode", "deepvideoai")
                .add("modifyType", String.valueOf(2))
                .add("description", description)
                .add("imgUrl", imgUrl)
                .add("sort", String.valueOf(sort))
                .add("taskId", String.valueOf(taskId))
                .add("retryTaskId", String.valueOf(retryTaskId))
                .add("type", String.valueOf(1))
                .build();

        DataService.postEnqueue(url, body, new RequestCallback() {
            @Override
            public void onFailed(String msg) {
                callback.onModifyResult(msg, false);
            }

            @Override
            public void onSuccess(String result) {
                JsonHelper.JsonObjectWrapper obj = JsonHelper.JsonParser.parseObject(result);
                Integer code = obj.getInt("code");
                String msg = obj.getString("msg");
                // The outcome is reported first, with only code 1 counting as success; polling
                // starts after that.
                callback.onModifyResult(msg, code == 1);
                if (code == 1) {
                    JsonHelper.JsonObjectWrapper resultObj = obj.getObject("result");
                    // This taskId comes from the response and shadows the method parameter, so
                    // polling follows the server's task.
                    String taskId = resultObj.getString("taskId");
                    StoryboardPictureManageV2.queryModifySchedule(taskId, 2, callback);
                }
            }
        });
    }

    /**
     * Same endpoint as modifyStoryboard but with modifyType 1, imgNum 1 and no imgUrl; the
     * response goes to StoryboardRequestCallback, and only cb is stored here.
     */
    public static void generateStoryboardImage(String taskId, String retryTaskId, int sort,
                                        String description, final StoryboardCallback cb) {
        callback = cb;

        FormBody body = new FormBody.Builder()
                .addEncoded("acsparam", AttributionManager.encryptContextParams(AppContext.AppLifecycleManager.application))
                .addEncoded("appCode", "deepvideoai")
                .add("modifyType", String.valueOf(1))
                .add("imgNum", String.valueOf(1))
                .add("sort", String.valueOf(sort))
                .add("taskId", String.valueOf(taskId))
                .add("retryTaskId", String.valueOf(retryTaskId))
                .add("type", String.valueOf(1))
                .add("description", description)
                .build();

        String url = "https://app.video-api.example/papp/ai_video/modify_storyboard";
        DataService.postEnqueue(url, body, new StoryboardRequestCallback());
    }

    /**
     * Loads the storyboard (frame) list of the task; the server code, list and message reach cb
     * (code -1 and a null list on failure).
     */
    public static void loadStoryboardList(String taskId, Contact.AiFrameListCallback cb) {
        FormBody body = new FormBody.Builder()
                .addEncoded("acsparam", AttributionManager.encryptContextParams(AppContext.AppLifecycleManager.application))
                .addEncoded("appCode", "deepvideoai")
                .add("taskId", String.valueOf(taskId))
                .build();
        String url = "https://app.video-api.example/papp/ai_video/storyboard_list";
        DataService.postEnqueue(url, body, new StoryboardListCallback(cb));
    }

    public static AiStoryBoardEntity getBornFrame() {
        String json = UserManage.getUserBean().bornFrameJson;
        // Returns null when nothing is stored, since Gson yields null for null or empty input.
        return UserManage.gsonHelper.fromJson(json, new TypeToken<AiStoryBoardEntity>() {
        }.getType());
    }

    /**
     * Saves newEntity as the born frame when none is stored, or replaces the stored one only if
     * its videoTaskId equals taskId; a different task leaves it untouched.
     */
    public static void updateBornFrame(AiStoryBoardEntity newEntity, String taskId) {
        String json = UserManage.getUserBean().bornFrameJson;
        AiStoryBoardEntity oldEntity = UserManage.gsonHelper.fromJson(json, new TypeToken<AiStoryBoardEntity>() {
        }.getType());
        if (oldEntity == null) {
            // A null newEntity with nothing stored changes nothing.
            if (newEntity != null) {
                String saved = UserManage.gsonHelper.toJson(newEntity);
                UserManage.getUserBean().bornFrameJson = saved;
                UserManage.saveUserBean();
            }
        } else {
            oldEntity.toString();
            if (oldEntity.videoTaskId.equals(taskId)) {
                // With a null newEntity this stores the JSON text null, which getBornFrame then
                // reads back as null.
                String saved = UserManage.gsonHelper.toJson(newEntity);
                UserManage.getUserBean().bornFrameJson = saved;
                UserManage.saveUserBean();
            }
        }
    }
}
