/*
 * Handles the random-incantation request for the drawing view, turning the server code into
 * ResultCode values sent to the parent presenter's view14.
 */
package com.tormetra.baselib.presenters;

import adapter.ResultCallback;

import app.ai.model.ResultCode;

import com.tormetra.baselib.entities.IncantationBean;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.net.HttpResult;

import java.util.List;

public final class RandomInsPresenter extends ResultCallback<HttpResult<List<IncantationBean>>> {
    public final AiDrawPresenter parent;

    public RandomInsPresenter(AiDrawPresenter drawingPresenter, Contact.DrawingProductionView view31) {
        super(view31);
        parent = drawingPresenter;
    }

    @Override
    public void onSuccess(HttpResult<List<IncantationBean>> data) {
        try {
            List<IncantationBean> result = data.result ;
            // Only code 1 counts as success. Any other code sends NetworkError with a null list
            // and is reported with a code=0 detail.
            if (data.code == 1) {
                parent.view14.onRandomInsResult(ResultCode.Success.code, data.msg, result);
            } else {
                parent.view14.onRandomInsResult(ResultCode.NetworkError.code, data.msg, null);
                UserManage.reportRequestErrorDetail("get_incantation",  data.msg, "&code=0");
            }
        } catch (Exception e) {
            parent.view14.onRandomInsResult(ResultCode.Failure.code, e.toString(), null);
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String es) {
        parent.view14.onRandomInsResult(ResultCode.Failure.code, es, null);
        UserManage.reportRequestError("get_incantation", es);
    }
}
