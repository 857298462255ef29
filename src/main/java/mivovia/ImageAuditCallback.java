package mivovia;

import android.app.Activity;
import android.widget.Toast;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of /aicamera/img_audit for the picture the drawing tab sends. The address of the audited
 * upload goes to the view model's inspirationLiveData; "" when the request failed or the picture
 * did not pass, so the observer only hides loading.
 */
public final class ImageAuditCallback extends RequestCallback {
    public final MivoViaViewModel viewModel;
    public final Activity activity;

    public ImageAuditCallback(MivoViaViewModel viewModel, Activity activity) {
        this.viewModel = viewModel;
        this.activity = activity;
    }

    @Override
    public void onFailed(String msg) {
        UserManage.reportRequestError("imgAuditWarnCheck", msg);
        viewModel.inspirationLiveData.setValue("");
    }

    @Override
    public void onSuccess(String data) {
        try {
            JSONObject object = new JSONObject(data);
            int code = object.getInt("code");
            String msg = object.optString("msg");
            // Code 0: the server refused the request; its message is shown.
            if (code == 0) {
                UserManage.reportRequestError("imgAuditWarnCheck", msg);
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                viewModel.inspirationLiveData.setValue("");
                return;
            }
            JSONObject result = object.getJSONObject("result");
            if (result.getBoolean("success")) {
                viewModel.inspirationLiveData.setValue(result.optString("url"));
            } else {
                // The audit message says why the picture was refused.
                Toast.makeText(activity, result.optString("message"), Toast.LENGTH_SHORT).show();
                viewModel.inspirationLiveData.setValue("");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            UserManage.reportRequestError("imgAuditWarnCheck", e.getMessage());
            viewModel.inspirationLiveData.setValue("");
        }
    }
}
