/*
 * TTS playback listener that keeps a reference to a read-text widget and declares no methods of
 * its own.
 */
package app.ai.compare;

import com.tormetra.baselib.utils.TtsManager;
import com.tormetra.baselib.widgets.DeepReadTextWidget;

/**
 * 语音组件播放状态监听
 */
public final class DeepReadTextListener implements TtsManager.PlaybackListener {

    public final DeepReadTextWidget widget;

    public DeepReadTextListener(DeepReadTextWidget listener) {
        this.widget = listener;
    }
}
