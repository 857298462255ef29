/*
 * Runs one of several small jobs for a target object, so a single Runnable type can be posted from
 * different places. The meaning of arg depends on the action: it is an id sent to the server, a
 * result code, or a time handed to the print callback. The target's runtime type must match the
 * action, or the cast throws ClassCastException.
 */
package app.ai.callback;

import android.widget.Toast;

import app.ai.model.ResultCode;
import app.boardchange.CompositeVideoListener;
import app.guide.FadeInPrintCallback;

import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.deepvideoAIgenerator.ui.guide.GuideActivity;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class DispatchRunnable implements Runnable {
    public final int action;
    public final Object target;
    public final int arg;

    /**
     * The parameter order is arg, target, action, which differs from the field order, so callers
     * must pass the action last.
     */
    public DispatchRunnable(int arg, Object target, int action) {
        this.action = action;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        // action selects the job: 0 requests the detail, 1 handles a result code, otherwise the guide print starts
        switch (action) {
            case 0:
                TextViewModel host = (TextViewModel) target;
                int i = arg;
                {
                    final int sameId = i;
                    try {
                        MultipartBody.Builder builder = new MultipartBody.Builder()
                                .setType(MultipartBody.FORM);
                        // The id is sent as a text form field; appending an empty string turns 42
                        // into "42".
                        builder.addFormDataPart("sameId", sameId + "");
                        MultipartBody body = builder.build();
                        Request request = new Request.Builder()
                                .url("https://api.example/papp/ai_same/detail")
                                .post(body)
                                .build();
                        OkHttpClient client = DataService.getOkHttpClient();
                        Call call = client.newCall(request);
                        // enqueue returns at once, and the reply arrives on an OkHttp background
                        // thread in TextQueryCallback.
                        call.enqueue(new TextQueryCallback(host));
                    } catch (Exception e) {
                        // Building or enqueueing the request can throw, for example on a malformed
                        // URL; in that case null is posted so observers still get a value.
                        host.textResult.postValue(null);
                        e.printStackTrace();
                    }
                }

                break;
                case 1:
                    CompositeVideoListener ApiResponse = (CompositeVideoListener) target;
                    int code = arg;
            {
                // Only a network error shows the toast, but every code re-enables the subtitle
                // text afterwards.
                if (code == ResultCode.NetworkError.code) {
                    Toast.makeText(ApiResponse.activity, "请检查网络后重试", Toast.LENGTH_SHORT).show();
                }
                ApiResponse.activity.binding.subtitleText.setEnabled(true);
            }
            break;
            default:
                GuideActivity activity = (GuideActivity) target;
                // The time value goes into the fade-in callback, which is set before startPrint so
                // it is in place when printing begins.
                int time = arg;
                ((QuateTorPrinterEditText) activity.binding.inputEdit).setOnPrintCallback(new FadeInPrintCallback(activity, time));
        ((QuateTorPrinterEditText) activity.binding.inputEdit).startPrint();
                break;
        }
    }
}
