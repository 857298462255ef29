/*
 * Base presenter for an app-message view that keeps its view in view18 and adds no request logic.
 */
package com.tormetra.baselib.presenters;

import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.net.Contact;

public class AppMessagePresenter extends BasePresenter {

    public final Contact.AppMessageDataView view18;

    public AppMessagePresenter(Contact.AppMessageDataView view) {
        super(view);
        this.view18 = view;
    }


}
