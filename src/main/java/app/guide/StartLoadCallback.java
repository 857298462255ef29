/*
 * Holds the start-load activity it was created with, as a typing listener that overrides none of
 * the listener's methods.
 */
package app.guide;

import com.tormetra.deepvideoAIgenerator.ui.guide.GuideAiStartLoadActivity;
import com.tormetra.deepvideoAIgenerator.utils.TypingSequencer;

public final class StartLoadCallback implements TypingSequencer.TypingListener {
    public final GuideAiStartLoadActivity activity;

    public StartLoadCallback(GuideAiStartLoadActivity activity) {
        this.activity = activity;
    }

}
