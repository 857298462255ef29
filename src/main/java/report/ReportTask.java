package report;

import android.text.TextUtils;
import android.util.Log;

import com.tormetra.baselib.utils.FileUtils;

/**
 * Callback of a background download whose caller does not wait for the file (a cached resource, a
 * digital-human cover); kind names the caller: 11 a cached file of getOrDownloadFile, 13 and 14 the
 * cover of a digital-human task. It only reports where the file landed; an empty path means the
 * download failed.
 */
public final class ReportTask implements FileUtils.FileCallback {
    public final int kind;

    public ReportTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onFinished(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            Log.w("ReportTask", "download " + kind + " failed");
        } else {
            Log.d("ReportTask", "download " + kind + " saved to " + filePath);
        }
    }
}
