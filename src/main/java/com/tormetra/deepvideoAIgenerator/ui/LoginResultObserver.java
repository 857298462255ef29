/*
 * Handles the JSON login response for LoginActivity. An empty response, or a code other than 1,
 * shows a toast and stops. On success it marks the login way, saves the user, resets the stored
 * user state, reports two funnel steps on vivo devices and moves the view model on.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.FunnelEventReporter;

import json.JsonObjectWrapper;
import json.JsonParser;

public final class LoginResultObserver implements Observer<String> {

    public final LoginActivity activity;

    public LoginResultObserver(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(String json) {
        if (TextUtils.isEmpty(json)) {
            androidx.appcompat.widget.AppInit.showToast("无法连接到网络，请检查网络连接", 0);
            return;
        }
        JsonObjectWrapper jsonObject = JsonParser.parse(json);
        int s = jsonObject.getInteger("code");
        if (s != 1) {
            String message = jsonObject.getString("msg");
            if (!TextUtils.isEmpty(message)) {
                androidx.appcompat.widget.AppInit.showToast(message, 0);
            }
            return;
        }
        // The user bean is changed in memory first and then persisted, so saveUserBean has to
        // follow the loginWay assignment.
        UserManage.getUserBean().loginWay = 1;
        UserManage.saveUserBean();
        ConfigPreferences.setUserState(0);
        if (UserManage.isVivo()) {
            // Steps 3 and 5 of the same funnel are sent back to back.
            activity.tracker.reportFunnelEvent(3, FunnelEventReporter.funnelId2025);
            activity.tracker.reportFunnelEvent(5, FunnelEventReporter.funnelId2025);
        }
        activity.viewModel.navigateNext();
    }
}
