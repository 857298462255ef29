package listener;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tormetra.libaippt.ui.PowerPointImageDetailActivity;

/**
 * Main-thread messages of the PPT picture page. Message 101 carries the outcome (Boolean) of the
 * background download of the PPT file (downloadRunnable): once the file is on the device the
 * download button offers "重新下载", as the page shows for a file it finds on start; a failure is
 * told to the user.
 */
public final class MessageCallback implements Handler.Callback {

    public final PowerPointImageDetailActivity activity;

    public MessageCallback(PowerPointImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        if (msg.what != 101) {
            return false;
        }
        if (Boolean.TRUE.equals(msg.obj)) {
            activity.binding.tvDownload.setText("重新下载");
        } else {
            Toast.makeText(activity, "文件下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
        return true;
    }
}
