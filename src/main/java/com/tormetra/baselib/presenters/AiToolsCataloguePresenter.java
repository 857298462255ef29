/*
 * Presenter that fetches the AI tools catalogue for view6 through DataService and returns code,
 * message and list in one view callback. The request carries the app code and an encrypted
 * common-info string built from the view's context. It is handed to subscribeTask together with an
 * anonymous ResultCallback.
 */
package com.tormetra.baselib.presenters;

import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.net.HttpResult;
import com.tormetra.baselib.utils.AttributionManager;

import java.util.List;

import adapter.ResultCallback;

public final class AiToolsCataloguePresenter extends BasePresenter {

    public final Contact.AiToolsCatalogueView view6;

    public AiToolsCataloguePresenter(Contact.AiToolsCatalogueView view) {
        super(view);
        this.view6 = view;
    }

    public final void loadCatalogue() {
        String commonInfo = AttributionManager.encryptCommonInfo(view6.getViewContext());
        subscribeTask(DataService.getInstance().getAiToolsCatalogue("deepvideoai", commonInfo), new ResultCallback(view6) {
            @Override
            public final void onFailed(String msg) {
                // Failures are mapped to code 500 with a null list.
                AiToolsCataloguePresenter.this.view6.onAiToolsResult(500, msg, null);
                UserManage.reportRequestError("getwritedir", msg);
            }

            @Override
            public final void onSuccess(Object data) {
                HttpResult result = (HttpResult) data;
                // The view receives the server code and msg whatever the code is, with
                // result.result cast to List. Code 0 is also reported under getwritedir, after the
                // view call.
                AiToolsCataloguePresenter.this.view6.onAiToolsResult(result.code, result.msg, (List) result.result);
                if (result.code == 0) {
                    UserManage.reportRequestErrorDetail("getwritedir", result.msg, "&code=0");
                }
            }
        });
    }
}
