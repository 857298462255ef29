/*
 * Presenter that only stores its view as view8; unlike the other presenters shown here, it is not
 * final and can be subclassed.
 */
package com.tormetra.baselib.presenters;

import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.net.Contact;

public class UserInfoPresenter extends BasePresenter {

    public final Contact.UserInfoDataView view8;

    public UserInfoPresenter(Contact.UserInfoDataView view) {
        super(view);
        this.view8 = view;
    }
}
