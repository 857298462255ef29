/*
 * Drives a staged loading screen. Each run adds one to a shared tick counter and turns it into six
 * values through GuideLoadEngineActivity.updateProgress, each call with its own number and loading
 * icon. It writes the values into six text views through the prepare_item string with a percent
 * suffix. It reschedules itself on the activity's handler until the sixth value reaches 100, then
 * finishes the activity.
 */
package app.guide;

import android.widget.TextView;

import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.ui.guide.GuideLoadEngineActivity;

public final class LoadProgressTicker implements Runnable {
    public final GuideLoadEngineActivity activity;
    /**
     * Tick count kept across runs; it starts at 0, so the first run passes 1.
     */
    public int progress = 0;

    public LoadProgressTicker(GuideLoadEngineActivity guideLoadEngineActivity) {
        this.activity = guideLoadEngineActivity;
    }

    @Override
    public final void run() {
        this.progress++;
        // Each row passes the same tick with its own number (10, 8, 9, 12, 15, 17) and icon, and
        // the returned int is what gets shown.
        int updateProgress = GuideLoadEngineActivity.updateProgress(this.activity, this.progress, 10, this.activity.firstLoadingIcon);
        int updateProgress2 = GuideLoadEngineActivity.updateProgress(this.activity, this.progress, 8, this.activity.secondLoadingIcon);
        int updateProgress3 = GuideLoadEngineActivity.updateProgress(this.activity, this.progress, 9, this.activity.thirdLoadingIcon);
        int updateProgress4 = GuideLoadEngineActivity.updateProgress(this.activity, this.progress, 12, this.activity.fourthLoadingIcon);
        int updateProgress5 = GuideLoadEngineActivity.updateProgress(this.activity, this.progress, 15, this.activity.fifthLoadingIcon);
        int updateProgress6 = GuideLoadEngineActivity.updateProgress(this.activity, this.progress, 17, this.activity.sixthLoadingIcon);
        this.activity.binding.titleText.setText(this.activity.getString(R.string.prepare_item, new Object[]{"千亿参数神经网络语言模型", androidx.core.content.TextAndListHelpers.withSuffix(updateProgress, "%")}));
        this.activity.binding.subtitleText.setText(this.activity.getString(R.string.prepare_item, new Object[]{"ControlNet精细化控制", androidx.core.content.TextAndListHelpers.withSuffix(updateProgress2, "%")}));
        this.activity.binding.counterText.setText(this.activity.getString(R.string.prepare_item, new Object[]{"VideoDiff动图视频扩散算法", androidx.core.content.TextAndListHelpers.withSuffix(updateProgress3, "%")}));
        ((TextView) this.activity.binding.overlayA).setText(this.activity.getString(R.string.prepare_item, new Object[]{"Lora低秩自适应模型", androidx.core.content.TextAndListHelpers.withSuffix(updateProgress4, "%")}));
        ((TextView) this.activity.binding.overlayB).setText(this.activity.getString(R.string.prepare_item, new Object[]{"RNN循环神经网络", androidx.core.content.TextAndListHelpers.withSuffix(updateProgress5, "%")}));
        ((TextView) this.activity.binding.overlayC).setText(this.activity.getString(R.string.prepare_item, new Object[]{"思维链Adapter多模态", androidx.core.content.TextAndListHelpers.withSuffix(updateProgress6, "%")}));
        // Only the sixth row decides completion; the other five returned values are not checked
        // here.
        if (updateProgress6 >= 100) {
            this.activity.finish();
        } else {
            // Re-posts this same instance after 8 ms, so the tick keeps counting from where it was
            // instead of restarting.
            this.activity.handler.postDelayed(this, 8L);
        }
    }
}
