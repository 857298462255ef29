package callback;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.tormetra.libaihistory.ui.activitys.AiHistoryPicPlayActivity;

import json.JsonData;
import json.JsonUtil;

/**
 * Handles the answer to the delete request: code 1 closes the screen with RESULT_OK so the history
 * list reloads; any other code shows the server's msg. An empty body means no connection.
 */
public final class ResponseBodyObserver implements Observer<String> {
    public final AiHistoryPicPlayActivity activity;

    public ResponseBodyObserver(AiHistoryPicPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(String body) {
        if (TextUtils.isEmpty(body)) {
            Toast.makeText(activity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        JsonData data = JsonUtil.parse(body);
        if (data.getInteger("code").intValue() == 1) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
            return;
        }
        String msg = data.getString("msg");
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
