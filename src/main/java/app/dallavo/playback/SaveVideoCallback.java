/*
 * Callback for saving a video to the album from the play activity. It hides the loading indicator,
 * then shows a success or failure toast on the UI thread of whichever activity AppContextHolder
 * reports as current. On failure it also reports the error.
 */
package app.dallavo.playback;

import android.app.Application;
import android.support.v4.media.FormBodyHelper;

import androidx.fragment.app.ActivityAndReportHelpers;
import androidx.appcompat.widget.AppInit;

import app.AppContextHolder;
import com.tormetra.baselib.net.Contact;
import com.tormetra.libaiperson.ui.DallaVoPlayActivity;

public final class SaveVideoCallback implements Contact.SaveVideoToLocationCallBack {
    public final DallaVoPlayActivity activity;

    public SaveVideoCallback(DallaVoPlayActivity outer) {
        activity = outer;
    }

    @Override
    public void onSaveResult(int saveResult, String errMsg) {
        DallaVoPlayActivity outer = activity;
        outer.hideLoading();

        // A result of 1 is the only success value; every other result takes the failure branch.
        if (saveResult == 1) {
            // The toast is posted through the current activity with runOnUiThread rather than
            // shown directly, so it appears on the UI thread whichever thread delivered the
            // result.
            AppContextHolder.getCurrentActivity().runOnUiThread(
                    new Runnable() {
                        @Override
                        public final void run() {
                            AppInit.showToast("视频已保存至相册", 0);
                        }
                    }
            );
        } else {
            AppContextHolder.getCurrentActivity().runOnUiThread(
                    new Runnable() {
                        @Override
                        public final void run() {
                            AppInit.showToast("视频保存失败，请稍后重试", 0);
                        }
                    }
            );
            // On failure, errMsg and the result code are also passed to ActivityAndReportHelpers with the
            // application context and the tag "saveFail".
            Application appCtx = AppContextHolder.application;
            ActivityAndReportHelpers.appendAndReport(
                    errMsg,
                    FormBodyHelper.buildStringBuilder("&code=", saveResult, "&msg="),
                    appCtx,
                    "saveFail"
            );
        }
    }
}
