package adapter;

import com.tormetra.baselib.mgr.UserManage;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The reply to a video feedback (like or dislike) report. Nothing waits for the outcome: a transport failure, an unreadable reply or a reply with a
 * code other than 1 is only reported under "likeordislike".
 */
public final class ActivityHandlerCallback implements Callback {

    @Override
    public void onFailure(Call call, IOException e) {
        UserManage.reportRequestError("likeordislike", e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            String body = response.body() == null ? "" : response.body().string();
            JSONObject json = new JSONObject(body);
            int code = json.optInt("code", 0);
            if (code != 1) {
                UserManage.reportRequestErrorDetail("likeordislike", json.optString("msg", ""), "&code=" + code);
            }
        } catch (Exception e) {
            e.printStackTrace();
            UserManage.reportRequestError("likeordislike", e.getMessage());
        }
    }
}
