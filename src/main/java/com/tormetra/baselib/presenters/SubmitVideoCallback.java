/*
 * Handles the reply to the upload started by ExchangeVideoPresenter.submitVideo. It parses the
 * reply with that presenter's parser and passes code, result string, the stored taskId and message
 * to view5.
 */
package com.tormetra.baselib.presenters;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.HttpResult;
import com.tormetra.baselib.net.RequestCallback;

import app.ai.model.ResultCode;

public final class SubmitVideoCallback extends RequestCallback {

    public final ExchangeVideoPresenter presenter;
    /**
     * Holds whatever value the caller passes; submitVideo passes the video path here.
     */
    public final String taskId;

    public SubmitVideoCallback(ExchangeVideoPresenter presenter, String taskId) {
        this.presenter = presenter;
        this.taskId = taskId;
    }

    @Override
    public final void onFailed(String msg) {
        // Network failures use ResultCode.NetworkError's code and an empty result string rather
        // than null.
        presenter.view5.onSubmitVideoResult(ResultCode.NetworkError.code, "", taskId, msg);
        UserManage.reportRequestError("submitVideo", msg);
    }

    @Override
    public final void onSuccess(String data) {
        // SubmitVideoResultType makes result a String, which the cast below relies on.
        HttpResult httpResult = (HttpResult) presenter.gson.fromJson(data, new SubmitVideoResultType().getType());
        int code = httpResult.code;
        if(code == 0){
            UserManage.reportRequestError("submitVideo", httpResult.msg);
        }
        presenter.view5.onSubmitVideoResult(code, (String) httpResult.result, taskId, httpResult.msg);
    }
}
