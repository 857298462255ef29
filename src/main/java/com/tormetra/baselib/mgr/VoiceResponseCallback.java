/*
 * Handles the reply to a voice preview request made with OkHttp. A reply with code 3000 carries
 * the audio as base64 in data, which is written to directory/fileName, reported, and played
 * through AudioRecordUtils with playListener told about playback. Other codes, unreadable replies
 * and network failures show a failure toast and report the error under composeToAudio.
 */
package com.tormetra.baselib.mgr;

import android.app.Activity;
import android.widget.Toast;

import app.AppLifecycleManager;

import com.tormetra.baselib.utils.AudioRecordUtils;
import com.tormetra.baselib.utils.FileUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public final class VoiceResponseCallback implements Callback {
    public final Activity activity;
    public final String directory;
    public final String fileName;
    public final AudioRecordUtils.AudioRecordListener playListener;

    public VoiceResponseCallback(Activity activity, String directory, String fileName, AudioRecordUtils.AudioRecordListener playListener) {
        this.activity = activity;
        this.directory = directory;
        this.fileName = fileName;
        this.playListener = playListener;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        // A network failure is reported, and on the UI thread shows the failure toast and tells
        // playListener the preview stopped, as a reply that cannot be read does.
        UserManage.reportRequestError("composeToAudio", "&errorMsg=" + e.getMessage());
        AppLifecycleManager.getCurrentActivity().runOnUiThread(() -> {
            new ListenFailureToast(activity, 0).run();
            playListener.onPlayStateChanged(0);
        });
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // The body is read whole as text and can be read only once; this sits outside the try, so
        // a read failure leaves through the declared IOException instead of reaching the catch.
        String jsonString = response.body().string();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // A missing code field throws JSONException and goes to the catch. Example: a reply
            // with code 4001 shows the toast, reports the full body text and returns.
            if (jsonObject.getInt("code") != 3000) {
                Toast.makeText(activity, "试听失败，请稍后重试", Toast.LENGTH_SHORT).show();
                UserManage.reportRequestError("composeToAudio", jsonString);
                return;
            }

            String base64Data = jsonObject.getString("data");
            File outputFile = new File(directory, fileName);

            // An existing file is replaced by an empty one before decoding; a file that does not
            // exist yet is not created here.
            if (outputFile.exists()) {
                outputFile.delete();
                outputFile.createNewFile();
            }

            FileUtils.decodeBase64ToFile(base64Data, outputFile.getPath(), new FileUtils.FileCallback() {
                @Override
                public final void onFinished(String filePath) {
                    // Example: fileName voice.mp3 gives the entry &voice=voice.mp3.
                    String entry = new StringBuilder("&voice=").append(fileName).toString();
                    UserManage.reportAction(activity, "net_try_listen_voice", entry);
                    AudioRecordUtils.getInstance(activity).playAudioFromPath(filePath, playListener);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            AppLifecycleManager.getCurrentActivity().runOnUiThread(new ListenFailureToast(activity, 0));
            // The raw body goes into the report as &catchMsg=<body>&errorMsg=<message>.
            String errorReport = new StringBuilder("&catchMsg=")
                .append(jsonString)
                .append("&errorMsg=")
                .append(e.getMessage())
                .toString();
            UserManage.reportRequestError("composeToAudio", errorReport);
            // Of the reply paths, only the exception path notifies playListener. The non-3000
            // return does not.
            playListener.onPlayStateChanged(0);
        }
    }
}
