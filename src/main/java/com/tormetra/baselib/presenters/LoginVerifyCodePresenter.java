/*
 * Handles the verification-code request for the login screen by forwarding the message and code to
 * the parent presenter's loginView and reporting failures.
 */
package com.tormetra.baselib.presenters;

import adapter.ResultCallback;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.net.HttpResult;

public final class LoginVerifyCodePresenter extends ResultCallback<HttpResult<String>> {
    public final LoginPresenter parent;

    public LoginVerifyCodePresenter(LoginPresenter loginPresenter, Contact.LoginDataView loginView) {
        super(loginView);
        this.parent = loginPresenter;
    }

    @Override
    public void onSuccess(HttpResult<String> data) {
        parent.loginView.onVerifyCodeResult(data.msg, data.code);
        if (data.code == 0) {
            UserManage.reportRequestErrorDetail("getauthcode", data.msg, "&code=0");
        }
    }

    @Override
    public void onError(String es) {
        // Transport errors pass code 0, the same value a server-side failure returns, so the view
        // handles both alike.
        parent.loginView.onVerifyCodeResult(es, 0);
        UserManage.reportRequestError("getauthcode", es);
    }

}
