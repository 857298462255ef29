/*
 * Uploads an image for content audit and publishes the outcome on auditResult. uploadImage builds
 * a multipart form from the AttributionManager params, the app code and the file, then enqueues it
 * with AuditRequestCallback. That callback sends the response's result object through
 * AuditResultAction. After a request or parse failure it sends null through NullResultAction. A
 * response with code 0 is reported and its msg shown as a toast, and auditResult is left
 * unchanged.
 */
package app.ai.callback;

import android.app.Activity;
import android.widget.Toast;

import adapter.RequestHelper;
import androidx.lifecycle.MutableLiveData;
import app.AppLifecycleManager;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.net.RequestCallback;
import com.tormetra.baselib.utils.AttributionManager;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class ImageAuditViewModel extends RequestHelper {

    /**
     * A null value means the audit could not be completed; otherwise it holds the response's
     * result object.
     */
    public MutableLiveData<JSONObject> auditResult = new MutableLiveData<>();

    /**
     * 提交图片进行审核
     * @param imagePath 需要审核的图片完整路径
     */
    public final void uploadImage(String imagePath) {
        // The current activity supplies the params and is also the context for the toast in the
        // callback.
        Activity activity = AppLifecycleManager.getCurrentActivity();
        final String acsParam = AttributionManager.encryptContextParams(activity);
        String url = "https://backend.example" + "/aicamera/img_audit";
        File file = new File(imagePath);
        // Only the file name is sent as the part's filename, not the local path.
        String path = file.getName();
        // OkHttp reads the file when the body is written to the request, not at this point.
        RequestBody image = RequestBody.create(file, MediaType.parse("multipart/form-data"));
        MultipartBody uploadFileRequestBody = new MultipartBody.Builder()
                .addFormDataPart("acsparam", acsParam)
                .addFormDataPart("appCode", "YOUR_APP_CODE")
                .addFormDataPart("file", path, image)
                .build();

        DataService.postEnqueue(url, uploadFileRequestBody, new ImageAuditViewModel.AuditRequestCallback(activity));
    }

    final class AuditRequestCallback extends RequestCallback {

        // 供结果回调访问外部ViewModel
        final ImageAuditViewModel viewModel = ImageAuditViewModel.this;
        private final Activity activity;

        AuditRequestCallback(Activity activity) {
            this.activity = activity;
        }

        @Override
        public final void onFailed(String errorMsg) {
            UserManage.reportRequestError("imgAuditWarnCheck", errorMsg);
            postToMainThread(new NullResultAction(this));
        }

        /**
         * code为0时上报并提示msg，否则把result交给auditResult
         */
        @Override
        public final void onSuccess(String response) {
            try {
                JSONObject object = new JSONObject(response);
                // getInt and getString throw JSONException if code or msg is missing; the catch
                // below then reports the error and posts null.
                int code = object.getInt("code");
                String msg = object.getString("msg");
                if (code == 0) {
                    UserManage.reportRequestError("imgAuditWarnCheck", msg);
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                } else {
                    //正常图文审核返回值
                    JSONObject filterResult = object.getJSONObject("result");

                    // These values are discarded, but the calls throw if message or success is
                    // absent, so such a result posts null and never reaches observers as an
                    // object.
                    filterResult.getString("message");
                    filterResult.getBoolean("success");
                    postToMainThread(new AuditResultAction(this, filterResult));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                UserManage.reportRequestError("imgAuditWarnCheck", e.getMessage());
                postToMainThread(new NullResultAction(this));
            }
        }
    }

}
