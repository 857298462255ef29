/*
 * Requests one page of image and video history and passes the outcome to the history view. Each
 * call builds encrypted context parameters from the current activity and sends the request through
 * subscribeTask. Success and failure both end in the same onImgVideoHistoryResult call.
 */
package com.tormetra.baselib.presenters;

import android.content.Context;

import adapter.ResultCallback;

import app.AppContextHolder;

import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.net.HttpResult;
import com.tormetra.baselib.utils.AttributionManager;

public class ImgVideoHistoryPresenter extends BasePresenter {

    public final Contact.ImgVideoHistoryDataView view19 ;

    public ImgVideoHistoryPresenter(Contact.ImgVideoHistoryDataView view) {
        super(view);
        this.view19 = view;
    }


    /**
     * pageSize is sent with the request and echoed back to the view on both paths, so the caller
     * can match a result to its request.
     */
    public void loadHistory(int type,int pageSize) {
        String app_name = "deepvideoai";
        Context activity = AppContextHolder.getCurrentActivity();
        String common_params = AttributionManager.encryptContextParams(activity);
        subscribeTask(DataService.getInstance().getImgVideoHistory(app_name, common_params,type, pageSize), new ResultCallback<HttpResult<AiImgVideoHistoryEntity>>(view19) {
            @Override
            public void onSuccess(HttpResult<AiImgVideoHistoryEntity> data) {
                int code = data.code;
                String msg = data.msg;

                // A code of 0 is reported as a request error, but the result is still forwarded so
                // the view decides how to show it.
                if (code == 0) {
                    UserManage.reportRequestError("getImgVideoHistory", msg);
                }
                AiImgVideoHistoryEntity mImgBeans = data.result;

                view19.onImgVideoHistoryResult(code, mImgBeans, pageSize, msg);
            }

            @Override
            public void onError(String es) {
                UserManage.reportRequestError("getImgVideoHistory", es);
                // Transport errors reuse code 0 with a null result, so the view sees them like a
                // server-side code 0.
                view19.onImgVideoHistoryResult(0, null, pageSize, es);
            }
        });
    }
}
