package callbacks;

import android.net.Uri;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.tormetra.baselib.pop.PopIllegalReport;

import upload.UploadCallback;

/**
 * Upload callback for an image picked for a violation report. A failure shows a toast; a success
 * shows the picked image in the slot the picker was opened for and records the URL.
 */
public final class ReportUploadCallback implements UploadCallback {
    public final PopIllegalReport report;
    public final Uri uri;

    public ReportUploadCallback(PopIllegalReport report, Uri uri) {
        this.report = report;
        this.uri = uri;
    }

    @Override
    public void onUploadFailure() {
        ContextCompat.getMainExecutor(report.context).execute(() ->
                Toast.makeText(report.context, "上传失败，请稍后重试", Toast.LENGTH_SHORT).show());
    }

    @Override
    public void onUploadSuccess(String url, boolean isVideo) {
        ContextCompat.getMainExecutor(report.context).execute(() -> {
            ImageView slot = report.imageViews.get(report.pendingSlot);
            slot.setImageURI(uri);
        });
        report.imagePaths.add(url);
    }
}
