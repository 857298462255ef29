/*
 * Shows a toast with the whole seconds left until the model switch is due.
 */
package com.tormetra.baselib.mgr;

import android.widget.Toast;

import app.AppLifecycleManager;

import com.tormetra.baselib.utils.PlaybackStats;

public final class RemainingTimeToastRunnable implements Runnable {
    public final UserBean userBean;

    public RemainingTimeToastRunnable(UserBean userBean) {
        this.userBean = userBean;
    }

    @Override
    public final void run() {
        // 提示距离自动切换的剩余秒数
        long time = (userBean.changeModelTime + PlaybackStats.toDecimal(userBean.useModelDays).multiply(PlaybackStats.toDecimal(Integer.valueOf(86400000))).longValue()) - System.currentTimeMillis();
        Toast.makeText(AppLifecycleManager.getCurrentActivity(), "还差" + time / 1000 + "秒自动切", Toast.LENGTH_SHORT).show();
    }
}
