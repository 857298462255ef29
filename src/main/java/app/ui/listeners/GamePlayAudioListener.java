package app.ui.listeners;

import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.deepvideoAIgenerator.widgets.AiGamePlayModePlayWidget;

public final class GamePlayAudioListener implements FileUtils.FileCallback {

    public final AiGamePlayModePlayWidget widget;

    public GamePlayAudioListener(AiGamePlayModePlayWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onFinished(String audioFilePath) {
        // Hands the finished file straight to the widget and saves nothing to UserManage.
        widget.loadAudio(audioFilePath);
    }
}
