/*
 * Posts one form per call with the encrypted common info, the app code and the task id, then
 * parses the JSON reply into an HttpResult holding a storyboard list. The constructor's view goes
 * only to BasePresenter; each reply goes to the view passed to loadFrameList instead.
 */
package com.tormetra.baselib.presenters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.base.BasePresenter;
import adapter.BaseView;
import com.tormetra.baselib.entities.AiStoryBoardEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.ApiConstant;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.net.HttpResult;
import com.tormetra.baselib.net.RequestCallback;
import com.tormetra.baselib.utils.AttributionManager;

import java.util.List;

import app.AppContextHolder;
import okhttp3.FormBody;

/**
 * Loads the storyboard (frame) list of one AI video task (/papp/ai_video/storyboard_list). The
 * result reaches the given view on the main thread: the server code, list and message, or code -1
 * with a null list when the request fails.
 */
public final class AiFramePresenter extends BasePresenter {

    public AiFramePresenter(Contact.AiFrameListDataView view) {
        super(view);
    }

    /**
     * view must be a Contact.AiFrameListDataView (the page itself or a one-off listener).
     */
    public final void loadFrameList(String taskId, BaseView view) {
        // The cast runs before the request is built, so a view of another type throws
        // ClassCastException and nothing is sent.
        final Contact.AiFrameListDataView frameView = (Contact.AiFrameListDataView) view;
        FormBody body = new FormBody.Builder()
                .add("param", AttributionManager.encryptCommonInfo(AppContextHolder.application))
                .add("appCode", "YOUR_APP_CODE")
                .add("taskId", taskId)
                .build();
        DataService.postEnqueue(ApiConstant.BASE_URL + ApiConstant.AI_FRAME_LIST, body, new RequestCallback() {
            @Override
            public void onFailed(String msg) {
                // Transport failures also use -1, with the error text, so the code alone does not
                // separate them from unparseable replies.
                frameView.onAiFrameListResult(-1, null, msg);
                UserManage.reportRequestError("storyboard_list", msg);
            }

            @Override
            public void onSuccess(String data) {
                // result stays null when the reply cannot be parsed or parses to null; that case
                // reaches the view as -1, with the raw reply as the message.
                HttpResult<List<AiStoryBoardEntity>> result = null;
                try {
                    result = new Gson().fromJson(data, new TypeToken<HttpResult<List<AiStoryBoardEntity>>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (result == null) {
                    frameView.onAiFrameListResult(-1, null, data);
                    return;
                }
                frameView.onAiFrameListResult(result.code, result.result, result.msg);
                // A code 0 reply is still delivered to the view first and only then reported;
                // other codes are delivered without a report.
                if (result.code == 0) {
                    UserManage.reportRequestErrorDetail("storyboard_list", result.msg, "&code=0");
                }
            }
        });
    }
}
