/*
 * Runs one of two actions picked by kind, which is fixed at construction: 0 shows an audio
 * reminder popup over the current activity, and any other value shows a fixed toast message.
 */
package com.tormetra.baselib.utils;

import app.AppContextHolder;
import com.tormetra.baselib.pop.PopAudioBornRemind;

public final class AudioRemindTask implements Runnable {

    public final int kind;

    @Override
    public void run() {
        switch (kind) {
            case 0:
                AudioRemindTask.this.showAudioRemind();
                break;
            default:
                AudioRemindTask.this.showUploadFailed();
                break;
        }
    }

    public AudioRemindTask(int kind) {
        this.kind = kind;
    }

    private void showAudioRemind() {
        // The popup is bound to whichever activity is current when run() executes, not when the
        // task was created.
        PopAudioBornRemind remind = new PopAudioBornRemind(AppContextHolder.getCurrentActivity());
        remind.showPopupWindow();
    }

    private void showUploadFailed() {
        String message = "图片上传失败，请稍后重试";
        androidx.appcompat.widget.AppInit.showToast(message, 0);
    }
}
