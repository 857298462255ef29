/*
 * Uploads one local image and commits it to a task at a given position, with the reply handled by
 * TaskDetailCallback. run builds a multipart form and enqueues it on DataService's shared client,
 * so it returns before the reply arrives. Any exception while building is only printed.
 */
package app.mivovia;

import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.utils.AttributionManager;

import app.AppContextHolder;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class UploadRunnable implements Runnable {
    public final String filePath;
    public final int sort;
    public final String taskId;
    public final TaskDetailViewModel viewModel;

    // Uploads the image file and commits it to the task at the given sort position
    @Override // java.lang.Runnable
    public final void run() {
        TaskDetailViewModel taskDetailViewModel = this.viewModel;
        String str2 = this.filePath;
        int i = this.sort;
        String str3 = this.taskId;
        try {
            // acsparam comes from the current activity, not the application context the view
            // models use; if this throws, the catch prints it and no request is sent.
            String acsParam = AttributionManager.encryptContextParams(AppContextHolder.getCurrentActivity());
            MultipartBody.Builder builderType = new MultipartBody.Builder().setType(MultipartBody.FORM);
            File file = new File(str2);
            // The part uses the file's own name. A File request body is read when the request is
            // written, so a missing file surfaces later through TaskDetailCallback.onFailure
            // rather than here.
            builderType.addFormDataPart("file", file.getName(), RequestBody.create(file, MediaType.parse("image/*")));
            builderType.addFormDataPart("appCode", "deepvideoai");
            builderType.addFormDataPart("acsparam", acsParam);
            // sort is sent as decimal text; for example, 2 becomes "2".
            builderType.addFormDataPart("sort", String.valueOf(i));
            builderType.addFormDataPart("taskId", str3);
            RequestBody requestBodyBuild = builderType.build();
            Request requestBuild = new Request.Builder().url("https://backend.example/papp/ai_video/modify_local/upload_commit").post(requestBodyBuild).build();
            // loading is not set to true here; only TaskDetailCallback touches it, clearing it
            // when the call ends.
            DataService.getOkHttpClient().newCall(requestBuild).enqueue(new TaskDetailCallback(taskDetailViewModel));
        } catch (Exception e) {
            // When building fails, loading and errorResult stay unchanged, so observers get no
            // signal.
            e.printStackTrace();
        }
    }

    public UploadRunnable(TaskDetailViewModel taskDetailViewModel, String str, int i, String str2) {
        this.viewModel = taskDetailViewModel;
        this.filePath = str;
        this.sort = i;
        this.taskId = str2;
    }
}
