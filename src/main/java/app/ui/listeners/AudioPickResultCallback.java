/*
 * Handles the result of the audio picker opened for the audio test upload widget. On success it
 * turns the picked content URI into a file path, stores that path on the widget and in the
 * persisted user bean, and shows the widget's play button.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResult;

import com.tormetra.baselib.utils.FileUtils;

public final class AudioPickResultCallback implements androidx.activity.result.ActivityResultCallback {

    public final com.tormetra.deepvideoAIgenerator.widgets.QuateTorFuncTestAudioUpload widget;

    public AudioPickResultCallback(com.tormetra.deepvideoAIgenerator.widgets.QuateTorFuncTestAudioUpload upload) {
        this.widget = upload;
    }

    @Override
    public final void onActivityResult(Object resultObject) {
        ActivityResult result = (ActivityResult) resultObject;
        // -1 is Activity.RESULT_OK. A cancelled pick leaves the stored path and the play button as
        // they were.
        if (result.getResultCode() == -1) {
            Intent data = result.getData();
            android.net.Uri uri = data.getData();
            widget.audioPath = FileUtils.getPathFromUri(uri);
            // Saving through saveUserBean keeps the chosen path across app restarts, apart from
            // the copy held on the widget.
            com.tormetra.baselib.mgr.UserManage.getUserBean().aiBlessAudioFuncTestFilePath =
                    widget.audioPath;
            com.tormetra.baselib.mgr.UserManage.saveUserBean();
            String audio = widget.audioPath;
            widget.playButton.setVisibility(View.VISIBLE);
        }
    }
}
