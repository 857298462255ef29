/*
 * Passes the Intent from a returned activity result to the PopIllegalReport's image handler; a
 * result carrying no Intent is ignored.
 */
package app.callback2;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.tormetra.baselib.pop.PopIllegalReport;

public final class IllegalReportResultListener implements ActivityResultCallback {

    public final PopIllegalReport report;

    public IllegalReportResultListener(PopIllegalReport report) {
        this.report = report;
    }

    @Override
    public final void onActivityResult(Object obj) {
        // The raw callback type delivers Object, so it is cast to ActivityResult.
        Intent data = ((ActivityResult) obj).getData();
        if (data != null) {
            report.handleImagePicked(data);
        }
    }
}
