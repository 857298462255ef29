/*
 * Callback for saving a video to the gallery from VideoListFragment. It first hides the loading
 * indicator. On code 1 it shows a saved-to-album toast. On any other code it shows a save-failed
 * toast and reports the code and message under the saveFail key.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.app.Application;
import android.support.v4.media.SpecialEffectsHelper;

import toast.ToastHelper;
import androidx.fragment.app.AcsParams;

import app.AppLifecycleManager;

import com.tormetra.baselib.net.Contact;

public final class SaveVideoCallback implements Contact.SaveVideoToLocationCallBack {
    public final VideoListFragment fragment;

    @Override
    public void onSaveResult(int code, String message) {
        this.fragment.hideLoading();
        if (code == 1) {
            // Toasts are run through runOnUiThread on whichever activity AppLifecycleManager
            // reports as current, not on the fragment's own activity.
            AppLifecycleManager.getCurrentActivity().runOnUiThread(() -> ToastHelper.show("视频已保存至相册", 0));
        } else {
            AppLifecycleManager.getCurrentActivity().runOnUiThread(() -> ToastHelper.show("视频保存失败，请稍后重试", 0));

            Application application = AppLifecycleManager.application;
            StringBuilder code1 = SpecialEffectsHelper.buildStringBuilder("&code=", code, "&msg=");
            AcsParams.reportFailure(message, code1, application, "saveFail");
        }
    }

    public SaveVideoCallback(VideoListFragment fragment) {
        this.fragment = fragment;
    }
}
