package app.ai.result;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.tormetra.libaipicmosaic.ui.AiPicSmearActivity;

import org.json.JSONObject;

/**
 * Reply of the repaint start on the smear page. Code 1 means the task runs: the page closes with
 * RESULT_OK and the task shows in the repaint history. Any other code shows the server's message;
 * an empty reply means the request failed.
 */
public final class SmearStateObserver implements Observer<String> {
    public final AiPicSmearActivity activity;

    public SmearStateObserver(AiPicSmearActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(String reply) {
        activity.hideLoading();
        if (TextUtils.isEmpty(reply)) {
            Toast.makeText(activity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            JSONObject json = new JSONObject(reply);
            if (json.optInt("code") == 1) {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else {
                String msg = json.optString("msg");
                Toast.makeText(activity, TextUtils.isEmpty(msg) ? "任务提交失败，请稍后重试" : msg, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "任务提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }
}
