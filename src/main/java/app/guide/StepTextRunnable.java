/*
 * Shows a list of step strings one at a time in the activity's result text, formatted through a
 * string resource, advancing one entry per second and stopping after the last. The list must be
 * non-empty, since the first run reads index 0.
 */
package app.guide;

import com.tormetra.deepvideoAIgenerator.ui.guide.GuideAiStartLoadActivity;

import java.util.ArrayList;
import java.util.List;

public final class StepTextRunnable implements Runnable {


	public final List texts;
	public int index;
	public final GuideAiStartLoadActivity activity;

	public StepTextRunnable(GuideAiStartLoadActivity activity, ArrayList texts) {
        this.activity = activity;
        this.texts = texts;
        index = 0;
    }

	@Override
	public final void run() {
        String step = (String) texts.get(index);
        (activity.binding).tvResult
                .setText((CharSequence) activity.getString(2131951795, step));
        ++index;
        if (index == texts.size()) {
            return;
        } else {
            activity.handler.postDelayed(this, 1000);
            return;
        }
    }
}
