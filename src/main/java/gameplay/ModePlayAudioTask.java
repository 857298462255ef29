package gameplay;

import com.tormetra.deepvideoAIgenerator.widgets.AiGamePlayModePlayWidget;

/**
 * The mode play widget's audio task; enclosing is the widget the task plays for.
 */
public final class ModePlayAudioTask {
    public final AiGamePlayModePlayWidget enclosing;

    public ModePlayAudioTask(AiGamePlayModePlayWidget outer) {
        this.enclosing = outer;
    }
}
