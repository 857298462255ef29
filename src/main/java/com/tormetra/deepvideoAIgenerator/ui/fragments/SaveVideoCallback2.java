/*
 * Handles the result of saving a video to the device. It always hides the loading state first,
 * then shows a success toast for code 1. Any other code shows a failure toast and reports a
 * "saveFail" event with the code and message.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.app.Application;
import android.support.v4.media.FormBodyHelper;

import androidx.appcompat.widget.AppInit;
import androidx.fragment.app.ActivityAndReportHelpers;

import com.tormetra.baselib.net.Contact;
import app.AppContextHolder;

public final class SaveVideoCallback2 implements Contact.SaveVideoToLocationCallBack {
    public final MivoViaHistoryFragment fragment;

    public SaveVideoCallback2(MivoViaHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSaveResult(int code, String msg) {
        fragment.hideLoading();
        // Only code 1 counts as success; every other value, including 0, takes the failure branch.
        if (code == 1) {
            AppContextHolder.AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() { AppInit.showToast("视频已保存至相册", 0); }
            });
        } else {
            AppContextHolder.AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() { AppInit.showToast("视频保存失败，请稍后重试", 0); }
            });
            Application app = AppContextHolder.AppLifecycleManager.application;

            // The builder starts as "&code=<code>&msg=", for example "&code=3&msg=", and is passed
            // to appendAndReport with msg and the "saveFail" event name.
            ActivityAndReportHelpers.appendAndReport(msg, FormBodyHelper.buildStringBuilder("&code=", code, "&msg="), app, "saveFail");
        }
    }
}
