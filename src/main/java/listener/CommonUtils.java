package listener;

import android.widget.Toast;

import com.tormetra.libaippt.ui.PowerPointWebActivity;

import java.io.IOException;

import app.elvolia.listener.PptEditCallback;
import app.tasks.TaskRunnable;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * OkHttp callback of PowerPointWebActivity.modifyPptInfo: from is "1" for a rename to title,
 * anything else for a delete. The reply body is handed to the activity's UI thread (TaskRunnable
 * case 5 applies it); a failed request hides the loading view and shows the failure toast.
 */
public final class CommonUtils implements Callback {

    public final PowerPointWebActivity activity;
    public final String from;
    public final String title;

    public CommonUtils(PowerPointWebActivity activity, String from, String title) {
        this.activity = activity;
        this.from = from;
        this.title = title;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.hideLoading();
                Toast.makeText(activity, "1".equals(from) ? "修改名称失败，请稍后重试" : "删除失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // The body is read here, off the main thread; it can be read only once.
        String body = response.body().string();
        activity.runOnUiThread(new TaskRunnable(new PptEditCallback(activity), body, from, title, 5));
    }
}
