/*
 * Parses a VIP-device check response and stores whether the change-VIP-device entry should be
 * shown. The stored value is 1 only when isShow, isVip, isBindOtherUserCode, isReplaceNumIsPass
 * and replaceTotalNumIsPass all equal 1, and 0 otherwise. The checks run in that order and stop at
 * the first flag that fails, showing a diagnostic toast on test devices. An abnormal response
 * leaves the stored setting untouched.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.widget.Toast;

import androidx.lifecycle.Observer;
import com.tormetra.baselib.entities.ResponseDataEntity;
import com.tormetra.baselib.entities.VipDeviceEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.ResponseParser;
import json.JsonParser;

public final class VipDeviceCheckObserver implements Observer<String> {
    public final MainActivity activity;

    public VipDeviceCheckObserver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onChanged(String json) {
        MainActivity mainActivity = this.activity;
        boolean fromGuide = MainActivity.fromGuide;
        mainActivity.getClass();
        // Only isNormal and result are read from the parsed response.
        ResponseDataEntity parseResponse = ResponseParser.parseResponse(json, false);
        if (parseResponse.isNormal) {
            // Each flag must equal exactly 1 to pass, so any other value counts as a failure.
            VipDeviceEntity vipDeviceEntity = new JsonParser().fromJson(VipDeviceEntity.class, parseResponse.result);
            if (vipDeviceEntity.isShow != 1) {
                if (UserManage.isTestDevice()) {
                    Toast.makeText(mainActivity, "开关关闭或者是订阅会员", Toast.LENGTH_SHORT).show();
                }
                ConfigPreferences.setShowChangeVipDeviceDoor(0);
                return;
            }
            if (vipDeviceEntity.isVip != 1) {
                if (UserManage.isTestDevice()) {
                    Toast.makeText(mainActivity, "非VIP", Toast.LENGTH_SHORT).show();
                }
                ConfigPreferences.setShowChangeVipDeviceDoor(0);
                return;
            }
            if (vipDeviceEntity.isBindOtherUserCode != 1) {
                if (UserManage.isTestDevice()) {
                    Toast.makeText(mainActivity, "绑定的就是在当前设备", Toast.LENGTH_SHORT).show();
                }
                ConfigPreferences.setShowChangeVipDeviceDoor(0);
                return;
            }
            // Both replacement checks show the same toast text, so on a test device the message
            // alone does not tell which limit failed.
            if (vipDeviceEntity.isReplaceNumIsPass != 1) {
                if (UserManage.isTestDevice()) {
                    Toast.makeText(mainActivity, "30天内替换过", Toast.LENGTH_SHORT).show();
                }
                ConfigPreferences.setShowChangeVipDeviceDoor(0);
            } else if (vipDeviceEntity.replaceTotalNumIsPass != 1) {
                if (UserManage.isTestDevice()) {
                    Toast.makeText(mainActivity, "30天内替换过", Toast.LENGTH_SHORT).show();
                }
                ConfigPreferences.setShowChangeVipDeviceDoor(0);
            } else {
                // This branch is reached only when all five flags are 1.
                ConfigPreferences.setShowChangeVipDeviceDoor(1);
            }
        }
    }
}
