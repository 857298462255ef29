/*
 * Handles the result of saving a video locally. It hides the activity's loading indicator, then
 * posts a success or failure toast to the top activity's UI thread.
 */
package playback;

import android.app.Application;

import androidx.fragment.app.ActivityAndReportHelpers;

import com.tormetra.baselib.net.Contact;
import com.tormetra.libaipicsing.ui.CalnoVikPlayActivity;

import app.AppHolder;

public final class SaveVideoCallback implements Contact.SaveVideoToLocationCallBack {
    public final CalnoVikPlayActivity activity;

    public SaveVideoCallback(CalnoVikPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSaveResult(int result, String savePath) {
        // Loading is hidden first, whatever the outcome.
        this.activity.hideLoading();
        // Only result code 1 counts as success. Any other code also passes the save path, the
        // code, the application and a saveFail tag to appendAndReport.
        if (result == 1) {
            AppHolder.getTopActivity().runOnUiThread(new SaveSuccessRunnable());
        } else {
            AppHolder.getTopActivity().runOnUiThread(new SaveFailRunnable());
            Application application = AppHolder.application;
            ActivityAndReportHelpers.appendAndReport(savePath, android.support.v4.media.FormBodyHelper.buildStringBuilder("&code=", result, "&msg="), application, "saveFail");
        }
    }
}
