/*
 * Handles a string response on the play screen. An empty response shows a network-error toast.
 * JSON with code 1 closes the activity with a success result. Any other code shows msg as a toast
 * when msg is present.
 */
package zaltarel.listeners;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.tormetra.libpicdance.ui.AiZaltaRelPlayActivity;

import json.JsonData;
import json.JsonUtil;

public final class PlayResultObserver implements Observer {

    public final AiZaltaRelPlayActivity activity;

    public PlayResultObserver(AiZaltaRelPlayActivity aiZaltaRelPlayActivity) {
        this.activity = aiZaltaRelPlayActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        String str = (String) obj;
        AiZaltaRelPlayActivity aiZaltaRelPlayActivity = this.activity;
        int i = AiZaltaRelPlayActivity.DEFAULT_STATE;
        aiZaltaRelPlayActivity.getClass();
        if (TextUtils.isEmpty(str)) {
            Toast.makeText(aiZaltaRelPlayActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        JsonData parse = JsonUtil.parse(str);
        if (parse.getInteger("code").intValue() == 1) {
            // -1 is Activity.RESULT_OK, so whoever started this screen for a result receives
            // success before it closes.
            aiZaltaRelPlayActivity.setResult(-1);
            aiZaltaRelPlayActivity.finish();
            return;
        }
        String string = parse.getString("msg");
        // A failure with an empty msg returns silently and leaves the screen open.
        if (TextUtils.isEmpty(string)) {
            return;
        }
        Toast.makeText(aiZaltaRelPlayActivity, string, Toast.LENGTH_SHORT).show();
    }
}
