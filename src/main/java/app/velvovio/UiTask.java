/*
 * A Runnable that carries one of two jobs, chosen by which constructor built it, and run() casts
 * the generic fields back to the types that constructor stored. For the dialog job it hides the
 * loading view, shows a toast on a network error and ignores a failure code. For any other code it
 * stores the answer and chat list on the dialog and starts printing the answer into the input
 * field. The dance job builds a multipart form and enqueues it on the shared OkHttp client, and
 * the response is handled by a TaskResultCallback that holds the view model.
 */
package app.velvovio;

import android.widget.Toast;

import com.tormetra.baselib.entities.AiBaiduChatStreamResult;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.utils.AttributionManager;
import com.tormetra.libpicdance.viewmodel.DanceTaskViewModel;
import com.tormetra.libpicdance.viewmodel.TaskResultCallback;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import app.AppLifecycleManager;
import app.ai.model.ResultCode;

// kind 0: shows an AI answer in the dialog; kind 1: submits a dance task
public final class UiTask implements Runnable {
    /**
     * The four fields below hold different types for each kind, so they are only valid when read
     * back with the casts in run().
     */
    public final int kind;
    public final Object target;
    public final Object top;
    public final int extra;
    public final Object payload;

    public UiTask(VelvoVioDialog velvoVioDialog, int i, AiBaiduChatStreamResult aiBaiduChatStreamResult, List list) {
        this.kind = 0;
        this.target = velvoVioDialog;
        this.extra = i;
        this.top = aiBaiduChatStreamResult;
        this.payload = list;
    }

    public UiTask(DanceTaskViewModel danceTaskViewModel, String str, int i, String str2) {
        this.kind = 1;
        this.target = danceTaskViewModel;
        this.top = str;
        this.extra = i;
        this.payload = str2;
    }

    @Override
    public final void run() {
        // Any value other than 0 takes the default branch, which is why only the two constructors
        // may set kind.
        switch (this.kind) {
            case 0: {
                VelvoVioDialog velvoVioDialog = (VelvoVioDialog) this.target;
                int i = this.extra;
                AiBaiduChatStreamResult aiBaiduChatStreamResult = (AiBaiduChatStreamResult) this.top;
                List list = (List) this.payload;
                velvoVioDialog.hideLoading();
                // Codes other than the network-error and failure codes, success included, fall
                // through to the printing branch.
                if (i == ResultCode.NetworkError.code) {
                    Toast.makeText(velvoVioDialog.getContext(), "请检查网络后重试", Toast.LENGTH_SHORT).show();
                } else if (i != ResultCode.Failure.code) {
                    velvoVioDialog.streamResult = aiBaiduChatStreamResult;
                    velvoVioDialog.chatMessages = list;
                    // The listener is created and registered on the first printed answer only;
                    // later answers reuse it.
                    if (velvoVioDialog.printFinishListener == null) {
                        PrintFinishListener printFinishListener = velvoVioDialog.printFinishListener = new PrintFinishListener(velvoVioDialog);
                        velvoVioDialog.etInput.setOnPrintCallback(printFinishListener);
                    }
                    velvoVioDialog.etInput.setStreamResult(aiBaiduChatStreamResult);
                    velvoVioDialog.etInput.startPrint();
                    // This starts the check loop that repeats once a second until printing ends or
                    // a continuation is needed.
                    velvoVioDialog.checkPrintState();
                }
                return;
            }
            default: {
                DanceTaskViewModel danceTaskViewModel = (DanceTaskViewModel) this.target;
                String str = (String) this.top;
                int i = this.extra;
                String str2 = (String) this.payload;
                try {
                    String encryptContextParams = AttributionManager.encryptContextParams(AppLifecycleManager.getCurrentActivity());
                    // The form carries the image file, a fixed app code, the encrypted context of
                    // the current activity, the dance id and the second id string.
                    MultipartBody.Builder addFormDataPart = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    File file = new File(str);
                    // The path string is used as is, so the file name sent is the last path
                    // segment of that string.
                    RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
                    addFormDataPart.addFormDataPart("file", file.getName(), fileBody);
                    addFormDataPart.addFormDataPart("appCode", "deepvideoai");
                    addFormDataPart.addFormDataPart("param", encryptContextParams);
                    addFormDataPart.addFormDataPart("danceId", String.valueOf(i));
                    addFormDataPart.addFormDataPart("sameId2", str2);
                    // The call is asynchronous, and its result reaches the view model only through
                    // TaskResultCallback.
                    DataService.getOkHttpClient().newCall(new Request.Builder().url("https://service.example/papp/submitdancetask").post(addFormDataPart.build()).build()).enqueue(new TaskResultCallback(danceTaskViewModel));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        }
    }
}
