/*
 * Handles the VIP status reply to the request posted by ContainerActionClickListener for the
 * personal-center container. Failure dismisses the container's loading view straight away, and a
 * response dismisses it on the UI thread. A normal response is parsed into a VipDeviceEntity. Only
 * when all five checked flags equal 1 is the device-change door set to 1 and
 * PopVipAccountChangeStepOne shown for that entity. Any other combination sets the door to 0,
 * removes the view tagged "recoverVip" and clears vipRecoverAdded, with a toast for debug users
 * naming the failed check.
 */
package app.ui.listeners;

import android.app.Activity;

import androidx.appcompat.widget.AppInit;

import com.tormetra.baselib.entities.ResponseDataEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.pop.PopVipAccountChangeStepOne;
import com.tormetra.baselib.utils.ConfigPreferences;

import okhttp3.Response;
import okhttp3.ResponseBody;

public final class VipStatusCallback implements okhttp3.Callback {

    public final com.tormetra.deepvideoAIgenerator.widgets.QuateTorPersonalCenterFuncContainer container;

    public VipStatusCallback(com.tormetra.deepvideoAIgenerator.widgets.QuateTorPersonalCenterFuncContainer container) {
        super();
        this.container = container;
    }

    @Override
    public final void onFailure(okhttp3.Call call, java.io.IOException e) {
        // On failure only the loading view is dismissed. No message is shown, and the recover
        // entry and preferences stay as they were.
        container.loadingView.dismiss();
    }

    @Override
    public final void onResponse(okhttp3.Call call, Response response) throws java.io.IOException {
        ResponseBody body = response.body();
        // The body is read here on the OkHttp callback thread, because string() blocks on I/O and
        // consumes the body. Only the handling of the text moves to the UI thread.
        String responseText = body.string();
        Activity activity = app.AppLifecycleManager.getCurrentActivity();
        // View changes must run on the UI thread. The activity used is the one in front when the
        // reply arrives.
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                container.loadingView.dismiss();
                com.tormetra.deepvideoAIgenerator.widgets.QuateTorPersonalCenterFuncContainer widget = container;
                String resp = responseText;
                ResponseDataEntity responseEntity = com.tormetra.baselib.utils.ResponseParser.parseResponse(resp, true);
                // A response that is not normal leaves preferences and views untouched, apart from
                // the dismissed loading view.
                if (responseEntity.isNormal) {
                    String result = responseEntity.result;
                    json.JsonParser parser = new json.JsonParser();
                    Object obj = parser.fromJson(com.tormetra.baselib.entities.VipDeviceEntity.class, result);
                    com.tormetra.baselib.entities.VipDeviceEntity device = (com.tormetra.baselib.entities.VipDeviceEntity) obj;

                    // The checks run in the order isShow, isVip, isBindOtherUserCode,
                    // isReplaceNumIsPass, replaceTotalNumIsPass. The first one that is not 1
                    // decides the branch. For example, isShow 1, isVip 1 and isBindOtherUserCode 0
                    // takes the branch with the third debug toast.
                    if (device.isShow == 1) {
                        if (device.isVip == 1) {
                            if (device.isBindOtherUserCode == 1) {
                                if (device.isReplaceNumIsPass == 1) {
                                    if (device.replaceTotalNumIsPass == 1) {
                                        // Only this path stores 1 and shows the change popup,
                                        // which is bound to the parsed entity before it is shown.
                                        ConfigPreferences.setShowChangeVipDeviceDoor(1);
                                        Activity current = app.AppLifecycleManager.getCurrentActivity();
                                        PopVipAccountChangeStepOne pop = new PopVipAccountChangeStepOne(current);
                                        pop.bindDevice(device);
                                        pop.showPopupWindow();
                                        return;
                                    }
                                    // Reached when replaceTotalNumIsPass is not 1. It shows the
                                    // same debug toast as the isReplaceNumIsPass branch.
                                    if (UserManage.isDebugUser()) {
                                        AppInit.showToast("30天内替换过", 0);
                                    }
                                    // Each failing branch repeats the same three steps: door 0,
                                    // remove the "recoverVip" view, clear the flag. Keep them in
                                    // step, or the container's state will depend on which check
                                    // failed.
                                    ConfigPreferences.setShowChangeVipDeviceDoor(0);
                                    widget.removeViewByTag("recoverVip");
                                    widget.vipRecoverAdded = false;
                                    return;
                                }
                                // Reached when isReplaceNumIsPass is not 1, before
                                // replaceTotalNumIsPass is looked at.
                                if (UserManage.isDebugUser()) {
                                    AppInit.showToast("30天内替换过", 0);
                                }
                                ConfigPreferences.setShowChangeVipDeviceDoor(0);
                                widget.removeViewByTag("recoverVip");
                                widget.vipRecoverAdded = false;
                                return;
                            } else {
                                // Reached when isBindOtherUserCode is not 1, even though isShow
                                // and isVip are 1.
                                if (UserManage.isDebugUser()) {
                                    AppInit.showToast("绑定的就是在当前设备", 0);
                                }
                                ConfigPreferences.setShowChangeVipDeviceDoor(0);
                                widget.removeViewByTag("recoverVip");
                                widget.vipRecoverAdded = false;
                                return;
                            }
                        }
                        // Reached when isShow is 1 but isVip is not.
                        if (UserManage.isDebugUser()) {
                            AppInit.showToast("非VIP", 0);
                        }
                        ConfigPreferences.setShowChangeVipDeviceDoor(0);
                        widget.removeViewByTag("recoverVip");
                        widget.vipRecoverAdded = false;
                        return;
                    }
                    // Reached when isShow is not 1. No other flag is looked at.
                    if (UserManage.isDebugUser()) {
                        AppInit.showToast("开关关闭或者是订阅会员", 0);
                    }
                    ConfigPreferences.setShowChangeVipDeviceDoor(0);
                    widget.removeViewByTag("recoverVip");
                    widget.vipRecoverAdded = false;
                }
            }
        });
    }
}
