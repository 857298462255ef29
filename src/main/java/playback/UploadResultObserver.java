/*
 * Reacts to an upload response string. A null or empty response means there is no network
 * connection. A JSON response with code 1 closes the activity with RESULT_OK; any other code shows
 * the server's msg, if there is one.
 */
package playback;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.tormetra.libaipicsing.ui.CalnoVikPlayActivity;

import json.JsonData;
import json.JsonUtil;

public final class UploadResultObserver implements Observer {
    public final CalnoVikPlayActivity activity;

    public UploadResultObserver(CalnoVikPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object result) {
        String response = (String) result;
        // TextUtils.isEmpty treats null and the empty string alike, so both take the no-network
        // path.
        if (TextUtils.isEmpty(response)) {
            Toast.makeText(this.activity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
        } else {
            JsonData json = JsonUtil.parse(response);
            // intValue is called directly on getInteger's result, so the parsed response must
            // carry a code.
            if (json.getInteger("code").intValue() == 1) {
                this.activity.setResult(Activity.RESULT_OK);
                this.activity.finish();
            } else {
                String msg = json.getString("msg");
                // An empty msg shows nothing and leaves the activity open with no feedback.
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(this.activity, msg, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
