/*
 * Presenter that loads the chat tools scene for a key and returns code, message and scene entity
 * to view7 in one callback. The request carries the app code, an encrypted common-info string
 * built from view7's context, and the key. It is handed to subscribeTask together with an
 * anonymous ResultCallback.
 */
package com.tormetra.baselib.presenters;

import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.ChatToolsSceneModeEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.net.HttpResult;
import com.tormetra.baselib.utils.AttributionManager;

import adapter.ResultCallback;

public final class ToolsScenePresenter extends BasePresenter {

    public final Contact.ToolsOrienteerSceneView view7;

    public ToolsScenePresenter(Contact.ToolsOrienteerSceneView view) {
        super(view);
        this.view7 = view;
    }

    public final void loadScene(String key) {
        String commonInfo = AttributionManager.encryptCommonInfo(view7.getViewContext());
        subscribeTask(DataService.getInstance().getChatToolsScene("deepvideoai", commonInfo, key), new ResultCallback(view7) {
            @Override
            public final void onFailed(String msg) {
                // Failures are mapped to code 500 with a null scene.
                ToolsScenePresenter.this.view7.onSceneResult(500, msg, null);
                UserManage.reportRequestError("getwritescene", msg);
            }

            @Override
            public final void onSuccess(Object data) {
                HttpResult result = (HttpResult) data;
                // The view receives the server code and the result cast to
                // ChatToolsSceneModeEntity whatever the code is. Code 0 is also reported under
                // getwritescene, after the view call.
                ToolsScenePresenter.this.view7.onSceneResult(result.code, result.msg, (ChatToolsSceneModeEntity) result.result);
                if (result.code == 0) {
                    UserManage.reportRequestErrorDetail("getwritescene", result.msg, "&code=0");
                }
            }
        });
    }
}
