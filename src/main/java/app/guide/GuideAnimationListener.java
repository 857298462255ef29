/*
 * Advances the guide activity's page counter when an animation ends, animating the next page or,
 * once past the last page, posting a delayed dispatch runnable.
 */
package app.guide;

import android.animation.Animator;

import app.ai.callback.DispatchRunnable;
import com.tormetra.deepvideoAIgenerator.ui.guide.GuideActivity;
import anim.AnimatorEndAdapter;

public final class GuideAnimationListener extends AnimatorEndAdapter {
    public final GuideActivity activity;

    public GuideAnimationListener(GuideActivity guideActivity) {
        activity = guideActivity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.currentPage++;
        // Compared after incrementing: with 3 pages, the third end sets 3 and stops animating.
        if (activity.currentPage == activity.pages.size()) {
            activity.handler.postDelayed(new DispatchRunnable(1000, activity, 2), 200);
            return;
        }
        GuideActivity.animateCurrentPage(activity);
    }
}
