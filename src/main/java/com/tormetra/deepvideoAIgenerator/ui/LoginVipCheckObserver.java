/*
 * Handles the server's VIP-device check after login. It decides whether to finish login directly
 * or to show the account-change popup. The response is parsed into a VipDeviceEntity, whose five
 * flags are tested in a fixed order. The first flag that is not 1 stores a "door" preference of 0
 * and finishes login. The popup appears only when all five flags equal 1.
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

public final class LoginVipCheckObserver implements Observer {

    public final LoginFirstActivity activity;

    public LoginVipCheckObserver(LoginFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object result) {
        // The loading indicator is hidden before any branch, so every outcome clears it.
        activity.hideLoading();
        final ResponseDataEntity responseDataEntity = ResponseParser.parseResponse((String) result, false);
        // An abnormal response skips the flag checks entirely and completes login as usual.
        if (!responseDataEntity.isNormal) {
            activity.finishLogin();
            return;
        }
        VipDeviceEntity entity = new JsonParser().fromJson(VipDeviceEntity.class, responseDataEntity.result);
        // The checks run in order: isShow, isVip, isBindOtherUserCode, isReplaceNumIsPass,
        // replaceTotalNumIsPass. For example, isShow=1, isVip=1 and isBindOtherUserCode=0 stops at
        // the third check. The toasts appear only when UserManage.isMoying() is true. The last two
        // branches show the same message.
        if (entity.isShow != 1) {
            if (UserManage.isMoying()) {
                Toast.makeText(activity, "开关关闭或者是订阅会员", Toast.LENGTH_SHORT).show();
            }
            ConfigPreferences.setShowChangeVipDeviceDoor(0);
            activity.finishLogin();
            return;
        } else if (entity.isVip != 1) {
            if (UserManage.isMoying()) {
                Toast.makeText(activity, "非VIP", Toast.LENGTH_SHORT).show();
            }
            ConfigPreferences.setShowChangeVipDeviceDoor(0);
            activity.finishLogin();
            return;
        } else if (entity.isBindOtherUserCode != 1) {
            if (UserManage.isMoying()) {
                Toast.makeText(activity, "绑定的就是在当前设备", Toast.LENGTH_SHORT).show();
            }
            ConfigPreferences.setShowChangeVipDeviceDoor(0);
            activity.finishLogin();
            return;
        } else if (entity.isReplaceNumIsPass != 1) {
            if (UserManage.isMoying()) {
                Toast.makeText(activity, "30天内替换过", Toast.LENGTH_SHORT).show();
            }
            ConfigPreferences.setShowChangeVipDeviceDoor(0);
            activity.finishLogin();
            return;
        } else if (entity.replaceTotalNumIsPass != 1) {
            if (UserManage.isMoying()) {
                Toast.makeText(activity, "30天内替换过", Toast.LENGTH_SHORT).show();
            }
            ConfigPreferences.setShowChangeVipDeviceDoor(0);
            activity.finishLogin();
            return;
        } else {
            // On this path, finishLogin is not called here. The door preference is set to 1, and
            // the flow continues inside PopVipAccountChangeStepOne with the parsed device entity.
            ConfigPreferences.setShowChangeVipDeviceDoor(1);
            final PopVipAccountChangeStepOne popup = new PopVipAccountChangeStepOne(activity);
            popup.bindDevice(entity);
            popup.showPopupWindow();
            return;
        }
    }
}
