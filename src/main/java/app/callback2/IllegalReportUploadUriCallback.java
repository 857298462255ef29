/*
 * Reports the outcome of an upload started for a PopIllegalReport with a picked Uri. Failure shows
 * a short toast on the main thread. Success queues a CameraTaskRunnable with code 13 and that Uri,
 * then records the returned URL in imagePaths.
 */
package app.callback2;

import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.camera.CameraTaskRunnable;
import upload.UploadCallback;

import com.tormetra.baselib.pop.PopIllegalReport;

public final class IllegalReportUploadUriCallback implements UploadCallback {

    public final PopIllegalReport report;
    public final Uri uri;

    public IllegalReportUploadUriCallback(PopIllegalReport report, Uri uri) {
        this.report = report;
        this.uri = uri;
    }

    @Override
    public final void onUploadFailure() {
        ContextCompat.getMainExecutor(report.context).execute(new Runnable() {
            @Override
            public final void run() {
                Toast.makeText(report.context, "上传失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public final void onUploadSuccess(String url, boolean isSuccess) {
        ContextCompat.getMainExecutor(report.context).execute(new CameraTaskRunnable(this, 13, uri));
        // The URL is added on the reporting thread, not inside the queued runnable, and isSuccess
        // is not checked.
        report.imagePaths.add(url);
    }
}
