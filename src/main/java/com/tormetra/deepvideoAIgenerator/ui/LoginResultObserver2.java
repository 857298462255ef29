/*
 * Reacts to a login response string for LoginFirstActivity. An empty value shows a no-network
 * toast, and a code other than 1 shows the server message. Code 1 saves the login way, resets the
 * user state, reports funnel steps when UserManage.isVivo() is true, and moves the view model to
 * the next step.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.FunnelEventReporter;

import codec.JsonCodec;
import json.JsonObjectWrapper;

public final class LoginResultObserver2 implements Observer {

    public final LoginFirstActivity activity;

    public LoginResultObserver2(LoginFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object o) {
        String jsonStr = (String) o;
        LoginFirstActivity owner = activity;

        if (TextUtils.isEmpty(jsonStr)) {
            androidx.appcompat.widget.AppInit.showToast("无法连接到网络，请检查网络连接", 0);
        } else {
            JsonObjectWrapper userJsonObject = JsonCodec.parse(jsonStr);
            int state = userJsonObject.getInteger("code");
            if (state != 1) {
                String reason = userJsonObject.getString("msg");
                // A failed response without a message ends silently, with no toast.
                if (TextUtils.isEmpty(reason)) {
                    return;
                }

                androidx.appcompat.widget.AppInit.showToast(reason, 0);
            } else {
                // loginWay is set before saveUserBean so that the stored user includes it.
                UserManage.getUserBean().loginWay = 1;
                UserManage.saveUserBean();
                ConfigPreferences.setUserState(0);

                if (UserManage.isVivo()) {
                    // Steps 3 and 5 of the same funnel are both reported, in that order.
                    owner.eventLogger.reportFunnelEvent(3, FunnelEventReporter.funnelId2025);
                    owner.eventLogger.reportFunnelEvent(5, FunnelEventReporter.funnelId2025);
                }

                owner.viewModel.navigateNext();
            }
        }
    }
}
