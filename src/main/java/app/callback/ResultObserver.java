/*
 * Observes LiveData values for three screens; the type field chooses how the value is cast and
 * handled. Type 0 finishes a VIP transfer request. It clears the order number and input, then
 * reads code and msg from the JSON reply to pick a toast, and closes the screen on success. Type 1
 * only sets two flags on the fragment. Every other type handles a JSON result: on success it posts
 * an upload-start event and uploads the image. Otherwise it hands the result to a background task,
 * dismisses the analysis popup and posts a ContentCheckToast runnable.
 */
package app.callback;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import syrolin.SyroLinFragment;
import app.AppLifecycleManager;
import com.tormetra.baselib.ui.TransferVipActivity;
import com.tormetra.baselib.utils.TOSUploadUtils;
import com.tormetra.deepvideoAIgenerator.ui.fragments.MivoViaFragment;
import com.tormetra.libaipicenhance.viewmodel.SyroLinViewModel;
import com.tormetra.libaipicenhance.viewmodel.UploadCallback;
import common.UploadStartEvent;
import org.greenrobot.eventbus.EventBus;
import worker.BackgroundTask;

import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * type picks payload and value: 0 TransferVipActivity with a String reply, 1 MivoViaFragment with
 * a String, anything else SyroLinFragment with a JSONObject.
 */
public final class ResultObserver implements Observer {

    public final int type;
    public final Object payload;

    @Override
    public final void onChanged(Object value) {
        int type = this.type;
        boolean success = false;
        switch (type) {
            case 0:
                TransferVipActivity activity = (TransferVipActivity) this.payload;
                String response = (String) value;
                // IndexedTaskRunnable with the fixed value 18 is posted before the reply is
                // examined, so it is queued whatever the outcome.
                activity.runOnUiThread(new androidx.activity.IndexedTaskRunnable(18, activity));
                // The order number and input box are cleared on every reply, including failures.
                activity.orderNumber = "";
                ((EditText) activity.binding.inputField).setText("");
                // An empty or null reply is treated as a network problem.
                if (TextUtils.isEmpty(response)) {
                    Toast.makeText(activity, "请检查网络后重试!！", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONObject json = new JSONObject(response);
                    int code = json.getInt("code");
                    String msg = json.getString("msg");
                    // Only code 1 counts as success. Any other code shows the server's msg, or a
                    // generic failure toast if msg is empty.
                    if (code == 1) {
                        Toast.makeText(activity, "VIP已转移", Toast.LENGTH_SHORT).show();
                        activity.finish();
                        return;
                    } else if (!TextUtils.isEmpty(msg)) {
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        Toast.makeText(activity, "VIP转移失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            case 1:
                MivoViaFragment fragment = (MivoViaFragment) this.payload;
                String text = (String) value;
                fragment.shouldRequestFocus = false;
                fragment.isFromInspiration = true;
                return;
            default:
                SyroLinFragment fragment2 = (SyroLinFragment) this.payload;
                JSONObject result = (JSONObject) value;
                // A null result is taken to mean no network connection.
                if (result == null) {
                    Toast.makeText(fragment2.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // A missing or non-boolean success key leaves success false, so the
                        // failure branch runs.
                        success = result.getBoolean("success");
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                    if (success) {
                        SyroLinViewModel viewModel = fragment2.picEnhanceViewModel;
                        String imagePath = fragment2.imagePath;
                        EventBus.getDefault().post(new UploadStartEvent());
                        // The upload reports back to the fragment's view model through
                        // UploadCallback.
                        TOSUploadUtils.uploadImage(imagePath, new UploadCallback(viewModel));
                    } else {
                        String resultText = result.toString();
                        // The whole result JSON, as text, goes to BackgroundTask with the fixed
                        // value 12 on a pool thread.
                        Executors.newCachedThreadPool().submit(new BackgroundTask(fragment2, 12, resultText));
                        fragment2.analysisPopup.dismiss();
                        Activity current = AppLifecycleManager.getCurrentActivity();
                        // The runnable is posted on the UI thread of whichever activity
                        // AppLifecycleManager reports as current.
                        current.runOnUiThread(new androidx.core.app.ContentCheckToast(current, 2));
                    }
                }
                return;
        }
    }

    public ResultObserver(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }
}
