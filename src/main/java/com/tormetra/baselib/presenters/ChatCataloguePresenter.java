/*
 * Base presenter for a chat-catalogue view that keeps its view in view17 and adds no request
 * logic.
 */
package com.tormetra.baselib.presenters;

import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.net.Contact;

public class ChatCataloguePresenter extends BasePresenter {

    public final Contact.ChatCatalogueView view17;

    public ChatCataloguePresenter(Contact.ChatCatalogueView view) {
        super(view);
        this.view17 = view;
    }


}
