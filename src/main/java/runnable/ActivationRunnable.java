package runnable;

import android.os.Handler;

import com.tormetra.baselib.net.ApiConstant;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.utils.AttributionManager;
import com.tormetra.deepvideoAIgenerator.ui.MainActivity;

import adapter.ReportAppCallback;
import okhttp3.FormBody;
import okhttp3.Request;

/**
 * Background work started from MainActivity.initData; index picks the job. 22: the app report
 * (REPORT_APP) with the encrypted activation parameters. ReportAppCallback sets "is_report_app"
 * on any response, which stops MainActivity from starting this again.
 */
public final class ActivationRunnable implements Runnable {
    public final MainActivity activity;
    public final int index;
    /**
     * The presenter's main-thread handler, for work that must run on the UI thread.
     */
    public final Handler handler;

    public ActivationRunnable(MainActivity activity, int index, Handler handler) {
        this.activity = activity;
        this.index = index;
        this.handler = handler;
    }

    @Override
    public final void run() {
        switch (index) {
            case 22: {
                String param = AttributionManager.aesEncryptHex(AttributionManager.buildActivationParams(activity).toString());
                FormBody body = new FormBody.Builder()
                        .add("param", param)
                        .add("appCode", "deepvideoai")
                        .build();
                DataService.getOkHttpClient().newCall(new Request.Builder().post(body)
                        .url(ApiConstant.REPORT_APP)
                        .addHeader("Content-Type", "text/plain").build()).enqueue(new ReportAppCallback());
                break;
            }
            default:
                break;
        }
    }
}
