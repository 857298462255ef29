package tasks;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.libaiwishhappy.SoundRecordActivity;
import com.tormetra.libpicdance.ui.AiZaltaRelMakeActivity;

import java.io.File;
import java.io.IOException;

/**
 * Told where a file saved in the background ended up; type says which screen waits for it.
 * Type 18: the finished voice recording of SoundRecordActivity, which the page then offers for
 * playback and upload. Type 19: the compressed picture of AiZaltaRelMakeActivity, which is then
 * submitted as a dance job.
 */
public final class DeserializationContext implements FileUtils.FileCallback {

    public final int type;
    public final Object target;

    public DeserializationContext(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onFinished(final String filePath) {
        switch (type) {
            case 18: {
                // The recorder reports on its own thread; the page is updated on its handler.
                final SoundRecordActivity activity = (SoundRecordActivity) target;
                activity.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The ten-second tick ends with the recording.
                        activity.handler.removeMessages(1001);
                        ((LinearLayout) activity.binding.layoutOne).setVisibility(View.GONE);
                        if (TextUtils.isEmpty(filePath)) {
                            Toast.makeText(activity, "录音失败，请重新录制", Toast.LENGTH_SHORT).show();
                            ((LinearLayout) activity.binding.layoutTwo).setVisibility(View.VISIBLE);
                            return;
                        }
                        activity.recordedFile = new File(filePath);
                        try {
                            activity.mediaPlayer.reset();
                            activity.mediaPlayer.setDataSource(filePath);
                            activity.mediaPlayer.prepare();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // The finished panel offers playback, re-recording and the upload.
                        activity.binding.rootLayout.setVisibility(View.VISIBLE);
                    }
                });
                return;
            }
            case 19: {
                AiZaltaRelMakeActivity activity = (AiZaltaRelMakeActivity) target;
                // A failed save leaves an empty path; the picture is then sent as it was picked.
                String path = TextUtils.isEmpty(filePath) ? activity.picturePath : filePath;
                if (activity.lastMode == 1 && activity.selectedImitation != null) {
                    // An uploaded action template drives the job: it goes as a custom template,
                    // named by its task id.
                    activity.viewModel.submitDanceTask(activity.selectedImitation.id, 0, 0, path,
                            activity.selectedImitation.taskId, true);
                } else {
                    activity.viewModel.submitDanceTask(activity.checkEntity.id, 0, 0, path, "", false);
                }
                return;
            }
            default:
                return;
        }
    }
}
