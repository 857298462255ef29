package gameplay;

import com.tormetra.deepvideoAIgenerator.widgets.AiGamePlayModePlayWidget;

/**
 * The mode play widget's audio task; this$0 is the widget the task plays for.
 */
public final class ModePlayTask$1 {
    public final AiGamePlayModePlayWidget this$0;

    public ModePlayTask$1(AiGamePlayModePlayWidget outer) {
        this.this$0 = outer;
    }
}
