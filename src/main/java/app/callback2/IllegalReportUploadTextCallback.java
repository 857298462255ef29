/*
 * Reports the outcome of an upload started for a PopIllegalReport. Failure shows a short toast.
 * Success queues an AnswerRunnable with code 20 and the text content, then records the returned
 * URL in the report's imagePaths.
 */
package app.callback2;

import android.widget.Toast;

import androidx.core.content.ContextCompat;

import upload.UploadCallback;
import app.tasks.AnswerRunnable;

import com.tormetra.baselib.pop.PopIllegalReport;

public final class IllegalReportUploadTextCallback implements UploadCallback {

    public final PopIllegalReport report;
    public final String textContent;

    public IllegalReportUploadTextCallback(PopIllegalReport report, String textContent) {
        this.report = report;
        this.textContent = textContent;
    }

    @Override
    public final void onUploadFailure() {
        // Goes through the context's main executor so the toast shows on the UI thread, whatever
        // thread reports the result.
        ContextCompat.getMainExecutor(report.context).execute(new Runnable() {
            @Override
            public final void run() {
                Toast.makeText(report.context, "上传失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public final void onUploadSuccess(String url, boolean isSuccess) {
        ContextCompat.getMainExecutor(report.context).execute(new AnswerRunnable(this, 20, textContent));
        report.imagePaths.add(url);
    }
}
