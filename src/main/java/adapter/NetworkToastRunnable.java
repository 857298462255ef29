/*
 * Shows a short toast on the given activity and picks the message by id. Ids 0 and 1 show the same
 * first message; id 2 and every other value show the same second message.
 */
package adapter;

import android.app.Activity;
import android.widget.Toast;

import com.tormetra.baselib.utils.PlaybackStats;

import java.util.ArrayList;

public final class NetworkToastRunnable implements Runnable {
    public final Activity activity;
    // selects which toast run() shows
    public final int id;

    public NetworkToastRunnable(Activity activity, int i) {
        this.id = i;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.id) {
            case 0:
                // Toast.makeText needs a thread with a Looper, so this runnable is meant to be run
                // on the activity's UI thread.
                Toast.makeText(this.activity, "无法连接到网络", Toast.LENGTH_SHORT).show();
                return;
            case 1:
                Activity activity = this.activity;
                ArrayList arrayList = PlaybackStats.records;
                Toast.makeText(activity, "无法连接到网络", Toast.LENGTH_SHORT).show();
                return;
            case 2:
                Toast.makeText(this.activity, "内容审核失败，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            default:
                Toast.makeText(this.activity, "内容审核失败，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
