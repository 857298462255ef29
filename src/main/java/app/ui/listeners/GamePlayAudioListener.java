package app.ui.listeners;

import android.text.TextUtils;

import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.deepvideoAIgenerator.widgets.AiGamePlayModePlayWidget;

public final class GamePlayAudioListener implements FileUtils.FileCallback {

    public final AiGamePlayModePlayWidget widget;

    public GamePlayAudioListener(AiGamePlayModePlayWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onFinished(String audioFilePath) {
        // "" is a failed or cancelled extraction: the widget goes back to its upload state.
        if (TextUtils.isEmpty(audioFilePath)) {
            widget.resetAudio();
            return;
        }
        // Hands the finished file straight to the widget and saves nothing to UserManage.
        widget.loadAudio(audioFilePath);
    }
}
