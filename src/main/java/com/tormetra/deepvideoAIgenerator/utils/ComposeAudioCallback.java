/*
 * Handles the reply to a text-to-audio request. On success it writes the returned data to the file
 * fileName in directory and plays it through the given playback callback. onResponse accepts only
 * a JSON body whose code is 3000, takes its data string and hands it to FileUtils.saveToFile. The
 * onSaved step then reports the action and starts playback. Failures report the error and show a
 * failure toast, and the network and exception paths end playback with 0.
 */
package com.tormetra.deepvideoAIgenerator.utils;

import android.app.Activity;
import android.widget.Toast;

import androidx.core.content.TextAndListHelpers;

import app.AppLifecycleManager;

import com.tormetra.baselib.mgr.ListenFailureToast;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.AudioRecordUtils;
import com.tormetra.baselib.utils.FileUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public final class ComposeAudioCallback implements Callback {
    public final Activity activity;
    public final String directory;
    public final AudioRecordUtils.PlaybackCallback playbackCallback;
    /**
     * Names the file inside directory where the audio is saved, and is also sent as the voice
     * value in the action report.
     */
    public final String fileName;

    public ComposeAudioCallback(Activity activity, String str, String str2, AudioRecordUtils.DefaultPlaybackCallback defaultPlaybackCallback) {
        this.activity = activity;
        this.directory = str;
        this.fileName = str2;
        this.playbackCallback = defaultPlaybackCallback;
    }

    @Override
    public final void onFailure(Call call, IOException iOException) {
        // A network failure is reported, and on the UI thread shows the failure toast and returns
        // a playback result of 0, as a reply that cannot be read does. The UI test screen passes
        // no callback.
        UserManage.reportRequestError("composeToAudio", "&errorMsg=" + iOException.getMessage());
        AppLifecycleManager.getCurrentActivity().runOnUiThread(() -> {
            new ListenFailureToast(this.activity, 1).run();
            if (this.playbackCallback != null) {
                this.playbackCallback.onPlayStop(0);
            }
        });
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // The body is read in full once and kept, so the error reports can include the raw reply.
        String result = response.body().string();
        try {
            JSONObject object = new JSONObject(result);
            // Any code other than 3000 counts as a refusal: a short toast, a report of the raw
            // body, no file written, and the playback callback is not told.
            if (object.getInt("code") != 3000) {
                Toast.makeText(this.activity, "\u8bd5\u542c\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
                UserManage.reportRequestError("composeToAudio", result);
                return;
            }
            String data = object.getString("data");
            File file = new File(this.directory, this.fileName);
            // An existing file is deleted and recreated empty before saveToFile writes to the same
            // path.
            if (file.exists()) {
                file.delete();
                file.createNewFile();
            }
            FileUtils.saveToFile(data, file.getPath(), new FileUtils.SaveCallback() {
                @Override
                public final void onSaved(String path) {
                    UserManage.reportAction(ComposeAudioCallback.this.activity, "net_try_listen_voice",
                            TextAndListHelpers.newBuilder("&voice=").append(ComposeAudioCallback.this.fileName).toString());
                    AudioRecordUtils.getInstance(ComposeAudioCallback.this.activity).playAudioFromPath(path, ComposeAudioCallback.this.playbackCallback);
                }
            });
        } catch (Exception e) {
            // Reached when the body is not JSON, lacks code or data, or file creation fails; the
            // toast is run on the UI thread, and the report carries both the body and the
            // exception message.
            e.printStackTrace();
            Activity currentActivity = AppLifecycleManager.getCurrentActivity();
            Activity activity = this.activity;
            currentActivity.runOnUiThread(new ListenFailureToast(activity, 1));
            UserManage.reportRequestError("composeToAudio", "&catchMsg=" + result + "&errorMsg=" + e.getMessage());
            this.playbackCallback.onPlayStop(0);
        }
    }
}
