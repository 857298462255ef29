package playcontrol;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.tormetra.libaihistory.ui.activitys.AiHistoryPlayActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the answer to the history play page's delete request: code 1 closes the page with
 * RESULT_OK so the history list reloads; any other code shows the server's msg. An empty body
 * means no connection.
 */
public final class ResponseObserver implements Observer<String> {
    public final AiHistoryPlayActivity activity;

    public ResponseObserver(AiHistoryPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(String body) {
        if (TextUtils.isEmpty(body)) {
            Toast.makeText(activity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            JSONObject reply = new JSONObject(body);
            if (reply.optInt("code") == 1) {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                return;
            }
            String msg = reply.optString("msg");
            if (!TextUtils.isEmpty(msg)) {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            Toast.makeText(activity, "删除失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }
}
