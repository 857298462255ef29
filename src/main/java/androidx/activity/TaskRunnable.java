package androidx.activity;

import com.tormetra.baselib.entities.FileDownParam;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.utils.FileUtils;

import app.AppLifecycleManager;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Background job posted by the file helpers. Code 24 downloads a FileDownParam: the url is
 * fetched with a blocking call and the stream is written to its outPath, and the param's listener
 * hears the outcome (the same job as IndexedJobRunnable case 24).
 */
public final class TaskRunnable implements Runnable {
    public final int code;
    public final Object arg;

    public TaskRunnable(int code, Object arg) {
        this.code = code;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (code) {
            case 24: {
                FileDownParam fileDownParam = (FileDownParam) arg;
                try {
                    Response execute = DataService.getOkHttpClient().newCall(new Request.Builder().url(fileDownParam.getUrl()).get().build()).execute();
                    if (!execute.isSuccessful()) {
                        execute.close();
                        fileDownParam.getOnFileWriteCallback().onFailed("HTTP " + execute.code(), fileDownParam);
                        break;
                    }
                    FileUtils.saveDownloadStream(AppLifecycleManager.getCurrentActivity(), fileDownParam, execute.body().byteStream(), fileDownParam.getOnFileWriteCallback());
                    // The response is closed only after the stream has been saved.
                    execute.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    fileDownParam.getOnFileWriteCallback().onFailed(e.getMessage(), fileDownParam);
                }
            }
        }
    }
}
