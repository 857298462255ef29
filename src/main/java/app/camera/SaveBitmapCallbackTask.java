package app.camera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.tormetra.baselib.entities.VideoStyleEnum;
import com.tormetra.baselib.utils.AppDirUtils;
import com.tormetra.deepvideoAIgenerator.ui.test.AiFuncTestVideoScheduleActivity;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorPicStyleSelectWidget;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * One Runnable for several posted jobs; taskId picks the job and each job casts the three
 * arguments to its own types, so a wrong taskId for the given arguments throws
 * ClassCastException.
 */
public final class SaveBitmapCallbackTask implements Runnable {
    public final int taskId;
    public final Object first;
    public final Object second;
    public final Object third;

    public SaveBitmapCallbackTask(Object first, Object second, Object third, int taskId) {
        this.taskId = taskId;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 6: {
                // Runs on the file executor: the bitmap is written as a JPEG at full quality to
                // the given path. The callback gets the path on success and "" on failure, which
                // its callers read as "the save failed".
                String path = (String) first;
                Bitmap bitmap = (Bitmap) second;
                AppDirUtils.FileCallback callback = (AppDirUtils.FileCallback) third;
                String result = "";
                FileOutputStream fos = null;
                try {
                    File file = new File(path);
                    File parent = file.getParentFile();
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    fos = new FileOutputStream(file);
                    if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                        fos.flush();
                        result = file.getPath();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                callback.onFinished(result);
                return;
            }
            case 9: {
                // The text a file callback received, shown on the UI thread of its activity.
                String msg = (String) second;
                Activity activity = (Activity) third;
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                return;
            }
            case 11: {
                // The player's layout params were sized off the UI thread; here they are applied
                // and the schedule's video (the item's videoUrl) is shown.
                AiFuncTestVideoScheduleActivity activity = (AiFuncTestVideoScheduleActivity) first;
                String videoUrl = (String) third;
                View playerView = activity.playerView;
                playerView.setLayoutParams(playerView.getLayoutParams());
                activity.showVideo(videoUrl);
                return;
            }
            case 12: {
                // The stored style's name goes to the style tip and the size ratio ("9:16" and
                // the like) to the size tip.
                QuateTorPicStyleSelectWidget widget = (QuateTorPicStyleSelectWidget) first;
                VideoStyleEnum style = (VideoStyleEnum) second;
                String sizeRatio = (String) third;
                widget.mVerticalTipTxt.setText(style.videoStyleStr);
                widget.mHorizontalTipTxt.setText(sizeRatio);
                return;
            }
            default: {
                // 15: a cached video frame shown in a list row's image view.
                ImageView imageView = (ImageView) second;
                Bitmap frame = (Bitmap) third;
                imageView.setImageBitmap(frame);
                return;
            }
        }
    }
}
