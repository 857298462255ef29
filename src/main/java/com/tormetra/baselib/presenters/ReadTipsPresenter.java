/*
 * Callback with no view that marks the stored user as having read the tips and saves it when the
 * request succeeds; errors leave the flag unchanged.
 */
package com.tormetra.baselib.presenters;

import adapter.ResultCallback;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.HttpResult;

public final class ReadTipsPresenter extends ResultCallback<HttpResult<Object>> {
    public ReadTipsPresenter() {
        super(null);
    }

    @Override
    public void onSuccess(HttpResult<Object> data) {
        UserManage.getUserBean().hadReadTips = true;
        UserManage.saveUserBean();
    }

    @Override
    public void onError(String es) {

    }
}
