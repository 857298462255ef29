package listener;

import android.app.Activity;
import android.widget.Toast;

import com.tormetra.libaippt.ui.PowerPointImageDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * OkHttp callback of PowerPointImageDetailActivity.postModify: type is "1" for a rename to title,
 * anything else for a delete. On the page's UI thread the loading view is hidden; code 1 renames
 * the page (and marks a result for the caller) or closes it with RESULT_OK after a delete; any
 * other answer shows the failure toast.
 */
public final class PlainWebViewClient implements Callback {

    public final PowerPointImageDetailActivity activity;
    public final String type;
    public final String title;

    public PlainWebViewClient(PowerPointImageDetailActivity activity, String type, String title) {
        this.activity = activity;
        this.type = type;
        this.title = title;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.hideLoading();
                showFailure();
            }
        });
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // The body is read here, off the main thread; it can be read only once.
        String body = response.body().string();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.hideLoading();
                try {
                    if (new JSONObject(body).getInt("code") != 1) {
                        showFailure();
                    } else if ("1".equals(type)) {
                        activity.pptName = title;
                        activity.binding.tvPowerPointName.setText(title);
                        activity.hasResult = true;
                    } else {
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    }
                } catch (JSONException e) {
                    showFailure();
                }
            }
        });
    }

    private void showFailure() {
        Toast.makeText(activity, "1".equals(type) ? "修改名称失败，请稍后重试" : "删除失败，请稍后重试", Toast.LENGTH_SHORT).show();
    }
}
