/*
 * Forwards the user tip list reply to AppMessagePresenter's view18 as code, list and message.
 */
package com.tormetra.baselib.presenters;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.net.HttpResult;

import java.util.List;

import adapter.ResultCallback;

public final class AppMessageCallback extends ResultCallback {

    public final AppMessagePresenter owner;

    public AppMessageCallback(AppMessagePresenter owner, Contact.AppMessageDataView view) {
        super(view);
        this.owner = owner;
    }

    @Override
    public final void onFailed(String msg) {
        // Failure passes code 0 and a null list, the same shape as the server code-0 branch below,
        // so the view sees both cases alike.
        owner.view18.onAppMessageResult(0, null, msg);
        UserManage.reportRequestError("usertiplist", msg);
    }

    @Override
    public final void onSuccess(Object data) {
        HttpResult result = (HttpResult) data;
        int code = result.code;
        if (code == 0) {
            // On code 0 the list is dropped and null is passed. Any other code passes
            // result.result cast to List.
            owner.view18.onAppMessageResult(code, null, result.msg);
            UserManage.reportRequestErrorDetail("usertiplist", result.msg, "&code=0");
        } else {
            owner.view18.onAppMessageResult(code, (List) result.result, result.msg);
        }
    }
}
