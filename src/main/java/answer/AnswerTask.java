package answer;

import android.app.Activity;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.HttpResult;

import download.DownloadFileTask;

/**
 * Posted to the UI thread when the upgrade goods request answered with a code other than 1: the
 * reply is reported and the popup is told loading failed (it shows a toast and closes). kind
 * names the step that posts it; the goods list reply posts kind 1.
 */
public final class AnswerTask implements Runnable {
    public final Activity activity;
    public final HttpResult result;
    public final DownloadFileTask listener;
    public final int code;
    public final int kind;

    public AnswerTask(Activity activity, HttpResult result, DownloadFileTask listener, int code, int kind) {
        this.activity = activity;
        this.result = result;
        this.listener = listener;
        this.code = code;
        this.kind = kind;
    }

    @Override
    public void run() {
        UserManage.reportRequestErrorDetail("listgoods", result.msg, "&code=" + code);
        listener.showUpgradePrice(code, null);
    }
}
