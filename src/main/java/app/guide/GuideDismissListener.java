/*
 * When the popup it is attached to is dismissed, opens SecondGuideActivity from the guide activity
 * and finishes that activity, so closing the popup moves the user on to the second guide screen.
 */
package app.guide;

import android.content.Intent;

import com.tormetra.deepvideoAIgenerator.ui.guide.GuideActivity;
import com.tormetra.deepvideoAIgenerator.ui.guide.SecondGuideActivity;

import razerdp.basepopup.BasePopupWindow;

public final class GuideDismissListener extends BasePopupWindow.OnDismissListener {

    public final GuideActivity activity;

    public GuideDismissListener(GuideActivity guideActivity) {
        this.activity = guideActivity;
    }

    @Override
    public final void onDismiss() {
        GuideActivity guideActivity = activity;
        guideActivity.startActivity(new Intent(guideActivity, SecondGuideActivity.class));
        guideActivity.finish();
    }
}
