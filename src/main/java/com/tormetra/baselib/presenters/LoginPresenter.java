package com.tormetra.baselib.presenters;

import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.net.Contact;

/**
 * Presenter of the login screens. Its request callbacks (LoginVerifyCodePresenter for the verify
 * code) report to loginView.
 */
public final class LoginPresenter extends BasePresenter {

    public final Contact.LoginDataView loginView;

    public LoginPresenter(Contact.LoginDataView view) {
        super(view);
        this.loginView = view;
    }
}
