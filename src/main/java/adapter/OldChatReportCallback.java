package adapter;

import android.util.Log;

import com.tormetra.baselib.net.HttpResult;
import com.tormetra.deepvideoAIgenerator.ui.MainActivity;

/**
 * One upload of an old-version chat session. The upload flag is committed without waiting for
 * these results, so both outcomes are only logged.
 */
public final class OldChatReportCallback extends ResultCallback<HttpResult<Object>> {
    public OldChatReportCallback(MainActivity activity) {
        super(activity);
    }

    @Override
    public void onSuccess(HttpResult<Object> data) {
        Log.d("apptag", "old chat uploaded");
    }

    @Override
    public void onError(String es) {
        Log.d("apptag", "old chat upload failed: " + es);
    }
}
