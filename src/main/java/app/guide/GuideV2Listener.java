/*
 * Implements PopAiTypeTest.Callback2 and keeps the GuideActivityV2 passed to its constructor.
 */
package app.guide;

import com.tormetra.deepvideoAIgenerator.ui.guide.GuideActivityV2;
import com.tormetra.deepvideoAIgenerator.ui.test.PopAiTypeTest;

public final class GuideV2Listener implements PopAiTypeTest.Callback2 {

    public final GuideActivityV2 activity;

    public GuideV2Listener(GuideActivityV2 v2) {
        this.activity = v2;
    }
}
