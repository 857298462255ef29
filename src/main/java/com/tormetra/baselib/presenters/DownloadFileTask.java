/*
 * Handles the check-code login reply for LoginPresenter. The result goes to loginView, and the
 * phone number is saved in full to preferences and as a masked label in the personal collection.
 */
package com.tormetra.baselib.presenters;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.net.HttpResult;
import com.tormetra.baselib.utils.ConfigPreferences;

import adapter.ResultCallback;

public final class DownloadFileTask extends ResultCallback {

    public final LoginPresenter owner;
    public final String phone;

    public DownloadFileTask(LoginPresenter owner, Contact.LoginDataView view, String phone) {
        super(view);
        this.owner = owner;
        this.phone = phone;
    }

    @Override
    public final void onFailed(String msg) {
        // Loading is hidden only on this failure path; onSuccess does not call hideLoading.
        owner.loginView.hideLoading();
        owner.loginView.onLoginResult(msg, 0);
        UserManage.reportRequestError("checkcode", msg);
    }

    @Override
    public final void onSuccess(Object data) {
        HttpResult result = (HttpResult) data;
        owner.loginView.onLoginResult(result.msg, result.code);
        try {
            // commit writes synchronously. The mask keeps the first three characters and
            // everything from index 7, so 12345678901 becomes 123****8901. A number shorter than 7
            // characters throws, the catch swallows it, and the full number has already been
            // saved.
            ConfigPreferences.getPreferences().edit().putString("phone_num_complete", this.phone).commit();
            // Mask the middle digits of the phone number
            String phone = this.phone.substring(0, 3) + "****" + this.phone.substring(7);
            UserManage.addPersonalCollect(UserManage.phoneNumLabel, phone);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Code 0 is reported after the view has already received it.
        if (result.code == 0) {
            UserManage.reportRequestErrorDetail("checkcode", result.msg, "&code=0");
        }
    }

}
