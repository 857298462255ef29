/*
 * Observer that handles a string server response for the play activity. An empty response shows a
 * network-connection toast. A JSON body with code 1 closes the activity with RESULT_OK. Otherwise
 * the body's msg field is shown as a toast if it is non-empty.
 */
package app.dallavo.playback;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.tormetra.libaiperson.ui.DallaVoPlayActivity;

import json.JsonObjectWrapper;
import json.JsonParser;

public final class NetworkResponseHandler implements Observer {
    public final DallaVoPlayActivity activity;

    public NetworkResponseHandler(DallaVoPlayActivity output) {
        activity = output;
    }

    @Override
    public void onChanged(Object obj) {
        DallaVoPlayActivity activity = this.activity;
        String response = (String) obj;
        if (TextUtils.isEmpty(response)) {
            Toast.makeText(activity, "无法连接到网络，请检查网络连接", android.widget.Toast.LENGTH_SHORT).show();
            return;
        }
        JsonObjectWrapper jsonObject = JsonParser.parse(response);
        // Only a code equal to 1 counts as success; any other value falls through to the msg toast
        // and leaves the activity open.
        boolean isSuccess = jsonObject.getInteger("code").intValue() == 1;
        if (isSuccess) {
            activity.setResult(android.app.Activity.RESULT_OK);
            activity.finish();
            return;
        }
        String msg = jsonObject.getString("msg");
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(activity, msg, android.widget.Toast.LENGTH_SHORT).show();
        }
    }
}
