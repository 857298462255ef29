/*
 * Forwards the chat catalogue reply to ChatCataloguePresenter's view17, filtering the list when
 * the server code is 1.
 */
package com.tormetra.baselib.presenters;

import com.tormetra.baselib.entities.ChatCatalogueEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.net.HttpResult;

import java.util.ArrayList;
import java.util.List;

import adapter.ResultCallback;

public final class ChatCatalogueCallback extends ResultCallback {

    public final ChatCataloguePresenter owner;

    public ChatCatalogueCallback(ChatCataloguePresenter owner, Contact.ChatCatalogueView view) {
        super(view);
        this.owner = owner;
    }

    @Override
    public final void onFailed(String msg) {
        // Failures are mapped to code 500 with a null list.
        owner.view17.onCatalogueResult(500, msg, null);
        UserManage.reportRequestError("getchatdir", msg);
    }

    @Override
    public final void onSuccess(Object data) {
        HttpResult result = (HttpResult) data;
        int code = result.code;
        // Only code 1 is filtered: for example, scenes free, a and b reach the view as a and b.
        // Other codes pass the list exactly as received.
        if (code == 1) {
            // Leave out the "free" scene
            ArrayList<ChatCatalogueEntity> list = new ArrayList<>();
            for (ChatCatalogueEntity entity : (List<ChatCatalogueEntity>) result.result) {
                // equals is called on getSceneKey, so every entry must have a non-null scene key.
                if (entity.getSceneKey().equals("free")) {
                    continue;
                }else{
                    list.add(entity);
                }
            }
            owner.view17.onCatalogueResult(result.code, result.msg,list);
        } else {
            owner.view17.onCatalogueResult(code, result.msg,(List) result.result);
        }
        // Code 0 is reported only after the view has been updated.
        if(result.code == 0){
            UserManage.reportRequestErrorDetail("getchatdir", result.msg, "&code=0");
        }
    }
}
