package com.tormetra.baselib.presenters;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import adapter.BaseView;
import adapter.ResultCallback;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.HttpResult;

/**
 * Reply to retrying the image-to-video task id: the code goes to the presenter's view with the
 * id. A refusal or a failed request shows its message on activity and reaches the view as code 0.
 */
public final class RetryImgVideoObserver extends ResultCallback<HttpResult<Object>> {
    public final ImgVideoHistoryPresenter presenter;
    public final Activity activity;
    public final int id;

    public RetryImgVideoObserver(ImgVideoHistoryPresenter presenter, BaseView view, Activity activity, int id) {
        super(view);
        this.presenter = presenter;
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onSuccess(HttpResult<Object> data) {
        if (data.code != 1) {
            UserManage.reportRequestError("retryBornImgVideo", data.msg);
            if (!TextUtils.isEmpty(data.msg)) {
                Toast.makeText(activity, data.msg, Toast.LENGTH_SHORT).show();
            }
        }
        presenter.view19.onRetryResult(data.code, id, data.msg);
    }

    @Override
    public void onError(String message) {
        UserManage.reportRequestError("retryBornImgVideo", message);
        Toast.makeText(activity, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
        presenter.view19.onRetryResult(0, id, message);
    }
}
