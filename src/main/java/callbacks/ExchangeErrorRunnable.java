package callbacks;

import android.text.TextUtils;
import android.widget.Toast;

import com.tormetra.deepvideoAIgenerator.ui.fragments.ExchangeVideoFragment;

/**
 * Shows, on the UI thread, why an exchange-video request was refused. type names the request
 * (1: video submit). Code 500 and an empty message show the generic data error; otherwise the
 * server's message is shown.
 */
public final class ExchangeErrorRunnable implements Runnable {
    public final ExchangeVideoFragment fragment;
    public final int code;
    public final String message;
    public final int type;

    public ExchangeErrorRunnable(ExchangeVideoFragment fragment, int code, String message, int type) {
        this.fragment = fragment;
        this.code = code;
        this.message = message;
        this.type = type;
    }

    @Override
    public final void run() {
        String text = (code == 500 || TextUtils.isEmpty(message)) ? "数据异常，请稍后重试" : message;
        Toast.makeText(fragment.fragmentActivity, text, Toast.LENGTH_SHORT).show();
    }
}
