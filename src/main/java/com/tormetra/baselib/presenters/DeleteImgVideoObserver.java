package com.tormetra.baselib.presenters;

import adapter.BaseView;
import adapter.ResultCallback;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.HttpResult;

/**
 * Reply to deleting image-to-video history items: the code and message go to the presenter's
 * view; a failed request reaches it as code 0 with the error message.
 */
public final class DeleteImgVideoObserver extends ResultCallback<HttpResult<Object>> {
    public final ImgVideoHistoryPresenter presenter;

    public DeleteImgVideoObserver(ImgVideoHistoryPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(HttpResult<Object> data) {
        if (data.code == 0) {
            UserManage.reportRequestError("deleteImgVideoHistory", data.msg);
        }
        presenter.view19.onDeleteResult(data.code, data.msg);
    }

    @Override
    public void onError(String message) {
        UserManage.reportRequestError("deleteImgVideoHistory", message);
        presenter.view19.onDeleteResult(0, message);
    }
}
