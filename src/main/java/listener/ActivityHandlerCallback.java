package listener;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tormetra.libaippt.ui.PowerPointWebActivity;

/**
 * Main-thread messages of the PPT web page. Message 101 carries the outcome (Boolean) of a
 * download of the PPT file: once the file is on the device the download button offers "重新下载",
 * as the page shows for a file it finds on start; a failure is told to the user.
 */
public final class ActivityHandlerCallback implements Handler.Callback {

    public final PowerPointWebActivity activity;

    public ActivityHandlerCallback(PowerPointWebActivity activity) {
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
            Toast.makeText(activity, "PPT下载失败,请重新点击分享或保存下载", Toast.LENGTH_SHORT).show();
        }
        return true;
    }
}
