package gameplay;

import com.tormetra.deepvideoAIgenerator.widgets.AiGamePlayModePlayWidget;

/**
 * The mode play widget's audio task; this$0 is the widget the task plays for.
 */
public final class ModePlayAudioTask {
    public final AiGamePlayModePlayWidget this$0;

    public ModePlayAudioTask(AiGamePlayModePlayWidget outer) {
        this.this$0 = outer;
    }
}
