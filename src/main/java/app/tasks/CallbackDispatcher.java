package app.tasks;

import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.deepvideoAIgenerator.ui.CalnoVikDanceInspirationActivity;

/**
 * File callbacks chosen by kind; kind 13 takes the downloaded inspiration video of a
 * CalnoVikDanceInspirationActivity as the video it plays.
 */
public final class CallbackDispatcher implements FileUtils.FileCallback {

    public final int kind;
    public final Object target;

    public CallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onFinished(String filePath) {
        CalnoVikDanceInspirationActivity activity = (CalnoVikDanceInspirationActivity) target;
        activity.videoUrl = filePath;
    }
}
