package presenter;

import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.QuateTorSubscribeSetEntity;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.net.HttpResult;

import adapter.ResultCallback;

import app.ai.model.ResultCode;

/**
 * Receives the subscribe-data reply and hands code, entity and message to the view unchanged. A
 * failed request reaches the view as ResultCode.NetworkError with no entity.
 */
public final class SubscribeDataCallback extends ResultCallback<HttpResult<QuateTorSubscribeSetEntity>> {

    public final BasePresenter owner;
    public final Contact.SubscribeDataView callback;

    public SubscribeDataCallback(BasePresenter owner, Contact.SubscribeDataView callback) {
        super(callback);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(HttpResult<QuateTorSubscribeSetEntity> data) {
        callback.onSubscribeDataResult(data.code, data.result, data.msg);
    }

    @Override
    public final void onFailed(String message) {
        callback.onSubscribeDataResult(ResultCode.NetworkError.code, null, message);
    }
}
