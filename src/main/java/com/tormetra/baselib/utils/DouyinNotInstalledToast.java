/*
 * Runnable that, when run, shows a short toast telling the user an app is not installed.
 */
package com.tormetra.baselib.utils;

import android.widget.Toast;

import toast.ToastHelper;

// 抖音未安装提示任务
public final class DouyinNotInstalledToast implements Runnable {

    @Override // 重写运行方法
    public final void run() {
        ToastHelper.showToast("未安装抖音", Toast.LENGTH_SHORT); // 显示未安装抖音的消息
    }
}
