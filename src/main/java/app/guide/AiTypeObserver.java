/*
 * Handles a String result from an observed source. On one fixed channel, an empty result shows a
 * short toast. App info is always reloaded. That channel then gets the PopAiTypeTest popup, and
 * every other channel goes straight to fetchPlayGuideInfo.
 */
package app.guide;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.deepvideoAIgenerator.ui.guide.GuideActivityV2;
import com.tormetra.deepvideoAIgenerator.ui.test.PopAiTypeTest;

public final class AiTypeObserver implements Observer {
    public AiTypeObserver(GuideActivityV2 activity) {
        this.activity = activity;
    }

    public final GuideActivityV2 activity;

    @Override
    public final void onChanged(Object obj) {
        final String token = (String) obj;
        // TextUtils.isEmpty treats null and "" alike, so a null result also shows the toast.
        if (TextUtils.isEmpty(token) && PlaybackStats.getChannel().equals("moying")) {
            Toast.makeText(this.activity, "归因接口未返回数据", Toast.LENGTH_SHORT).show();
        }
        this.activity.getPresenter().loadAppInfo();
        // Returning after the popup means fetchPlayGuideInfo is not called on this channel.
        if (PlaybackStats.getChannel().equals("moying")) {
            PopAiTypeTest popAiTypeTest = new PopAiTypeTest(activity);
            popAiTypeTest.setOnDismissListener(new PopupDismissListener());
            popAiTypeTest.callback = new GuideV2Listener(this.activity);
            popAiTypeTest.showPopupWindow();
            return;
        }
        this.activity.attributionViewModel.fetchPlayGuideInfo("");
    }
}
