/*
 * Handles the server's answer to a VIP device check during login. It hides the loading view and
 * parses the response. Unless every flag passes, it sets the change-device switch in preferences
 * to 0 and finishes login. Only when isShow, isVip, isBindOtherUserCode, isReplaceNumIsPass and
 * replaceTotalNumIsPass all equal 1 does it set the switch to 1 and show the first account-change
 * popup, bound to the parsed entity.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.entities.ResponseDataEntity;
import com.tormetra.baselib.entities.VipDeviceEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.pop.PopVipAccountChangeStepOne;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.ResponseParser;

import json.JsonParser;

public final class VipDeviceObserver implements Observer {
    public final LoginActivity activity;

    public VipDeviceObserver(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        String str = (String) obj;
        LoginActivity loginActivity = this.activity;
        loginActivity.hideLoading();
        ResponseDataEntity parseResponse = ResponseParser.parseResponse(str, false);
        // An abnormal response finishes login without changing the stored switch.
        if (!parseResponse.isNormal) {
            loginActivity.finishLogin();
            return;
        }
        VipDeviceEntity vipDeviceEntity = new JsonParser().fromJson(VipDeviceEntity.class, parseResponse.result);
        // The checks run in order and stop at the first flag that is not 1, so any other value,
        // including 0, fails. Toasts appear only when isMoying is true. For example, isShow 1,
        // isVip 1 and isBindOtherUserCode 0 lands in the third branch: switch 0, then finishLogin.
        if (vipDeviceEntity.isShow != 1) {
            if (UserManage.isMoying()) {
                Toast.makeText(loginActivity, "开关关闭或者是订阅会员", Toast.LENGTH_SHORT).show();
            }
            ConfigPreferences.setShowChangeVipDeviceDoor(0);
            loginActivity.finishLogin();
        } else if (vipDeviceEntity.isVip != 1) {
            if (UserManage.isMoying()) {
                Toast.makeText(loginActivity, "非VIP", Toast.LENGTH_SHORT).show();
            }
            ConfigPreferences.setShowChangeVipDeviceDoor(0);
            loginActivity.finishLogin();
        } else if (vipDeviceEntity.isBindOtherUserCode != 1) {
            if (UserManage.isMoying()) {
                Toast.makeText(loginActivity, "绑定的就是在当前设备", Toast.LENGTH_SHORT).show();
            }
            ConfigPreferences.setShowChangeVipDeviceDoor(0);
            loginActivity.finishLogin();
        } else if (vipDeviceEntity.isReplaceNumIsPass != 1) {
            if (UserManage.isMoying()) {
                Toast.makeText(loginActivity, "30天内替换过", Toast.LENGTH_SHORT).show();
            }
            ConfigPreferences.setShowChangeVipDeviceDoor(0);
            loginActivity.finishLogin();
        } else if (vipDeviceEntity.replaceTotalNumIsPass != 1) {
            if (UserManage.isMoying()) {
                Toast.makeText(loginActivity, "30天内替换过", Toast.LENGTH_SHORT).show();
            }
            ConfigPreferences.setShowChangeVipDeviceDoor(0);
            loginActivity.finishLogin();
        } else {
            // This branch does not call finishLogin; login continues through the popup.
            ConfigPreferences.setShowChangeVipDeviceDoor(1);
            PopVipAccountChangeStepOne popVipAccountChangeStepOne = new PopVipAccountChangeStepOne(loginActivity);
            popVipAccountChangeStepOne.bindDevice(vipDeviceEntity);
            popVipAccountChangeStepOne.showPopupWindow();
        }
    }
}
