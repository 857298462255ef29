/*
 * Reacts to CameraX recording events for one output file. A start event sends message 1002 to the
 * activity's handler. A finalize event either logs the error code or, on success, stores the file
 * as the activity's video. Other event types, such as status updates, are ignored.
 */
package app.dallavo.make;

import android.util.Log;

import androidx.core.content.TextAndListHelpers;
import androidx.core.util.Consumer;

import androidx.camera.video.VideoRecordEvent;

import com.tormetra.libaiperson.RecordVideoActivity;

import java.io.File;

public final class VideoCaptureResultConsumer implements Consumer {
    public final RecordVideoActivity activity;
    public final File file;

    @Override // androidx.core.util.Consumer
    public final void accept(Object obj) {
        RecordVideoActivity enclosing = this.activity;
        File file = this.file;
        VideoRecordEvent videoCaptureResult = (VideoRecordEvent) obj;
        int i = RecordVideoActivity.DEFAULT_STATE;
        enclosing.getClass();
        if (videoCaptureResult instanceof VideoRecordEvent.Start) {
            enclosing.handler.sendEmptyMessage(1002);
        } else if (videoCaptureResult instanceof VideoRecordEvent.Finalize) {
            VideoRecordEvent.Finalize captureError = (VideoRecordEvent.Finalize) videoCaptureResult;
            // Error code 0 means the recording was finalized without error. On any other code,
            // videoFile keeps its previous value.
            if (captureError.getError() != 0) {
                Log.e("VideoCaptureActivity", TextAndListHelpers.newBuilder("Recording error: ").append(captureError.getError()).toString());
            } else {
                enclosing.videoFile = file;
                Log.d("VideoCaptureActivity", TextAndListHelpers.newBuilder("Video saved at: ").append(file.getAbsolutePath()).toString());
            }
        }
    }

    public VideoCaptureResultConsumer(RecordVideoActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }
}
