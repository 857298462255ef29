/*
 * Forwards the points goods list reply to PayPointsPresenter's view15 as code, list and message.
 */
package com.tormetra.baselib.presenters;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.HttpResult;

import java.util.List;

import adapter.BaseView;
import adapter.ResultCallback;

public final class PointsGoodsCallback extends ResultCallback {

    public final PayPointsPresenter owner;

    public PointsGoodsCallback(PayPointsPresenter owner, BaseView view) {
        super(view);
        this.owner = owner;
    }

    @Override
    public final void onFailed(String msg) {
        // Failures pass code 0 and a null list, matching the server code-0 branch below.
        owner.view15.onPointsGoodsResult(0, null, msg);
        UserManage.reportRequestError("pointslistgoods", msg);
    }

    @Override
    public final void onSuccess(Object data) {
        HttpResult result = (HttpResult) data;
        int code = result.code;
        // Code 0 drops the list and reports the reply. Any other code passes result.result cast to
        // List.
        if (code == 0) {
            owner.view15.onPointsGoodsResult(code, null, result.msg);
            UserManage.reportRequestErrorDetail("pointslistgoods", result.msg, "&code=0");
        } else {
            owner.view15.onPointsGoodsResult(code, (List) result.result, result.msg);
        }
    }
}
